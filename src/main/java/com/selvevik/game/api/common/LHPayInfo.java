/*
 * Carries the callback a payment reports back to.
 */
package com.selvevik.game.api.common;

import com.selvevik.game.api.connector.IPayCallback;

public class LHPayInfo {
    private final IPayCallback payCallback;

    public LHPayInfo(IPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public IPayCallback getPayCallback() {
        return payCallback;
    }
}
