/*
 * Carries the game's exit request to the SDK. The callback is parked in the shared UcHelper
 * singleton, and it is the SDK's later answer, not this method, that reaches it.
 */
package com.selvevik.game.api.uc.proxy;

import android.app.Activity;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

import com.selvevik.game.api.connector.IExit;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.uc.utils.UcHelper;

/**
 * Asks the SDK to exit. Its answer (event 15 or 16) reaches the callback through UcHelper.
 */
public class LHExitProxy implements IExit {
    @Override
    public void exit(Activity activity, IExitCallback callback) {
        // Stored before the request so the answer can find it; each exit call replaces any earlier
        // callback.
        UcHelper.getInstances().exitCallback = callback;
        try {
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }
}
