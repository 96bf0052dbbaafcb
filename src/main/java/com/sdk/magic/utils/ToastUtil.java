package com.sdk.magic.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast sToast;

    private static Context appContext;

    /**
     * Must run before the first show, or the toast is made with a null context.
     */
    public static void init(Context context) {
        appContext = context;
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void show(String text, int length) {
        // One toast is reused, so a new message replaces the shown text and takes this call's
        // length.
        if (sToast == null) {
            sToast = Toast.makeText(appContext, text, length);
        }
        sToast.setText(text);
        sToast.setDuration(length);
        sToast.show();
    }

}
