/*
 * Stand-in for the CSJ (bytedance) ad SDK, which cannot be had here: called members only.
 * Ads are plain placeholders (adstub.Placeholder); loads succeed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import adstub.Placeholder;

public class TTAdSdk {

    private static TTAdManager manager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.i(Placeholder.TAG, "CSJ started, app id " + config.getAppId());
        manager = new TTAdManager();
        return manager;
    }

    /** Null until init, as with the real SDK. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
