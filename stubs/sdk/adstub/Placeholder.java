package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad SDK stand-ins (CSJ, Sigmob): the plain placeholder that an ad
 * shows in place of the real creative, a solid block with the word AD.
 */
public final class Placeholder {

    public static final String TAG = "adstub";

    /** How long a placeholder video "plays" before it ends by itself. */
    public static final long PLAY_MILLIS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholder() {
    }

    public static void post(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static TextView block(Context context, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinimumHeight(150);
        view.setOnClickListener(onClick);
        return view;
    }

    /** Calls onShow once the view is on screen. */
    public static void onShown(final View view, final Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Plays a video ad: the block fills a dialog over the activity for PLAY_MILLIS, then closes. */
    public static void play(Activity activity, int color, final String name, final Video video) {
        final boolean[] ended = {false};
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(block(activity, color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, name + " ad clicked");
                video.onClick();
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                Log.i(TAG, name + " ad closed, played through: " + ended[0]);
                video.onClose(ended[0]);
            }
        });
        dialog.show();
        Log.i(TAG, name + " ad shown");
        video.onShow();
        post(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    ended[0] = true;
                    video.onEnd();
                    dialog.dismiss();
                }
            }
        }, PLAY_MILLIS);
    }

    public interface Video {
        void onShow();

        void onClick();

        void onEnd();

        void onClose(boolean complete);
    }
}
