/*
 * Receives the result of the channel's initialization.
 */
package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHResult;

public interface IInitCallback {
    void onFinished(LHResult result);
}
