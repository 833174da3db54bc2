/*
 * Exit flow, reporting the outcome through a callback.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

public interface IExit {
    void exit(Activity activity, IExitCallback callback);
}
