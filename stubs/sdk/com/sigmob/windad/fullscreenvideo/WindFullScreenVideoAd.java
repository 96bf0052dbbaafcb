/*
 * Stand-in for the Sigmob ad SDK, which cannot be had here: called members only. Ads are plain
 * placeholders (adstub.Placeholder); loads succeed and a video plays through.
 */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import adstub.Placeholder;

/** A teal AD block that plays for Placeholder.PLAY_MILLIS. */
public class WindFullScreenVideoAd {

    private static final WindFullScreenVideoAd instance = new WindFullScreenVideoAd();

    private final Set<String> ready = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return instance;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener l) {
        listener = l;
    }

    public boolean loadAd(Activity activity, WindFullScreenAdRequest request) {
        final String id = request.getPlacementId();
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                // Each load here succeeds on a posted task, so the load and play error callbacks
                // are never called, unlike the Sigmob SDK, which reports failures through them.
                listener.onFullScreenVideoAdPreLoadSuccess(id);
                ready.add(id);
                listener.onFullScreenVideoAdLoadSuccess(id);
            }
        }, 0);
        return true;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public boolean show(Activity activity, WindFullScreenAdRequest request) {
        final String id = request.getPlacementId();
        ready.remove(id);
        Placeholder.play(activity, 0xFF00838F, "Sigmob full-screen video", new Placeholder.Video() {
            @Override
            public void onShow() {
                listener.onFullScreenVideoAdPlayStart(id);
            }

            @Override
            public void onClick() {
                listener.onFullScreenVideoAdClicked(id);
            }

            @Override
            public void onEnd() {
                listener.onFullScreenVideoAdPlayEnd(id);
            }

            @Override
            public void onClose(boolean complete) {
                listener.onFullScreenVideoAdClosed(id);
            }
        });
        return true;
    }
}
