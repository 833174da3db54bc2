/*
 * Singleton bridge between the game SDK and the framework's callbacks. onCreate stores the init
 * callback, and initSDK registers UcSdkEventReceiver, configures the SDK from UCConfig and shows a
 * loading dialog. The receiver turns each SDK event into a message whose what equals the event
 * number. The handler below, on the main looper, then answers initCallback, listener, exitCallback
 * or the stored payInfo's callback. The static type and ssid carry an account switch from the
 * receiver through the next login to LHUserManagerProxy.updateUserInfo. setListener, onCreate and
 * onPay must have run before the events that use their values arrive.
 */
package com.selvevik.game.api.uc.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.data.api.utils.LogUtils;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.util.CustomUtil;
import com.selvevik.game.api.util.LHJsonUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class UcHelper {

    /**
     * 注销后区分是登出还是切换账号，切换账号会重新调用登录方法
     */
    public static String type ="";
    /**
     * Session id from the latest account-switch request. It is reported in place of the login
     * event's sid while type is "swicth".
     */
    public static String ssid = "";

    /**
     * Holder idiom: the JVM creates the instance when getInstances first touches this class, and
     * class initialisation runs only once, even across threads.
     */
    private static class HelpHolder{
        private static final UcHelper helper = new UcHelper();
    }

    private ProgressDialog pDialog = null;
    /**
     * Kept apart from every event number the handler dispatches (1 to 16), so the loading message
     * never collides with an SDK event.
     */
    private final int SHOW_LOADING = 80;
    /**
     * Bound to the main looper, so every SDK event, whatever thread sends it, reaches the dialog
     * and the callbacks on the UI thread.
     */
    private final Handler handler;
    /**
     * Holds the activities that called login, newest last. getActivity reads the newest for
     * re-login, and finishAllActivity empties the stack.
     */
    private final Stack<Activity> activityStack;
    public IExitCallback exitCallback;
    private IInitCallback initCallback;
    /**
     * The last request whose SDK fields all parsed in onPay. Event 8 answers its pay callback.
     */
    private LHPayInfo payInfo;
    /**
     * Handler消息
     */
    private UcHelper() {
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LHResult lhResult = new LHResult();
                switch (msg.what) {
                    case SHOW_LOADING: {
                        // Showing only when the dialog is not already shown makes a repeated
                        // loading message harmless.
                        if (pDialog != null && !pDialog.isShowing()) {
                            pDialog.show();
                        }
                        break;
                    }
                    //初始化成功
                    case 1: {
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                        // Code 0 reports success to initCallback, and the next case reports
                        // failure with code 1.
                        lhResult.setCode(0);
                        initCallback.onFinished(lhResult);
                        break;
                    }
                    //初始化失败
                    case 2: {
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                        lhResult.setCode(1);
                        initCallback.onFinished(lhResult);
                        break;
                    }
                    // 登录成功回调
                    case 4: {
                        LogUtils.d("SDKEventKey.ON_LOGIN_SUCC");
                        String setLoginParams;
                        // During an account switch, the sid saved from event 23 is reported
                        // instead of the one carried by this event.
                        if(type.equals("swicth")){
                            setLoginParams = CustomUtil.setLoginParams("3.0", "9.5.8.0",1,"",ssid);
                        }else {
                            setLoginParams = CustomUtil.setLoginParams("3.0", "9.5.8.0",1,"",String.valueOf(msg.obj));
                        }
                        listener.onLogin(2,setLoginParams,"");
                        break;
                    }
                    // 登录失败回调
                    case 5: {
                        listener.onLogin(3,null,"");
                        break;
                    }
                    // 注销成功回调
                    case 13: {
                        LogUtils.d("SDKEventKey.ON_LOGOUT_SUCC");
                        listener.onLogout(11, "logout success","");
                        break;
                    }
                    // 注销失败回调
                    case 14: {
                        listener.onLogout(12, "logout fail","");
                        break;
                    }
                    // 退出游戏回调
                    case 15: {
                        LogUtils.d(String.valueOf(msg.obj));
                        if (exitCallback != null){
                            exitCallback.onExit(true);
                        }
                        break;
                    }
                    // 退出游戏取消回调
                    case 16: {
                        LogUtils.d(String.valueOf(msg.obj));
                        if (exitCallback != null) {
                            exitCallback.onExit(false);
                        }
                        break;
                    }
                    // 用户退出支付界面
                    case 8: {
                        // A null order is tolerated: orderId and the describeContents part of the
                        // result both become empty strings.
                        OrderInfo orderInfo = (OrderInfo) msg.obj;
                        HashMap<String, Object> map = new HashMap<>();
                        String orderId = orderInfo != null ? orderInfo.getOrderId() : "";
                        map.put("orderId", orderId);
                        lhResult.setCode(17);
                        String result = "pay complete [describeContents: "
                                + (orderInfo != null ? orderInfo.describeContents() : "") + "]";
                        map.put("result", result);
                        map.put("description", "支付完成，具体结果要到服务器去查看。");
                        // LHJsonUtil turns the three map entries into the JSON string passed as
                        // the result data alongside code 17.
                        lhResult.setData(LHJsonUtil.toJsonStr(map));
                        payInfo.getPayCallback().onFinished(lhResult);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
        receiver = new UcSdkEventReceiver(this);
        activityStack = new Stack<>();
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        // Finishes each recorded entry, including an activity pushed several times by repeated
        // logins, then empties the stack.
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    IUserListener listener ;

    public void setListener(IUserListener listener) {
        this.listener = listener;
    }

    /**
     * UC的生命周期里面的oncreate
     */
    public void onCreate(Activity activity,IInitCallback initCallback) {
        // Stored before initSDK so that the init success or failure message has a callback to
        // answer.
        this.initCallback=initCallback;
        initSDK(activity);
    }



    /**
     * UC的生命周期里面的ondestory
     */
    public void onDestory() {
        finishAllActivity();
        // Unregistering the same receiver object that initSDK registered stops further events from
        // reaching the handler.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    /**
     * 初始化UC SDK
     */
    public void initSDK(Activity activity) {
        // 注册回调监听
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

        // 读取渠道配置
        UCConfig config = UCSdkConfig.getConfig(activity);
        // Game id and orientation come from the cached UCConfig. Cp id and server id are both set
        // to 0, and user change is enabled.
        ParamInfo gpi = new ParamInfo();
        //该值为 0
        gpi.setCpId(0);
        // 设置游戏ID
        gpi.setGameId(config.getGameId());
        //该值为 0
        gpi.setServerId(0);
        // 设置“是否开启用户切换”功能
        gpi.setEnableUserChange(true);

        //		orientation=1->PORTRAIT
        gpi.setOrientation("1".equals(config.getOrientation()) ? UCOrientation.PORTRAIT : UCOrientation.LANDSCAPE);
        // 初始化参数
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("logLevel", UCLogLevel.WARN);
        sdkParams.put("gameParams", gpi);
        sdkParams.put("debugMode", false);
        // getDataString returns null when the launching intent carries no data URI, so pullup_info
        // may be null.
        sdkParams.put("pullup_info", activity.getIntent().getDataString());
        //==========初始化SDK
        try {
            // The receiver was registered before this call, so init result events have a receiver
            // to reach.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
            // Only the first initSDK call that gets past initSdk builds the dialog and posts
            // SHOW_LOADING. The init success or failure message dismisses it.
            if (null == pDialog) {
                pDialog = new ProgressDialog(activity);
                // 将Dialog背景设置不透明
                pDialog.getWindow().setDimAmount(1);
                pDialog.setMessage("loading. . .");
                pDialog.setCancelable(false);
                // Posted rather than shown directly so the show happens on the main looper,
                // whichever thread called initSDK.
                sendMessage(SHOW_LOADING, null);
            }
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes a Message from the handler's pool, fills in what and obj, and queues it on the main
     * looper. It can be called from any thread.
     */
    final void sendMessage(int what, Object o) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = o;
        handler.sendMessage(message);
    }

    /**
     * 支付
     */
    public void onPay(Activity activity,String sdkCustom,LHPayInfo payInfo) {
        // sdkCustom must be JSON with goodsPrice, openTransactionsId, goodsCount and a
        // channelExtra object holding sign, signType, accountId, extra and notifyUrl. A missing or
        // mistyped key throws JSONException, which is logged and ends the call with no payment and
        // no callback.
        try {
            // 将字符串的data转换为json对象
            JSONObject obj_result = new JSONObject(sdkCustom);
            // 将json对象中的属性进行取值
            int goodsPrice = obj_result.getInt("goodsPrice");
            String orderSerial = obj_result.getString("openTransactionsId");
            int goodsCount = obj_result.getInt("goodsCount");
            //渠道商定义的参数
            JSONObject channelExtra = obj_result.getJSONObject("channelExtra");

            String sign = channelExtra.getString("sign");
            String sign_type = channelExtra.getString("signType");
            String accountId = channelExtra.getString("accountId");
            String extra = channelExtra.getString("extra");
            String notifyUrl = channelExtra.getString("notifyUrl");

            // Stored only after every field has parsed, so a malformed request leaves the earlier
            // payInfo in place for event 8.
            this.payInfo=payInfo;
            //支付金额计算公式
            BigDecimal amount = BigDecimal.valueOf(goodsPrice * goodsCount, 2).stripTrailingZeros();

            // Example: goodsPrice 600 and goodsCount 3 give 1800 cents = 18; 150 × 1 gives 1.5.
            SDKParams params = new SDKParams();
            // toPlainString avoids exponent form after stripTrailingZeros. For example, 1000 cents
            // becomes 10.00, is stripped to 1E+1, and is sent as "10".
            params.put("amount", amount.toPlainString());// 订单总金额
            params.put("cpOrderId", orderSerial);// 订单号
            params.put("accountId", accountId);// 充值账户
            params.put("signType", sign_type);// 签名方式
            params.put("callbackInfo", extra);// 透传参数
            params.put("notifyUrl", notifyUrl
            );// 支付结果通知地址
            params.put("sign", sign);

            LogUtils.d(params.toString());
            try {
                // The pay outcome arrives later as SDK events. Exceptions here are only logged,
                // and the pay callback is not called.
                UCGameSdk.defaultSdk().pay(activity, params);//=========支付=========
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (AliLackActivityException e) {
                e.printStackTrace();
            } catch (AliNotInitException e) {
                System.out.println("没有初始化");
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录，结果通过SDK事件回调
     */
    public void logout(Activity activity) {
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }


    /**
     * 登录
     */
    public void login(Activity activity) {
        // Recorded before the SDK call so an account switch can later log in again with this
        // activity. Each call pushes another entry.
        addActivity(activity);//将当前activity放入容器
        try {
            //login
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取单例
     */
    public static UcHelper getInstances() {
        return HelpHolder.helper;
    }

    public Activity getActivity(){
        // Returns the activity from the newest login. Vector.lastElement throws
        // NoSuchElementException when no login has been recorded.
        return activityStack.lastElement();
    }

    /**
     * Assigned once in the constructor, registered in initSDK and unregistered in onDestory.
     */
    public SDKEventReceiver receiver;
}
