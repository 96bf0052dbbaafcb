/*
 * Stand-in for the AppLog (bytedance) analytics SDK, which cannot be had here: called members
 * only; each call is logged.
 */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        Log.i(AppLog.TAG, "register event: " + method + ", " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int count,
                                       String channel, String currency, boolean success, int amount) {
        Log.i(AppLog.TAG, "purchase event: " + type + " " + name + " " + id + " x" + count + ", "
                + channel + ", " + currency + amount + ", " + success);
    }
}
