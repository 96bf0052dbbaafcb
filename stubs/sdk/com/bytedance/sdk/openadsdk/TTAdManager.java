/*
 * Stand-in for the CSJ (bytedance) ad SDK, which cannot be had here: called members only.
 * Ads are plain placeholders (adstub.Placeholder); loads succeed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
