/*
 * Told whether the player chose to exit.
 */
package com.selvevik.game.api.connector;

public interface IExitCallback {
    void onExit(boolean exit);
}
