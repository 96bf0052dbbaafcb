/*
 * Walks through one session of the SDK from the game's side under Robolectric: it logs in through
 * the login dialog, opens the game center from the floating icon, reports a role, asks for a
 * payment, answers the exit dialog, logs out and fetches the game list over JHttp. Each step
 * prints what it saw. The class passes itself as the login and exit callback, so those answers
 * land in its own overrides. `AppStart.run` is called after each asynchronous step so that pending
 * work can finish before the next step reads the screen.
 */
package com.renvarex.conchaclassic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.ixralor.h5game8881.R;
import com.sdk.magic.MagicSDK;
import com.sdk.magic.bean.Game;
import com.sdk.magic.bean.PayParams;
import com.sdk.magic.bean.User;
import com.sdk.magic.callback.ExitCallback;
import com.sdk.magic.callback.LoginCallback;
import com.sdk.magic.network.JHttp;
import com.sdk.magic.network.UrlManager;
import com.sdk.magic.network.http.HttpCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A game calling the SDK on its game screen; it is its own login and exit callback. */
@RunWith(RobolectricTestRunner.class)
public class SdkExample implements LoginCallback, ExitCallback {

    /**
     * Entry point for running the walkthrough outside a test runner; it hands this class to
     * `AppStart.launch`.
     */
    public static void main(String[] args) {
        AppStart.launch(SdkExample.class);
    }

    @Test
    public void play() throws Exception {
        // The game screen is the host activity for every SDK call below, so it is fully set up
        // before login starts.
        Activity game = Robolectric.buildActivity(WebAcitivty.class).setup().get();
        MagicSDK sdk = MagicSDK.getInstance();
        sdk.registerLogoutCallback(() -> System.out.println("logout: callback"));
        sdk.login(game, this);
        // `login` shows a dialog; the latest shown dialog is that login dialog, and its phone and
        // code fields are filled so the login button gets past its empty-field checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPhone)).setText("13800000000");
        ((EditText) dialog.findViewById(R.id.etCode)).setText("1234");
        dialog.findViewById(R.id.btnLogin).performClick();
        AppStart.run(Duration.ofSeconds(1));

        // After login the floating icon is added as a window on top of the activity's own window,
        // which is index 0, so it is taken from index 1.
        View icon = WindowManagerGlobal.getInstance().getWindowViews().get(1);
        System.out.println("floating icon: " + icon.getClass().getSimpleName() + ", tapped");
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Tapping the icon opens the game center dialog; its list is the first child of the first
        // child of the content frame.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        AppStart.run(Duration.ofSeconds(2));
        // The loop stops one short of the adapter's count, so the last adapter position is never
        // read as a `Game`.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            Game row = (Game) list.getItemAtPosition(i);
            System.out.println("game center row: " + row.getName() + " " + row.getUrl());
        }

        sdk.onRoleCreate("r1", "hero");
        sdk.onRoleUpgrade("r1", "12");
        PayParams order = new PayParams();
        order.productName = "gems";
        order.amount = 600;
        sdk.pay(game, order, () -> System.out.println("pay: paid"));
        // The pay callback prints only when the payment goes through, so this line states that a
        // missing "paid" line is expected.
        System.out.println("pay: gems x600 asked; the game is told only once it is paid");
        sdk.exit(game, this);
        // The negative button is the "keep playing" answer, which reaches `onBackToGame` rather
        // than `onExit`.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppStart.run(Duration.ofSeconds(1));
        sdk.logout();

        JHttp http = new JHttp();
        http.get(UrlManager.GAME_LIST, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                System.out.println("JHttp GET game list: " + t);
            }
        });
        AppStart.run(Duration.ofSeconds(1));
        // The client is destroyed only after the run has given the GET a second to answer.
        http.destroy();
    }

    @Override
    public void onSuccess(User user) {
        System.out.println("login: onSuccess");
    }

    @Override
    public void onCancel() {
        System.out.println("login: onCancel");
    }

    @Override
    public void onExit() {
        System.out.println("exit: onExit");
    }

    @Override
    public void onBackToGame() {
        System.out.println("exit: 继续游戏 -> onBackToGame");
    }
}
