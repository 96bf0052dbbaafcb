package com.renvarex.conchaclassic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App settings kept in one preferences file, and the game page's magic:// links.
 */
public class MagicUtil {

    /** Opens the Sigmob reward video; a completed reward unlocks the skin. */
    public static final String SCHEMA_REWARD_VIDEO = "magic://rewardvideo";

    /** Opens the Sigmob full-screen video. */
    public static final String SCHEMA_FULLSCREEN_VIDEO = "magic://fullscreenvideo";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("magic_util", Context.MODE_PRIVATE);
    }

    /**
     * Returns the empty string until set_Date has stored a day.
     */
    public static String get_Date(Context context) {
        return prefs(context).getString("date", "");
    }

    /** Stores today, in the format MyAdApplication compares with. */
    public static void set_Date(Context context) {
        // SimpleDateFormat uses the device's default time zone, so the stored day changes at local
        // midnight.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        // apply() writes to disk in the background, but the in-memory value is visible to the next
        // read at once.
        prefs(context).edit().putString("date", today).apply();
    }

    public static void setadshowtime(Context context, int times) {
        prefs(context).edit().putInt("adshowtime", times).apply();
    }

    public static void set_isFirstStart(Context context, boolean firstStart) {
        prefs(context).edit().putBoolean("isFirstStart", firstStart).apply();
    }

    public static void set_IsGetSkin(Context context, boolean getSkin) {
        prefs(context).edit().putBoolean("isGetSkin", getSkin).apply();
    }

    public static boolean get_IsGetSkin(Context context) {
        return prefs(context).getBoolean("isGetSkin", false);
    }

    public static void openSchema(Activity activity, String uri, WebView webView) {
        // Neither constant is a prefix of the other, so the order of these checks does not change
        // which branch runs.
        if (uri.startsWith(SCHEMA_REWARD_VIDEO)) {
            SigmobUtil.RewardScreeninit(activity, activity, webView);
        } else if (uri.startsWith(SCHEMA_FULLSCREEN_VIDEO)) {
            SigmobUtil.FullScreenInit(activity, activity);
        } else {
            // Unknown links are only logged, so the page gets no response.
            Log.e("appdebug", "unknown schema: " + uri);
        }
    }
}
