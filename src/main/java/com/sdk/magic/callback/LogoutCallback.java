/*
 * The single listener CoreSDK notifies after destroying the floating icon.
 */
package com.sdk.magic.callback;

public interface LogoutCallback {

    void onLogout();

}
