/*
 * Lifecycle hooks for this channel. Constructing it registers which platform features are offered:
 * BBS is reported unsupported, and logout, notice, privacy and user center are reported supported.
 * onCreate builds a pay-parameter string with CustomUtil, saves it in preferences under
 * CustomUtil.KEY_PAYPARAMS and passes the same string to GameApi. It then starts SDK
 * initialisation through the UcHelper singleton on the UI thread, and onDestroy tears that down
 * again. The other lifecycle callbacks are left empty.
 */
package com.selvevik.game.api.uc.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.ICheckSupport;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.uc.utils.UcHelper;
import com.selvevik.game.api.util.CustomUtil;
import com.selvevik.game.api.util.LHCheckSupport;
import com.selvevik.game.api.util.PreferencesUtils;

import org.json.JSONObject;

public class LHActivityProxy implements IActivity {
    /**
     * Installs the feature flags when constructed. LHAdapterProxy caches one instance, so this
     * happens once per adapter.
     */
    public LHActivityProxy() {
        //设置可以显示的平台功能
        LHCheckSupport.setCheckSupport(new ICheckSupport() {
            @Override
            public boolean isSupportBBS() {
                // Reported false to match LHExtendProxy.enterBBS, which does nothing.
                return false;
            }

            @Override
            public boolean isSupportLogout() {
                return true;
            }

            @Override
            public boolean isSupportNotice() {
                return true;
            }

            @Override
            public boolean isSupportPrivate() {
                return true;
            }

            @Override
            public boolean isSupportUserCenter() {
                return true;
            }
        });
    }

    @Override
    public void onCreate(final Activity activity, IInitCallback callback, Object param) {
        // The pay parameters are stored and handed to GameApi here, before initialisation is
        // queued, so they are in place whatever the SDK init outcome.
        String payParam = CustomUtil.setPayParams("3.0","9.5.8.0",1,new JSONObject());
        PreferencesUtils.storeStringFlag(activity, CustomUtil.KEY_PAYPARAMS,payParam);
        GameApi.getInstance().setPaySdkcustom(payParam);

        activity.runOnUiThread(
                new Runnable() {

                    @Override
                    public void run() {
                        // UcHelper keeps initCallback and answers it only when the SDK's init
                        // success or failure event arrives, not when this call returns.
                        UcHelper.getInstances().onCreate(activity,callback);
                    }
                });
    }

    @Override
    public void onDestroy(final Activity activity) {
        // Finishes every activity UcHelper recorded at login and unregisters the SDK event
        // receiver, so no further SDK events reach UcHelper.
        UcHelper.getInstances().onDestory();
    }

    @Override
    public void onStart(Activity activity) {

    }



    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }
}
