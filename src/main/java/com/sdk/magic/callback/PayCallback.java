/*
 * Called only when billing reports a paid order; there is no failure method.
 */
package com.sdk.magic.callback;

public interface PayCallback {

    void onSuccess();

}
