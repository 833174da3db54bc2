/*
 * Account actions started from an activity. None of them returns a result; outcomes arrive later
 * through the IUserListener given to setUserListener.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

public interface IUserManager {
    void login(Activity activity, Object control);

    void switchAccount(Activity activity, Object control);

    void logout(Activity activity, Object control);

    void updateUserInfo(Activity activity, String accountID);

    void setUserListener(Activity activity, IUserListener listener);
}
