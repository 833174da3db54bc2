/*
 * Entry point that hands out one proxy for each area: activity, user, exit, pay and extras.
 */
package com.selvevik.game.api.connector;

public interface IAdapter {
    IActivity activityProxy();

    IUserManager userManagerProxy();

    IExit exitProxy();

    IPay payProxy();

    IExtend extendProxy();
}
