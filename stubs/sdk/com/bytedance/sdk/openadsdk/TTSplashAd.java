/*
 * Stand-in for the CSJ (bytedance) ad SDK, which cannot be had here: called members only.
 * Ads are plain placeholders (adstub.Placeholder); loads succeed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstub.Placeholder;

/** Shows a blue AD block with a skip label; it times over SHOW_MILLIS after it is shown. */
public class TTSplashAd {

    public static final long SHOW_MILLIS = 5000;

    private final FrameLayout view;
    private final TextView skip;
    private AdInteractionListener listener;
    private boolean over;

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.addView(Placeholder.block(context, 0xFF1565C0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(Placeholder.TAG, "splash ad clicked");
                // The click type passed here is always 0, whereas the CSJ SDK uses this argument
                // to report the ad's interaction type.
                listener.onAdClicked(view, 0);
            }
        }), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0xFF263238);
        skip.setPadding(30, 15, 30, 15);
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener l) {
        listener = l;
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!over) {
                    over = true;
                    Log.i(Placeholder.TAG, "splash ad skipped");
                    l.onAdSkip();
                }
            }
        });
        Placeholder.onShown(view, new Runnable() {
            @Override
            public void run() {
                Log.i(Placeholder.TAG, "splash ad shown");
                l.onAdShow(view, 0);
                Placeholder.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!over) {
                            over = true;
                            Log.i(Placeholder.TAG, "splash ad timed over");
                            l.onAdTimeOver();
                        }
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
