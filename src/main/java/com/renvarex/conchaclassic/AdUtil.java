/*
 * Loads two kinds of openadsdk express ads, a banner and a full-screen video, through the shared
 * TTAdManager, and reports each show and click to MagicSDK. Both loads are asynchronous: each
 * method returns at once, and its listener acts later when the SDK answers. The banner path needs
 * getLayout to have run first, because its render callback puts the rendered view into the stored
 * container. The video path shows on the activity stored by setActivity, not on the activity
 * passed in. Load errors are only logged.
 */
package com.renvarex.conchaclassic;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixralor.h5game8881.R;
import com.renvarex.conchaclassic.config.TTAdManagerHolder;
import com.sdk.magic.MagicSDK;

import java.util.List;

/**
 * 穿山甲 banner 与全屏视频广告，展示和点击上报给 MagicSDK
 */
public class AdUtil {

    String TAG = "ixralor";

    private Activity mActivity;
    /**
     * Set by getLayout. onRenderSuccess uses it without a check, so it must be assigned before any
     * banner finishes rendering.
     */
    private FrameLayout mBannerContainer;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /** Finds the banner container of web_activity. */
    public void getLayout(Activity activity) {
        mBannerContainer = activity.findViewById(R.id.banner_container);
    }

    public void loadbanner(Activity activity) {
        // The SDK is asked to render the express view at 600 by 150.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setExpressViewAcceptedSize(600, 150)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "banner: " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A load that returns a null or empty list is dropped without a log. From a
                // non-empty list, only the first ad is used.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        MagicSDK.getInstance().onBannerAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        MagicSDK.getInstance().onBannerAdShow();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing first keeps at most one banner in the container when loadbanner
                        // is called again.
                        mBannerContainer.removeAllViews();
                        mBannerContainer.addView(view);
                    }
                });
                // Rendering is what leads to onRenderSuccess; without this call, the loaded ad is
                // never added to the view tree.
                ad.render();
            }
        });
    }

    /** Loads a full-screen video and shows it on the activity kept by setActivity. */
    public void loadvideoad(Activity activity) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_VIDEO_CODE_ID")
                .setExpressViewAcceptedSize(1080, 1920)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "video: " + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MagicSDK.getInstance().onVideoAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MagicSDK.getInstance().onVideoAdClick();
                    }

                    @Override
                    public void onAdClose() {
                    }
                });
                // The ad is shown as soon as it loads and is not kept for later. onAdClose is
                // empty, so closing the video reports nothing.
                ad.showFullScreenVideoAd(mActivity);
            }
        });
    }
}
