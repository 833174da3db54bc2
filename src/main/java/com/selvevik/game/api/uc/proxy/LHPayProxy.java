/*
 * Forwards each payment request unchanged to the UcHelper singleton, which parses sdkCustom and
 * starts the SDK payment.
 */
package com.selvevik.game.api.uc.proxy;

import android.app.Activity;

import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.uc.utils.UcHelper;

public class LHPayProxy implements IPay {
    @Override
    public void onPay(Activity activity, String sdkCustom, LHPayInfo payInfo) {
        UcHelper.getInstances().onPay(activity,sdkCustom,payInfo);
    }
}
