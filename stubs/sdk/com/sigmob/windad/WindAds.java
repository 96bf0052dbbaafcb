/*
 * Stand-in for the Sigmob ad SDK, which cannot be had here: called members only. Ads are plain
 * placeholders (adstub.Placeholder); loads succeed and a video plays through.
 */
package com.sigmob.windad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import adstub.Placeholder;

public class WindAds {

    private static final WindAds instance = new WindAds();

    public static WindAds sharedAds() {
        return instance;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        Log.i(Placeholder.TAG, "Sigmob started, app id " + options.getAppId());
        return true;
    }

    /** The placeholders need no permission. */
    public static void requestPermission(Activity activity) {
    }
}
