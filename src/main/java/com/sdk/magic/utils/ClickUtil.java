/*
 * Attaches one shared click handler to a group of views and forwards their clicks to a caller's
 * listener, dropping clicks that come too soon after the last accepted one. The views are passed
 * directly or looked up by id in an activity or a parent view. ignoreIn and listener then set the
 * handler fluently. The handler reads its fields only when a click arrives, so they can be set
 * before or after clicks start.
 */
package com.sdk.magic.utils;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClickUtil {

    private ClickUtil() {
    }

    /**
     * One handler serves every view, so the ignore window is shared: a click on one view also
     * blocks a quick click on another.
     */
    private ViewClickListener mClickListener = new ViewClickListener();
    private List<View> viewList = new ArrayList<View>();

    public static ClickUtil onView(View... views) {
        ClickUtil u = new ClickUtil();
        u.viewList.addAll(Arrays.asList(views));
        u.setListener();
        return u;
    }

    public static ClickUtil onActivity(Activity activity, int... id) {
        ClickUtil u = new ClickUtil();
        for (int resId : id) {
            View v = activity.findViewById(resId);
            // The id-based factories attach the handler inside their own loop instead of calling
            // setListener.
            v.setOnClickListener(u.mClickListener);
            u.viewList.add(v);
        }
        return u;
    }

    public static ClickUtil onViewParent(View vParent, int... id) {
        ClickUtil u = new ClickUtil();
        for (int resId : id) {
            View v = vParent.findViewById(resId);
            v.setOnClickListener(u.mClickListener);
            u.viewList.add(v);
        }
        return u;
    }

    public ClickUtil ignoreIn(long ignoreMillis) {
        mClickListener.mIgnoreIn = ignoreMillis;
        return this;
    }

    public ClickUtil listener(OnViewClickListener listener) {
        mClickListener.mListener = listener;
        return this;
    }

    private void setListener() {
        if (viewList.isEmpty()) return;
        for (View v : viewList) {
            v.setOnClickListener(mClickListener);
        }
    }

    public interface OnViewClickListener {
        void onViewClick(View v);
    }

    private static class ViewClickListener implements View.OnClickListener {
        private OnViewClickListener mListener;
        private long mIgnoreIn;
        private long clickMillis;

        @Override
        public void onClick(View v) {
            long currentMillis = System.currentTimeMillis();
            // clickMillis starts at 0, so the first click passes. With ignoreIn(500), a click at
            // 1000 is handled, one at 1400 (gap 400) is dropped without moving clickMillis, and
            // one at 1600 (gap 600) is handled. With the default of 0, only clicks in the same
            // millisecond are dropped.
            if (currentMillis - clickMillis <= mIgnoreIn) return;
            clickMillis = currentMillis;
            if (mListener != null) {
                mListener.onViewClick(v);
            }
        }
    }

}
