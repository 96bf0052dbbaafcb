/*
 * Stand-in for the CSJ (bytedance) ad SDK, which cannot be had here: called members only.
 * Ads are plain placeholders (adstub.Placeholder); loads succeed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

import adstub.Placeholder;

/** An orange AD banner block. */
public class TTNativeExpressAd {

    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = Placeholder.block(context, 0xFFEF6C00, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(Placeholder.TAG, "banner ad clicked");
                listener.onAdClicked(view, 0);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        Placeholder.onShown(view, new Runnable() {
            @Override
            public void run() {
                Log.i(Placeholder.TAG, "banner ad shown");
                listener.onAdShow(view, 0);
            }
        });
        // In this stub, rendering succeeds at once with a fixed 600 by 150 size and never fails.
        // The real SDK reports the rendered size and can report a render failure.
        listener.onRenderSuccess(view, 600, 150);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);
    }
}
