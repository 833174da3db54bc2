/*
 * Saves one string into the private shared-preferences file PREFERENCE_NAME. apply() writes to
 * disk asynchronously, though reads in this process see the value at once.
 */
package com.selvevik.game.api.util;

import android.content.Context;

public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "lh_preferences";

    public static void storeStringFlag(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
