/*
 * Receives the user's answer to the privacy prompt, either agree or refuse.
 */
package com.selvevik.game.api.connector;

public interface IPrivacyListener {
    void agree();

    void refuse();
}
