/*
 * Supplies a per-install identifier, cached first in a static field and then in the private
 * "magic_sdk" preferences; a new one is generated only when both are empty.
 */
package com.sdk.magic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sdk.magic.utils.SystemTool;

public class Config {

    private static String uuid;

    public static String getUUID(Context context) {
        if (TextUtils.isEmpty(uuid)) {
            SharedPreferences preferences = context.getSharedPreferences("magic_sdk", Context.MODE_PRIVATE);
            uuid = preferences.getString("uuid", null);
            if (TextUtils.isEmpty(uuid)) {
                uuid = SystemTool.getUUID(context);
                // apply() writes in the background, but the static field already holds the value
                // for every later call.
                preferences.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }


}
