/*
 * Returns the SDK's ad manager on every call, with no caching of its own.
 */
package com.renvarex.conchaclassic.config;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 TTAdManager 的获取入口，TTAdSdk.init 之后可用
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
