/*
 * Process-wide holder for the channel's ICheckSupport. getCheckSupport returns null until
 * setCheckSupport has run, and a later set replaces the earlier value.
 */
package com.selvevik.game.api.util;

import com.selvevik.game.api.connector.ICheckSupport;

/**
 * Holds the platform features that the channel supports, for the game to read.
 */
public class LHCheckSupport {
    private static ICheckSupport checkSupport;

    public static void setCheckSupport(ICheckSupport support) {
        checkSupport = support;
    }

    public static ICheckSupport getCheckSupport() {
        return checkSupport;
    }
}
