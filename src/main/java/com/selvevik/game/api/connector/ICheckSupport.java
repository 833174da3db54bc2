/*
 * Lets the game ask which optional features the channel offers.
 */
package com.selvevik.game.api.connector;

public interface ICheckSupport {
    boolean isSupportBBS();

    boolean isSupportLogout();

    boolean isSupportNotice();

    boolean isSupportPrivate();

    boolean isSupportUserCenter();
}
