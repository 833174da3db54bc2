/*
 * Account operations for the channel, all delegated to UcHelper: login runs on the UI thread,
 * while logout and listener registration pass straight through. After an SDK account-switch
 * request, UcHelper.type is "swicth" and UcHelper.ssid holds the new session id. updateUserInfo
 * checks that flag and, when it is set, reports the switch back to the SDK through the
 * three-argument switchAccount. The Object-taking switchAccount does nothing.
 */
package com.selvevik.game.api.uc.proxy;

import android.app.Activity;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.data.api.utils.LogUtils;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.connector.IUserManager;
import com.selvevik.game.api.uc.utils.UcHelper;

public class LHUserManagerProxy implements IUserManager {


    @Override
    public void login(final Activity activity,Object control) {
        activity.runOnUiThread(
                new Runnable() {

                    @Override
                    public void run() {
                        UcHelper.getInstances().login(activity);
                    }
                });
    }

    @Override
    public void switchAccount(Activity activity, Object control) {

    }

    public void switchAccount( Activity activity,String sid ,String accountID) {
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("sid", sid);
        sdkParams.put("success", true);
        sdkParams.put("account_id", accountID);
        LogUtils.d(sdkParams.toString());
        try {
            // The switch flag is cleared before the SDK call, so later logins take the normal path
            // even if switchAccountCallback throws. Both SDK exceptions are swallowed.
            UcHelper.type = "";
            UCGameSdk.defaultSdk().switchAccountCallback(activity, sdkParams);
        } catch (AliNotInitException e) {

        } catch (AliLackActivityException e) {

        }
    }

    @Override
    public void logout(Activity activity,Object control) {
        UcHelper.getInstances().logout(activity);
    }



    @Override
    public void updateUserInfo(Activity activity,String accountID){

        LogUtils.d("login accountID:"+accountID);
        LogUtils.d("type:"+UcHelper.type);

        // With any other type this method only logs.
        if (UcHelper.type.equals("swicth")){
            LogUtils.d("swicth ssid:"+UcHelper.ssid+"swicth accountID:"+accountID);
            // 在用户点击注销后的切换账号时接收到SDKEventKey.ON_AWITCH_ACCOUNT事件后调用switchAccountCallback方法，来处理登录验证事项
            switchAccount(activity,UcHelper.ssid, accountID);
        }
    }
    @Override
    public void setUserListener(Activity activity,IUserListener listener) {
        UcHelper.getInstances().setListener(listener);
    }
}
