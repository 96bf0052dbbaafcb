/*
 * Makes a view shake sideways by playing a short linear horizontal translation back and forth,
 * with the offset from ScreenUtils.dip2px so it looks the same across screen densities.
 */
package com.sdk.magic.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimUtil {

    public static void shake(View view) {
        int delta = ScreenUtils.dip2px(5);
        TranslateAnimation animation = new TranslateAnimation(-delta, delta, 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        // The first run plus five reversed repeats gives six 30 ms passes, about 180 ms in all.
        animation.setRepeatCount(5);
        animation.setDuration(30);
        view.startAnimation(animation);
    }

}
