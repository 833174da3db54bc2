/*
 * Receives login and logout outcomes, each as a status code plus two text fields.
 */
package com.selvevik.game.api.connector;

public interface IUserListener {
    void onLogin(int code, String loginParams, String message);

    void onLogout(int code, String message, String extra);
}
