/*
 * Hands the framework this channel's proxy objects. Each getter creates its proxy on first use and
 * returns that same instance afterwards, so an adapter holds at most one of each.
 */
package com.selvevik.game.api.uc.proxy;

import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.IAdapter;
import com.selvevik.game.api.connector.IExit;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.connector.IUserManager;

/**
 * 渠道适配器
 */
public class LHAdapterProxy implements IAdapter {


    private LHActivityProxy activityProxy;
    private LHUserManagerProxy userManagerProxy;
    private LHExitProxy exitProxy;
    private LHPayProxy payProxy;
    private LHExtendProxy extendProxy;
    /**
     * 获取生命周期代理
     */
    @Override
    public IActivity activityProxy() {
        if (activityProxy == null) {
            // Constructing this proxy also registers the channel's feature flags with
            // LHCheckSupport, so the first call here has that side effect.
            activityProxy = new LHActivityProxy();
        }
        return activityProxy;
    }

    /**
     * 获取用户登录代理
     */
    @Override
    public IUserManager userManagerProxy() {
        if (userManagerProxy == null) {
            userManagerProxy = new LHUserManagerProxy();
        }
        return userManagerProxy;
    }


    /**
     * 退出游戏处理代理
     */
    @Override
    public IExit exitProxy() {
        if (exitProxy == null) {
            exitProxy = new LHExitProxy();
        }
        return exitProxy;
    }

    /**
     * 支付接口
     */
    @Override
    public IPay payProxy() {

        if (payProxy == null) {
            payProxy = new LHPayProxy();
        }
        return payProxy;
    }


    /**
     * 扩展接口
     */
    @Override
    public IExtend extendProxy() {

        if(extendProxy == null){
            extendProxy = new LHExtendProxy();
        }
        return extendProxy;
    }
}
