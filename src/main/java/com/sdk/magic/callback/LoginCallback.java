/*
 * Receives the logged-in user, or a cancel from the login dialog.
 */
package com.sdk.magic.callback;

import com.sdk.magic.bean.User;

public interface LoginCallback {

    void onSuccess(User user);

    void onCancel();

}
