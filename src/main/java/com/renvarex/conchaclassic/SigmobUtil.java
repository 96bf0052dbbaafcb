/*
 * Loads and then immediately plays Sigmob video ads. Each method sets a new listener on the SDK's
 * shared instance and then calls loadAd, and the listener shows the ad as soon as its cache load
 * succeeds. In the rewarded flow, a fully watched ad sets the skin flag through MagicUtil and
 * reloads the given WebView, so WebAcitivty's request interceptor then serves the alternate
 * script. The full-screen flow only shows toasts for its progress and grants nothing.
 */
package com.renvarex.conchaclassic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class SigmobUtil {
    /**
     * mContext is used only for toasts. activity loads and shows the ad and stores the reward
     * flag. webView is reloaded after a completed view so the page picks up the reward.
     */
    public static void RewardScreeninit(final Context mContext, final Activity activity, final WebView webView) {
        final WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // The placement id in this request is the same one checked by isReady and passed to show
        // in the load callback.
        final WindRewardAdRequest request = new WindRewardAdRequest("YOUR_REWARD_PLACEMENT_ID", "", null);
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {

            @Override
            public void onVideoAdPreLoadSuccess(String s) {
                Toast.makeText(mContext, "激励视频广告数据返回成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoAdPreLoadFail(String s) {
                Toast.makeText(mContext, "激励视频广告数据返回失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoAdLoadSuccess(String s) {
               // Every stage of the ad is reported to the user as a short toast.
               Toast.makeText(mContext, "激励视频广告缓存加载成功", Toast.LENGTH_SHORT).show();

                try {
                    // isReady guards show, so a load callback for an ad that is not playable does
                    // nothing. An IllegalArgumentException thrown by show is printed instead of
                    // propagating out of the SDK callback.
                    if (windRewardedVideoAd.isReady(request.getPlacementId())){
                        windRewardedVideoAd.show(activity,request);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onVideoAdPlayStart(String s) {
               Toast.makeText(mContext, "激励视频广告播放开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoAdPlayEnd(String s) {

            }

            @Override
            public void onVideoAdClicked(String s) {
                Toast.makeText(mContext, "激励视频广告CTA点击事件监听", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                // Only a complete view grants the reward. Closing the ad early just shows a toast.
                if (windRewardInfo.isComplete()) {
                    Log.e("appdebug", "激励视频广告完整播放，给予奖励");
                    Toast.makeText(mContext, "激励视频广告完整播放，给予奖励", Toast.LENGTH_SHORT).show();

                    // The flag is stored before the reload, so the reloaded page's request for
                    // data.js already sees it set and receives the data2.js asset.
                    MagicUtil.set_IsGetSkin(activity,true);
                    webView.reload();
                } else {
                    Toast.makeText(mContext, "激励视频广告关闭", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                Toast.makeText(mContext, "激励视频广告错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {
                Toast.makeText(mContext, "激励视频广告错误", Toast.LENGTH_SHORT).show();
            }
        });
        // The listener is registered before loadAd, so the load callbacks, including the one that
        // triggers show, reach it.
        windRewardedVideoAd.loadAd(activity, request);
    }

    /**
     * Same load-then-show flow as RewardScreeninit, using the full-screen placement. It takes no
     * WebView because closing this ad grants nothing.
     */
    public static void FullScreenInit(final Context mContext, final Activity activity){

        final WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();

        final WindFullScreenAdRequest request = new WindFullScreenAdRequest("YOUR_FULLSCREEN_PLACEMENT_ID", "", null);
        windFullScreenVideoAd.setWindFullScreenVideoAdListener(new WindFullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdPreLoadSuccess(String s) {
                Toast.makeText(mContext, "全屏视频广告数据返回成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFullScreenVideoAdPreLoadFail(String s) {
                Toast.makeText(mContext, "全屏视频广告数据返回失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFullScreenVideoAdLoadSuccess(String s) {
                Toast.makeText(mContext, "全屏视频广告缓存加载成功", Toast.LENGTH_SHORT).show();

                try {
                    // As in the rewarded flow, show runs only when isReady confirms the placement,
                    // and an IllegalArgumentException is printed rather than thrown.
                    if (windFullScreenVideoAd.isReady(request.getPlacementId())){
                        windFullScreenVideoAd.show(activity,request);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFullScreenVideoAdPlayStart(String s) {
                Toast.makeText(mContext, "全屏视频广告播放开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFullScreenVideoAdPlayEnd(String s) {

            }

            @Override
            public void onFullScreenVideoAdClicked(String s) {
                Toast.makeText(mContext, "全屏视频广告CTA点击事件监听", Toast.LENGTH_SHORT).show();
            }

            // Closing only shows a toast. Unlike the rewarded close, no flag is set and no page is
            // reloaded.
            @Override
            public void onFullScreenVideoAdClosed(String s) {
                Toast.makeText(mContext, "全屏视频广告关闭", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFullScreenVideoAdLoadError(WindAdError windAdError, String s) {
                Toast.makeText(mContext, "全屏视频广告错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFullScreenVideoAdPlayError(WindAdError windAdError, String s) {
                Toast.makeText(mContext, "全屏视频广告错误", Toast.LENGTH_SHORT).show();
            }
        });
        // Loading starts only after the listener is in place, so the success callback can show the
        // ad.
        windFullScreenVideoAd.loadAd(activity,request);
    }
}
