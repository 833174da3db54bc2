/*
 * Drives the host-facing entry points inside a Robolectric Android sandbox and prints what each
 * returns, in three independent jobs. unity() works the native alert and notification helpers
 * against a launched activity, using shadows to press dialog buttons and fire alarms by hand.
 * game() walks the adapter's proxies in lifecycle order: create, login, pay, logout, exit, user
 * center and destroy. It then shows the notice dialog and points NetUtil at a local HTTP server.
 * payLog() writes two events through FileAppender and decodes the resulting file one line at a
 * time.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.appender.FileAppender;

import com.dalnofen.nativealertmanager.NativeAlertManager;
import com.dalnofen.nativealertmanager.SNCNotifications;
import com.data.api.NoticeDialog;
import com.data.api.utils.NetUtil;
import com.nexon.dominations.DomLauncher;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.uc.proxy.LHAdapterProxy;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the hosts' part under Robolectric and prints what each job returns. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostsExample {
    /**
     * Runs every task queued on the main looper so far, so work posted by the code under test has
     * happened before the next line reads its effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unity() throws Exception {
        // The static activity field is filled before any helper call, since the helpers below are
        // handed no activity of their own.
        UnityPlayer.currentActivity = Robolectric.buildActivity(DomLauncher.class).setup().get();
        // The dialog is left open when the call returns; the next line finds it through
        // ShadowAlertDialog and presses its negative button.
        int pressed = NativeAlertManager.ShowAlertWithMsgAndTwoBtns("Quit?", "Progress is saved.", "Yes", "No");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The int returned by ShowAlert is the handle that DismissDialogue takes back.
        int dismissed = NativeAlertManager.ShowAlert("Loading");
        NativeAlertManager.DismissDialogue(dismissed);
        idle();
        // The latest dialog is now the "Loading" alert, so the printed flag reads true only if
        // DismissDialogue closed it.
        System.out.println("alerts " + pressed + ", " + dismissed + " (dismissed: " + !ShadowAlertDialog.getLatestDialog().isShowing() + ")");
        // ShadowLog keeps every Log call made during the run, so this lists whatever was logged
        // under the UnityPlayer tag.
        ShadowLog.getLogsForTag("UnityPlayer").forEach(item -> System.out.println("Unity got: " + item.msg));

        Context context = UnityPlayer.currentActivity.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Schedules through the alarm service rather than posting at once; the notification exists
        // only after the alarm is fired on the next line.
        SNCNotifications.getInstance().scheduleNotification(60, "Harvest", "Your farms are full", "Harvest!", "All farms are full.", 2, 1);
        // Robolectric records alarms without firing them, so the next alarm's PendingIntent is
        // sent by hand and idle() lets the broadcast reach SNCReceiver.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        idle();
        // Reads back the notification posted under id 1, and the content intent's saved component
        // shows which activity a tap would open.
        Notification shown = shadowOf(manager).getNotification(1);
        System.out.println("notification: " + shown.extras.getString(Notification.EXTRA_TITLE) + " / " + shown.extras.getString(Notification.EXTRA_TEXT)
                + " opens " + shadowOf(shown.contentIntent).getSavedIntent().getComponent().getShortClassName());
        // The returned int is the handle that cancelNotification takes, so the count printed after
        // it shows whether the cancel removed the entry.
        int later = SNCNotifications.getInstance().scheduleNotification(3600, "Later", "Come back", "Later", "", 1, 0);
        SNCNotifications.getInstance().cancelNotification(later);
        System.out.println("after cancel: " + shadowOf(manager).getAllNotifications().size() + " shown");

        // This SNCNotifications lives in a different package from the imported one of the same
        // name, hence the full name; a delay of 0 is passed.
        com.dalnofen.sncnotifications.SNCNotifications.getInstance().scheduleNotification(0, "Army", "Spearmen trained", "Army");
        com.dalnofen.sncnotifications.SNCNotifications.getInstance().scheduleNotification(0, "Army", "Archers trained", "Army");
        // Line breaks in the text are printed as " | " so both posted messages fit on one output
        // line.
        System.out.println("stacked: " + shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT).replace("\n", " | "));
    }

    @Test
    public void game() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LHAdapterProxy adapter = new LHAdapterProxy();
        // The init callback prints the result code; the third argument is passed as null.
        adapter.activityProxy().onCreate(activity, result -> System.out.println("init: " + result.getCode()), null);
        adapter.userManagerProxy().setUserListener(activity, new IUserListener() {
            @Override
            public void onLogin(int code, String loginParams, String message) {
                System.out.println("login: " + code + " " + loginParams);
            }

            @Override
            public void onLogout(int code, String message, String extra) {
                System.out.println("logout: " + code + " " + message);
            }
        });
        // Lets any callbacks posted during create and listener setup run before login starts.
        idle();
        adapter.userManagerProxy().login(activity, null);
        idle();
        // The pay proxy gets the order as one JSON string, with price, order id, count and a
        // nested channelExtra object.
        String sdkCustom = "{\"goodsPrice\":600,\"openTransactionsId\":\"order-1\",\"goodsCount\":3,\"channelExtra\":{\"sign\":\"sign\","
                + "\"signType\":\"MD5\",\"accountId\":\"account-1\",\"extra\":\"extra\",\"notifyUrl\":\"http://127.0.0.1/notify\"}}";
        adapter.payProxy().onPay(activity, sdkCustom, new LHPayInfo(result -> System.out.println("pay: " + result.getCode() + " " + result.getData())));
        idle();
        adapter.userManagerProxy().logout(activity, null);
        adapter.exitProxy().exit(activity, exit -> System.out.println("exit: " + exit));
        // Posts event 16 straight to the SDK singleton, and the idle() after it lets any listeners
        // it reaches run.
        UCGameSdk.defaultSdk().postEvent(16, "cancelled");
        idle();
        adapter.extendProxy().enterUserCenter(activity);
        // Fragment transactions are committed asynchronously, so they are flushed before the
        // lookup by the "privacy" tag that GameApi.showPrivate uses.
        activity.getFragmentManager().executePendingTransactions();
        System.out.println("user center shows " + activity.getFragmentManager().findFragmentByTag("privacy"));
        adapter.activityProxy().onDestroy(activity);
        System.out.println("destroyed, activity finishing: " + activity.isFinishing());

        // The listener is set before show() so it is in place when the notice dialog is built.
        NoticeDialog.getInstance().setNoticeDisplayListener("http://127.0.0.1/notice", () -> System.out.println("notice closed"));
        NoticeDialog.getInstance().show(activity.getFragmentManager(), "notice");
        activity.getFragmentManager().executePendingTransactions();
        System.out.println("notice showing: " + NoticeDialog.getInstance().getDialog().isShowing());

        // Port 0 lets the system choose a free port, read back below through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news", exchange -> {
            // The "data" member is itself a JSON string with escaped quotes, so the receiver gets
            // text that needs a second parse.
            byte[] body = "{\"code\":1,\"msg\":\"ok\",\"data\":\"{\\\"title\\\":\\\"维护公告\\\"}\"}".getBytes(StandardCharsets.UTF_8);
            // Passing the body length fixes Content-Length, so the response is sent in one piece,
            // not chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // A one-element array is used because the lambda can only capture an effectively final
        // local, yet must record that the call answered.
        boolean[] answered = {false};
        NetUtil.getSMNotBase64("http://127.0.0.1:" + server.getAddress().getPort() + "/news", object -> {
            System.out.println("NetUtil: " + object);
            answered[0] = true;
        }, message -> System.out.println("NetUtil error: " + message));
        // Waits at most 300 rounds of 10 ms, about 3 s, and idles each round so a callback posted
        // to the main looper can run.
        for (int i = 0; i < 300 && !answered[0]; i++) {
            Thread.sleep(10);
            idle();
        }
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void payLog() throws Exception {
        // Pay SDK code reads this static context, so it is set before any log object is built.
        CommonVars.context = RuntimeEnvironment.getApplication();
        LogContext context = new LogContext(CommonVars.context);
        FileAppender appender = new FileAppender();
        appender.setFileName("pay.log");
        // The arguments are module, tag, level, code, message, detail and duration; appendNow is
        // used so the file is complete before it is read.
        appender.appendNow(context, new LogEvent("pay", "init", Log.DEBUG, 0, "pay sdk ready", "", 5));
        appender.appendNow(context, new LogEvent("pay", "order", Log.WARN, 3, "order slow", "order-1", 1200));
        // Each line holds one Base64 event, as Appender.encode writes it, so flag 0 decodes it
        // back to its JSON text.
        for (String line : Files.readAllLines(new File(context.getExternalLogPath(), "pay.log").toPath())) {
            System.out.println("pay.log: " + line + " = " + new String(android.util.Base64.decode(line, 0), StandardCharsets.UTF_8));
        }
    }
}
