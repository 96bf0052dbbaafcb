/*
 * Stand-in for the AppLog (bytedance) analytics SDK, which cannot be had here: called members
 * only; each call is logged.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    static final String TAG = "applog";

    public static void setEnableLog(boolean enable) {
        Log.i(TAG, "log enabled: " + enable);
    }

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "started: " + config);
    }
}
