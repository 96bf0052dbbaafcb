/*
 * Stand-in for the CSJ (bytedance) ad SDK, which cannot be had here: called members only.
 * Ads are plain placeholders (adstub.Placeholder); loads succeed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.Placeholder;

/** A purple AD block over the activity that plays for Placeholder.PLAY_MILLIS. */
public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Placeholder.play(activity, 0xFF6A1B9A, "full-screen video", new Placeholder.Video() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdVideoBarClick();
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onClose(boolean complete) {
                listener.onAdClose();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();
    }
}
