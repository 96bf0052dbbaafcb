/*
 * Stand-in for the Sigmob ad SDK, which cannot be had here: called members only. Ads are plain
 * placeholders (adstub.Placeholder); loads succeed and a video plays through.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import adstub.Placeholder;

/** A green AD block that plays for Placeholder.PLAY_MILLIS; played through, the reward is complete. */
public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd instance = new WindRewardedVideoAd();

    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return instance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener l) {
        listener = l;
    }

    public boolean loadAd(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdPreLoadSuccess(id);
                ready.add(id);
                listener.onVideoAdLoadSuccess(id);
            }
        }, 0);
        return true;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public boolean show(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        ready.remove(id);
        Placeholder.play(activity, 0xFF2E7D32, "reward video", new Placeholder.Video() {
            @Override
            public void onShow() {
                listener.onVideoAdPlayStart(id);
            }

            @Override
            public void onClick() {
                listener.onVideoAdClicked(id);
            }

            @Override
            public void onEnd() {
                listener.onVideoAdPlayEnd(id);
            }

            @Override
            public void onClose(boolean complete) {
                listener.onVideoAdClosed(new WindRewardInfo(complete), id);
            }
        });
        return true;
    }
}
