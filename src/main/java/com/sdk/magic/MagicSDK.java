/*
 * Game-facing entry point: a lazily created singleton that passes account, role, payment and exit
 * calls to CoreSDK and reports ad views and clicks over HTTP. init must run first, because it
 * stores the application context that onEnterGame hands to GameCountManager for play-time
 * tracking. onRelease destroys CoreSDK's floating icon and unregisters the play-time receiver, so
 * it expects onEnterGame to have run before it.
 */
package com.sdk.magic;

import android.app.Activity;
import android.content.Context;

import com.sdk.magic.base.SDKInterface;
import com.sdk.magic.bean.PayParams;
import com.sdk.magic.callback.ExitCallback;
import com.sdk.magic.callback.InitCallback;
import com.sdk.magic.callback.LoginCallback;
import com.sdk.magic.callback.LogoutCallback;
import com.sdk.magic.callback.PayCallback;
import com.sdk.magic.core.CoreSDK;
import com.sdk.magic.manager.GameCountManager;
import com.sdk.magic.network.HttpResult;
import com.sdk.magic.network.HttpUtil;
import com.sdk.magic.network.RequestCallback;
import com.sdk.magic.utils.CrashHandler;
import com.sdk.magic.utils.ToastUtil;

public class MagicSDK implements SDKInterface {

    private Context mContext;

    private static MagicSDK instance;

    private MagicSDK() {
    }

    /**
     * Being synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized MagicSDK getInstance() {
        if (instance == null) {
            instance = new MagicSDK();
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public void init(Context context) {
        init(context, null);
    }

    @Override
    public void init(Context context, InitCallback callback) {
        // Only the application context is kept, so no Activity is held past its lifetime; CoreSDK
        // still receives the context as passed.
        mContext = context.getApplicationContext();
        CoreSDK.getInstance().init(context, callback);
        ToastUtil.init(mContext);
        CrashHandler.getInstance().init(mContext);
    }

    public void onEnterGame(Activity activity) {
        // Uses the context stored by init rather than the activity, so init must have been called
        // before this.
        GameCountManager.getInstance().init(mContext);
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        CoreSDK.getInstance().login(activity, callback);
    }

    @Override
    public void logout() {
        CoreSDK.getInstance().logout();
    }

    @Override
    public void registerLogoutCallback(LogoutCallback callback) {
        CoreSDK.getInstance().registerLogoutCallback(callback);
    }

    @Override
    public void onRoleCreate(String roleId, String roleName) {
        CoreSDK.getInstance().onRoleCreate(roleId, roleName);
    }

    @Override
    public void onRoleUpgrade(String roleId, String roleLevel) {
        CoreSDK.getInstance().onRoleUpgrade(roleId, roleLevel);
    }

    @Override
    public void pay(Activity activity, PayParams params, PayCallback callback) {
        CoreSDK.getInstance().pay(activity, params, callback);
    }

    @Override
    public void exit(Activity activity, ExitCallback callback) {
        CoreSDK.getInstance().exit(activity, callback);
    }

    @Override
    public void onRelease() {
        CoreSDK.getInstance().onRelease();
        GameCountManager.getInstance().release();
    }


    /**
     * Ad types are sent as string codes: splash "1", video "2", alert "3", banner "4". Each
     * show/click pair shares one code.
     */
    public void onSplashAdShow() {
        onAdShow("1");
    }

    public void onSplashAdClick() {
        onAdClicked("1");
    }

    public void onBannerAdShow() {
        onAdShow("4");
    }

    public void onBannerAdClick() {
        onAdClicked("4");
    }

    public void onVideoAdShow() {
        onAdShow("2");
    }

    public void onVideoAdClick() {
        onAdClicked("2");
    }

    public void onAlertAdShow() {
        onAdShow("3");
    }

    public void onAlertAdClick() {
        onAdClicked("3");
    }


    public void onAdShow(final String adType) {
        // A reply that arrives but is not successful is routed into onFailure, so both kinds of
        // failure trigger one retry. The retry has a null callback, so its result is ignored and
        // nothing here retries it again.
        HttpUtil.adAction(Constant.AdAction.SHOW, adType, new RequestCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                if (!result.success()) {
                    onFailure(result.getStatusCode(), result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                //重试一次
                HttpUtil.adAction(Constant.AdAction.SHOW, adType, null);
            }
        });
    }

    public void onAdClicked(final String adType) {
        // Same one-retry scheme as onAdShow, with the CLICKED action code.
        HttpUtil.adAction(Constant.AdAction.CLICKED, adType, new RequestCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                if (!result.success()) {
                    onFailure(result.getStatusCode(), result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                //重试一次
                HttpUtil.adAction(Constant.AdAction.CLICKED, adType, null);
            }
        });
    }


}
