/*
 * Receives the player's choice from the exit dialog's two buttons.
 */
package com.sdk.magic.callback;

public interface ExitCallback {

    void onExit();

    void onBackToGame();

}
