/*
 * Implements the SDK operations behind MagicSDK as an eagerly created singleton. Login shows
 * MainLoginDialog and, on success, passes the user to the game before creating the floating icon.
 * Logout and onRelease both destroy that icon, and logout then notifies the one registered
 * LogoutCallback. Role events go to HttpUtil.roleAction without a callback, payments go to
 * BillingService, and exit asks the player through a dialog.
 */
package com.sdk.magic.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sdk.magic.base.SDKInterface;
import com.sdk.magic.bean.PayParams;
import com.sdk.magic.bean.User;
import com.sdk.magic.callback.ExitCallback;
import com.sdk.magic.callback.InitCallback;
import com.sdk.magic.callback.LoginCallback;
import com.sdk.magic.callback.LogoutCallback;
import com.sdk.magic.callback.PayCallback;
import com.sdk.magic.network.HttpUtil;
import com.sdk.magic.ui.float_view.FloatIcon;
import com.sdk.magic.ui.login.MainLoginDialog;

import billing.BillingService;

/**
 * SDK接口实现类
 */
public class CoreSDK implements SDKInterface {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static CoreSDK instance = new CoreSDK();

    private CoreSDK() {
    }

    public static CoreSDK getInstance() {
        return instance;
    }

    @Override
    public void init(Context context, InitCallback callback) {
        // Nothing to set up; the callback may be null.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void login(final Activity activity, final LoginCallback callback) {
        // The game's callback is wrapped so the floating icon is created only after a successful
        // login; a null callback is accepted on both paths.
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

    /**
     * Holds one listener only: registering again replaces the previous one, and registering null
     * clears it.
     */
    private LogoutCallback mLogoutCallback;

    @Override
    public void registerLogoutCallback(LogoutCallback callback) {
        mLogoutCallback = callback;
    }

    /**
     * Public, so a logout can also be announced by calling this directly; the icon is destroyed
     * before the game is told.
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
        // The field name tells the server which role property the value updates; the result is
        // ignored.
        HttpUtil.roleAction(roleId, "role_name", roleName, null);
    }

    @Override
    public void onRoleUpgrade(String roleId, String roleLevel) {
        HttpUtil.roleAction(roleId, "role_level", roleLevel, null);
    }

    /**
     * The order goes to the billing service; only a paid answer reaches the callback.
     */
    @Override
    public void pay(Activity activity, PayParams payParams, final PayCallback callback) {
        BillingService.pay(payParams, new BillingService.PayListener() {
            @Override
            public void onResult(boolean paid) {
                if (paid) {
                    // Unlike login, the callback is used without a null check, so pay requires a
                    // non-null callback. An unpaid result produces no call at all.
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Asks the player whether to leave; the dialog can only be closed by one of its two buttons.
     */
    @Override
    public void exit(Activity activity, final ExitCallback callback) {
        // Both buttons call the callback without a null check, so exit requires a non-null
        // callback.
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExit();
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onBackToGame();
                    }
                })
                .show();
    }

    @Override
    public void onRelease() {
        // Only the floating icon is torn down here; the logout callback stays registered.
        FloatIcon.getInstance().destroy();
    }

}
