/*
 * Drives the channel adapter end to end. setUp initialises it through the activity proxy,
 * registers a user listener that records each call as text, and idles the main looper so the init
 * result lands first in results. Further SDK answers are injected with
 * UCGameSdk.defaultSdk().postEvent and delivered by idling again, so assertions on calls and
 * results run only after the looper is idle. Logging is checked through the LogUtils tag.
 */
package com.selvevik.game.api.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.data.api.PrivacyDialog;
import com.data.api.utils.LogUtils;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.config.SDKParams;
import com.selvevik.game.api.connector.ICheckSupport;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.uc.proxy.LHAdapterProxy;
import com.selvevik.game.api.uc.utils.UCConfig;
import com.selvevik.game.api.uc.utils.UCSdkConfig;
import com.selvevik.game.api.uc.utils.UcHelper;
import com.selvevik.game.api.util.CustomUtil;
import com.selvevik.game.api.util.LHCheckSupport;
import com.selvevik.game.api.util.PreferencesUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    private final LHAdapterProxy adapter = new LHAdapterProxy();
    private final List<String> calls = new ArrayList<>();
    private final List<LHResult> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The init result goes to results::add, so results[0] is the init outcome and tests read
        // their own entries from index 1.
        adapter.activityProxy().onCreate(activity, results::add, null);
        adapter.userManagerProxy().setUserListener(activity, new IUserListener() {
            @Override
            public void onLogin(int code, String loginParams, String message) {
                calls.add("login " + code + " " + loginParams);
            }

            @Override
            public void onLogout(int code, String message, String extra) {
                calls.add("logout " + code + " " + message);
            }
        });
        idle();
    }

    @After
    public void tearDown() {
        // onDestroy runs after every test, so SDK events stop reaching this test's listener.
        adapter.activityProxy().onDestroy(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A login with code 2 carries JSON params; this returns their sid and fails the test if the
     * call at that index is not a code 2 login.
     */
    private String loginSid(int index) throws Exception {
        String call = calls.get(index);
        assertTrue(call, call.startsWith("login 2 "));
        return new JSONObject(call.substring("login 2 ".length())).getString("sid");
    }

    private boolean logged(String text) {
        return ShadowLog.getLogsForTag(LogUtils.TAG).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void buildingTheActivityProxyRegistersTheFeatureFlags() {
        ICheckSupport support = LHCheckSupport.getCheckSupport();
        // Building the activity proxy registers the flags: BBS unsupported; logout, notice,
        // privacy and user center supported.
        assertFalse(support.isSupportBBS());
        assertTrue(support.isSupportLogout() && support.isSupportNotice() && support.isSupportPrivate() && support.isSupportUserCenter());
    }

    @Test
    public void initStoresThePayParamsAndReportsSuccess() {
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).getCode());
        // Init stores the setPayParams JSON in shared preferences under KEY_PAYPARAMS, and GameApi
        // hands back the same string.
        String payParams = activity.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(CustomUtil.KEY_PAYPARAMS, null);
        assertTrue(payParams.contains("\"sdkVersion\":\"9.5.8.0\""));
        assertEquals(payParams, GameApi.getInstance().getPaySdkcustom());
    }

    @Test
    public void initWithoutAGameIdReportsFailureAndTheLandscapeFlagGivesLandscape() throws Exception {
        // UCSdkConfig caches its config in a private static field; replacing it by reflection
        // injects a gameId of 0 and the landscape flag.
        Field cached = UCSdkConfig.class.getDeclaredField("config");
        cached.setAccessible(true);
        Properties params = new Properties();
        params.setProperty("gameId", "0");
        params.setProperty("channelIsLandscape", "1");
        UCConfig config = new UCConfig();
        config.setParams(new SDKParams(params));
        // The landscape flag 1 yields orientation 0.
        assertEquals("0", config.getOrientation());
        cached.set(null, config);
        try {
            adapter.activityProxy().onCreate(activity, results::add, null);
            idle();
        } finally {
            // Resetting the field to null in finally keeps this config out of other tests.
            cached.set(null, null);
        }
        // results[1] is the second init's outcome: code 1 for the missing game id, against 0 for
        // the normal init.
        assertEquals(1, results.get(1).getCode());
    }

    @Test
    public void loginReportsTheSidOrAFailure() throws Exception {
        adapter.userManagerProxy().login(activity, null);
        idle();
        assertFalse(loginSid(0).isEmpty());

        // Event 5 reports a failed login as code 3 with null params; its message is not part of
        // the recorded text.
        UCGameSdk.defaultSdk().postEvent(5, "login failed");
        idle();
        assertEquals("login 3 null", calls.get(1));
    }

    @Test
    public void logoutReportsSuccessOrFailure() {
        adapter.userManagerProxy().logout(activity, null);
        // logout itself yields code 11 with logout success; event 14 then yields code 12 with
        // logout fail.
        UCGameSdk.defaultSdk().postEvent(14, null);
        idle();
        assertEquals(List.of("logout 11 logout success", "logout 12 logout fail"), calls);
    }

    @Test
    public void accountSwitchLogsOutThenLogsInAgainWithTheSwitchSid() throws Exception {
        adapter.userManagerProxy().login(activity, null);
        idle();
        // Event 23 first logs out with code 11 and stops there. The new login is delayed, so only
        // two calls exist until the clock moves.
        UCGameSdk.defaultSdk().postEvent(23, "switch-sid");
        idle();
        assertEquals("logout 11 logout success", calls.get(1));
        assertEquals(2, calls.size());

        // Advancing the main looper by 2 s runs the delayed login, which carries the switch sid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("switch-sid", loginSid(2));
        adapter.userManagerProxy().updateUserInfo(activity, "account-7");
        // updateUserInfo logs the current sid and the given account id; afterwards UcHelper.type
        // is back to an empty string.
        assertTrue(logged("sid=switch-sid") && logged("account_id=account-7"));
        assertEquals("", UcHelper.type);
    }

    @Test
    public void payReportsLeavingThePayScreenToThePayCallback() throws Exception {
        // goodsPrice 650 times goodsCount 3 is 1950, logged as amount 19.5, i.e. the price is
        // counted in hundredths.
        String sdkCustom = "{\"goodsPrice\":650,\"openTransactionsId\":\"order-1\",\"goodsCount\":3,\"channelExtra\":"
                + "{\"sign\":\"s\",\"signType\":\"MD5\",\"accountId\":\"a\",\"extra\":\"e\",\"notifyUrl\":\"http://127.0.0.1/n\"}}";
        // LHPayInfo reports to results too, so the pay outcome is results[1], after init.
        adapter.payProxy().onPay(activity, sdkCustom, new LHPayInfo(results::add));
        idle();
        assertTrue(logged("amount=19.5"));
        LHResult result = results.get(1);
        // Code 17 marks leaving the pay screen. data echoes openTransactionsId as orderId, along
        // with result and description strings.
        assertEquals(17, result.getCode());
        JSONObject data = new JSONObject(result.getData());
        assertEquals("order-1", data.getString("orderId"));
        assertNotNull(data.getString("result"));
        assertNotNull(data.getString("description"));
    }

    @Test
    public void sdkCustomLackingAKeyMakesNoPayment() {
        // Without openTransactionsId and channelExtra no payment is made: no result beyond init
        // and no cpOrderId in the log.
        adapter.payProxy().onPay(activity, "{\"goodsPrice\":600,\"goodsCount\":3}", new LHPayInfo(results::add));
        idle();
        assertEquals(1, results.size());
        assertFalse(logged("cpOrderId"));
    }

    @Test
    public void exitReportsConfirmationAndCancellation() {
        List<Boolean> exits = new ArrayList<>();
        // The exit call answers true through the callback stored in UcHelper; event 16 then
        // delivers false through the same callback.
        adapter.exitProxy().exit(activity, exits::add);
        idle();
        UCGameSdk.defaultSdk().postEvent(16, "cancelled");
        idle();
        assertEquals(List.of(true, false), exits);
    }

    @Test
    public void userCenterShowsThePrivacyDialog() {
        // enterUserCenter shows the PrivacyDialog under the tag privacy;
        // executePendingTransactions makes it findable at once.
        adapter.extendProxy().enterUserCenter(activity);
        activity.getFragmentManager().executePendingTransactions();
        PrivacyDialog dialog = (PrivacyDialog) activity.getFragmentManager().findFragmentByTag("privacy");
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void destroyFinishesLoginActivitiesAndStopsEvents() {
        adapter.userManagerProxy().login(activity, null);
        idle();
        // onDestroy after a login finishes the activity, and later SDK events no longer reach the
        // listener: event 13 adds nothing to calls.
        adapter.activityProxy().onDestroy(activity);
        assertTrue(activity.isFinishing());

        UCGameSdk.defaultSdk().postEvent(13, null);
        idle();
        assertEquals(1, calls.size());
    }
}
