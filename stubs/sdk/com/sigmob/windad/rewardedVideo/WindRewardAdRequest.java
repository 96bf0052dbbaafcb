/*
 * Stand-in for the Sigmob ad SDK, which cannot be had here: called members only. Ads are plain
 * placeholders (adstub.Placeholder); loads succeed and a video plays through.
 */
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {

    private final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
