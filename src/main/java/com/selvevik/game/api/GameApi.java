/*
 * Lazily created process singleton that holds the pay custom string and opens the privacy dialog.
 */
package com.selvevik.game.api;

import android.app.Activity;

import com.data.api.PrivacyDialog;
import com.selvevik.game.api.connector.IPrivacyListener;

public class GameApi {
    private static GameApi instance;
    /**
     * Held only for later reading through the getter; nothing here reads it.
     */
    private String paySdkcustom;

    public static GameApi getInstance() {
        if (instance == null) {
            instance = new GameApi();
        }
        return instance;
    }

    public void setPaySdkcustom(String paySdkcustom) {
        this.paySdkcustom = paySdkcustom;
    }

    public String getPaySdkcustom() {
        return paySdkcustom;
    }

    /**
     * Shows the privacy dialog; mode is PrivacyDialog.FIRST_START or PrivacyDialog.USER_CENTER.
     */
    public void showPrivate(Activity activity, IPrivacyListener listener, int mode) {
        // The "privacy" tag is how the fragment can be found again through the activity's
        // FragmentManager.
        PrivacyDialog.newInstance(mode, listener).show(activity.getFragmentManager(), "privacy");
    }
}
