/*
 * Starts a payment from an activity, given a custom parameter string and the pay info.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHPayInfo;

public interface IPay {
    void onPay(Activity activity, String sdkCustom, LHPayInfo payInfo);
}
