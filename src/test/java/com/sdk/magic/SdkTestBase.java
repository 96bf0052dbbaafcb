package com.sdk.magic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixralor.h5game8881.R;
import com.sdk.magic.bean.User;
import com.sdk.magic.callback.LoginCallback;
import com.sdk.magic.ui.SDKActivity;
import com.sdk.magic.ui.float_view.FloatIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stats.StatsServer;

/** The game's activity, the stats stand-in and the few steps the SDK tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected static StatsServer stats;
    protected Activity activity;

    @BeforeClass
    public static void startStats() {
        stats = StatsServer.shared();
    }

    @After
    public void removeIcon() {
        FloatIcon.getInstance().destroy();
        idle(0);
    }

    @Before
    public void openGame() {
        activity = Robolectric.buildActivity(SDKActivity.class).setup().get();
        stats.clear();
    }

    /** Requests the stand-in took whose line starts with prefix, e.g. "PUT /api/burying/game/". */
    protected static List<String> received(String prefix) {
        List<String> lines = new ArrayList<>();
        for (String line : stats.received()) {
            if (line.startsWith(prefix)) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Runs the main looper with its clock moved on (animations, the icon's 2 s idle). */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Gives late background requests (a retry) half a second to arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static long lastClick;

    /** Clicks after ClickUtil's 500 ms guard, which runs on the wall clock. */
    protected static void click(View view) {
        long wait = lastClick + 510 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastClick = System.currentTimeMillis();
        assertTrue(view.performClick());
        idle(0);
    }

    protected static void back(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
    }

    /** The game's login call; [0] is the user on success, [1] is set on cancel. */
    protected User[] startLogin() {
        final User[] result = new User[2];
        MagicSDK.getInstance().login(activity, new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                result[0] = user;
            }

            @Override
            public void onCancel() {
                result[1] = new User();
            }
        });
        return result;
    }

    /** Fills the login dialog's phone page and taps 登录. */
    protected static void loginWith(Dialog dialog, String phone, String code) {
        ((EditText) dialog.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.etCode)).setText(code);
        click(dialog.findViewById(R.id.btnLogin));
    }

    protected User login() {
        User[] result = startLogin();
        loginWith(ShadowDialog.getLatestDialog(), "13800000000", "1234");
        return result[0];
    }

    /** The floating icon's window, or null when none is shown. */
    protected static ImageView floatIcon() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof ImageView) {
                return (ImageView) view;
            }
        }
        return null;
    }
}
