package com.sdk.magic.core;

import android.app.Activity;
import android.content.Context;

import com.sdk.magic.base.SDKInterface;
import com.sdk.magic.bean.PayParams;
import com.sdk.magic.bean.User;
import com.sdk.magic.callback.ExitCallback;
import com.sdk.magic.callback.InitCallback;
import com.sdk.magic.callback.LoginCallback;
import com.sdk.magic.callback.LogoutCallback;
import com.sdk.magic.callback.PayCallback;
import com.sdk.magic.ui.float_view.FloatIcon;
import com.sdk.magic.ui.login.MainLoginDialog;

/**
 * SDK接口实现类
 */
public class CoreSDK implements SDKInterface {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static CoreSDK instance = new CoreSDK();

    private CoreSDK() {
    }

    public static CoreSDK getInstance() {
        return instance;
    }

    @Override
    public void init(Context context, InitCallback callback) {

    }

    @Override
    public void login(final Activity activity, final LoginCallback callback) {
        // The caller's callback may be null. The floating icon is created only on a successful
        // login, after the game has been told.
        new MainLoginDialog(activity, new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                if (callback != null) {
                    callback.onSuccess(user);
                }

                //创建悬浮球
                FloatIcon.getInstance().create(activity);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }).show();
    }

    @Override
    public void logout() {
        notifyLogout();
    }

    private LogoutCallback mLogoutCallback;

    @Override
    public void registerLogoutCallback(LogoutCallback callback) {
        // Replaces any earlier callback; only the most recent one is notified.
        mLogoutCallback = callback;
    }

    /**
     * Destroys the floating icon before notifying the game, so the game's handler runs with the
     * icon already gone.
     */
    public void notifyLogout() {
        // 销毁悬浮窗
        FloatIcon.getInstance().destroy();

        // 通知游戏登出
        if (mLogoutCallback != null) {
            mLogoutCallback.onLogout();
        }
    }

    @Override
    public void onRoleCreate(String roleId, String roleName) {

    }

    @Override
    public void onRoleUpgrade(String roleId, String roleLevel) {

    }

    @Override
    public void pay(Activity activity, PayParams payParams, PayCallback callback) {

    }

    @Override
    public void exit(Activity activity, ExitCallback callback) {

    }

    @Override
    public void onRelease() {
        // Removes the floating icon that a successful login created.
        FloatIcon.getInstance().destroy();
    }

}
