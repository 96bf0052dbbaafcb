/*
 * Shows a TTAdSdk splash ad in a full-screen FrameLayout, then moves on to WebAcitivty.
 * loadSplashAd is given 3000 ms to load. A load error, a timeout, a skip and the end of the
 * countdown all lead to goToMainActivity. That method starts a video ad load through AdUtil,
 * launches the web activity and finishes this one. Show and click events are forwarded to
 * MagicSDK.
 */
package com.renvarex.conchaclassic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.sdk.magic.MagicSDK;
import com.sigmob.windad.WindAds;
import com.renvarex.conchaclassic.config.TTAdManagerHolder;

public class SplashActivity extends Activity {


    String TAG = "ixralor";


    /**
     * Built in code rather than from a layout; it holds the splash view once the ad loads.
     */
    FrameLayout mSplashContainer;
    TTAdNative mTTAdNative;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // WindAds asks for runtime permissions before any ad is requested.
        WindAds.requestPermission(this);
        mSplashContainer = new FrameLayout(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(mSplashContainer, params);
        // Created from this activity after setContentView, so the splash view can be attached to
        // mSplashContainer.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // The 1080 by 1920 size is the expected size for a template splash ad.
        AdSlot adSlot = new AdSlot.Builder()
                //1.开屏广告代码位id
                .setCodeId("YOUR_SPLASH_CODE_ID")
                //2.模板广告需要设置期望个性化模板广告的大小
                .setExpressViewAcceptedSize(1080, 1920)
                .build();

        // The third argument, 3000, is the load timeout in milliseconds; when it passes without a
        // load, onTimeout fires.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, s);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                Log.d(TAG, "开屏广告请求成功");
                if (splashAd == null) {
                    return;
                }
                //获取SplashView
                View view = splashAd.getSplashView();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.removeAllViews();
                // The existing views are removed first, so only one splash view is ever shown.
                mSplashContainer.addView(view);
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        // A click is only reported. Navigation waits for a skip or the end of the
                        // countdown.
                        MagicSDK.getInstance().onSplashAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        MagicSDK.getInstance().onSplashAdShow();
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        // Skip and countdown end both go on to the game.
                        goToMainActivity();

                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");

                        goToMainActivity();
                    }
                });
            }
        }, 3000);
    }

    //跳转到主页面
    private void goToMainActivity() {
        // AdUtil is bound to this activity and starts loading a video ad before the switch. finish
        // then takes the splash screen out of the back stack, so Back does not return to it.
        AdUtil adUtil = new AdUtil();
        adUtil.setActivity(this);
        adUtil.loadvideoad(this);
        Intent intent = new Intent(this, WebAcitivty.class);
        startActivity(intent);
        finish();
    }
}
