/*
 * Resolves Android resource ids from names at run time. Each typed getter passes its resource type
 * to getResId, which looks the name up in the package of the context held by the MagicSDK
 * singleton.
 */
package com.sdk.magic.utils;

import android.content.Context;

import com.sdk.magic.MagicSDK;

public class ResUtil {
    public static int getId(String name) {
        return getResId(name, "id");
    }

    public static int getLayout(String name) {
        return getResId(name, "layout");
    }

    public static int getString(String name) {
        return getResId(name, "string");
    }

    public static int getDrawable(String name) {
        return getResId(name, "drawable");
    }

    public static int getStyle(String name) {
        return getResId(name, "style");
    }

    public static int getAnim(String name) {
        return getResId(name, "anim");
    }

    public static int getResId(String name, String type) {
        Context context = MagicSDK.getInstance().getContext();
        // getIdentifier returns 0 when no resource matches both name and type, so callers should
        // check for 0 instead of expecting an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
