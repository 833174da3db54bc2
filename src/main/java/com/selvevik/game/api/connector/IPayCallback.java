/*
 * Single-method callback that receives the LHResult produced when an operation finishes.
 */
package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHResult;

public interface IPayCallback {
    void onFinished(LHResult result);
}
