/*
 * Operations that both MagicSDK and CoreSDK implement, so the public facade can pass each call
 * straight through. They cover init, login, logout with a logout listener, role creation and
 * level-up reports, payment, exit confirmation and release.
 */
package com.sdk.magic.base;

import android.app.Activity;
import android.content.Context;

import com.sdk.magic.bean.PayParams;
import com.sdk.magic.callback.ExitCallback;
import com.sdk.magic.callback.InitCallback;
import com.sdk.magic.callback.LoginCallback;
import com.sdk.magic.callback.LogoutCallback;
import com.sdk.magic.callback.PayCallback;

public interface SDKInterface {

    void init(Context context, InitCallback callback);

    void login(Activity activity, LoginCallback callback);

    void logout();

    void registerLogoutCallback(LogoutCallback callback);

    void onRoleCreate(String roleId, String roleName);

    void onRoleUpgrade(String roleId, String roleLevel);

    void pay(Activity activity, PayParams params, PayCallback callback);

    void exit(Activity activity, ExitCallback callback);

    void onRelease();

}
