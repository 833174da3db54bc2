/*
 * Single-method callback, usable as a lambda, that the notice dialog calls once it has closed.
 */
package com.selvevik.game.api.connector;

public interface INoticeDisplayListener {
    /**
     * The notice page asked to close, and the notice dialog was dismissed.
     */
    void onClose();
}
