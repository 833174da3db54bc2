/*
 * Receives the game SDK's events: each method marked with @Subscribe handles the event number
 * given in its annotation. All but two forward that same number to UcHelper.sendMessage, along
 * with the sid, exit description or order where one is kept, so UcHelper's main-thread handler
 * does the work. Event 7 is ignored. Event 23, an account-switch request, is handled here
 * directly.
 */
package com.selvevik.game.api.uc.utils;

import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;

import com.data.api.utils.LogUtils;

class UcSdkEventReceiver extends SDKEventReceiver{

    final UcHelper helper;

    UcSdkEventReceiver(UcHelper helper) {
        this.helper = helper;
    }
    // 初始化成功
    @Subscribe(event = 1)
    private void onInitSucc() {
        LogUtils.d("onInitSucc");
        helper.sendMessage(1, null);
    }

    // 初始化失败
    @Subscribe(event = 2)
    private void onInitFailed(String desc) {
        // The failure description is dropped, so only the message code reaches initCallback.
        helper.sendMessage(2, null);
    }

    // 登录成功
    @Subscribe(event = 4)
    private void onLoginSucc(String sid) {
        LogUtils.d("onLoginSucc sid:"+sid);
        // The sid travels as the message object and becomes the login parameter unless a switch is
        // in progress.
        helper.sendMessage(4, sid);
    }

    // 登录失败
    @Subscribe(event = 5)
    private void onLoginFailed(String desc) {
        helper.sendMessage(5, null);
    }

    // 登出成功，游戏可在此时返回登录界面，进行重登陆的处理。
    @Subscribe(event = 13)
    private void onLogoutSucc() {
        LogUtils.d("onLogoutSucc");
        helper.sendMessage(13, null);
    }

    // 登出失败
    @Subscribe(event = 14)
    private void onLogoutFailed() {
        helper.sendMessage(14, null);
    }

    // 退出游戏
    @Subscribe(event = 15)
    private void onExit(String desc) {
        LogUtils.d("onExit");
        helper.sendMessage(15, desc);
    }
    // 取消退出，继续游戏。
    @Subscribe(event = 16)
    private void onExitCanceled(String desc) {
        helper.sendMessage(16, desc);
    }

    // 暂时不用处理。
    @Subscribe(event = 7)
    private void onCreateOrderSucc(OrderInfo info) {
    }

    // pay exit
    @Subscribe(event = 8)
    private void onPayUserExit(OrderInfo orderInfo) {
        helper.sendMessage(8, orderInfo);
    }

    // 切换账号
    @Subscribe(event = 23)
    private void onAccountSwitchRequest(final String sid) {
        LogUtils.d("onAccountSwitchRequest sid:"+sid);
        // Both statics are set before the immediate logout callback and the delayed login, so the
        // next login success message reports this sid. That logout callback runs on whichever
        // thread delivers this event, not through the handler, and it needs setListener to have
        // run.
        UcHelper.ssid = sid;
        UcHelper.type="swicth";
        //注销回调
        helper.listener.onLogout(11,"logout success","");
        //延迟重新登录
        // After 2000 ms, login runs again on the main thread with the most recently logged-in
        // activity. This needs at least one earlier login.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            helper.login(helper.getActivity());
        }, 2000);
    }


}
