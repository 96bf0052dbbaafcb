/*
 * Stand-in for the AppLog (bytedance) analytics SDK, which cannot be had here: called members
 * only; each call is logged.
 */
package com.bytedance.applog;

public class InitConfig {

    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int config) {
    }

    public void setEnablePlay(boolean enable) {
    }

    @Override
    public String toString() {
        return "app " + appId + ", channel " + channel;
    }
}
