/*
 * Drives the SDK's floating icon and its dialogs with synthetic touch events. The events go
 * through `touch` and `tap`, and timed animations are advanced with `idle`. A typical test logs
 * in, opens the game center through `openGameCenter` and then checks a gesture. `openGameCenter`
 * stores the shown `GameCenter` in `center` so later assertions can check whether it is still
 * showing. The tests cover edge snapping and half-hiding of the icon, the list and item clicks of
 * the game center, the pull-to-refresh and swipe gestures, the float center's page stack,
 * `ViewManager` animations and a missing drawable.
 */
package com.sdk.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixralor.h5game8881.R;
import com.sdk.magic.bean.Game;
import com.sdk.magic.ui.ViewManager;
import com.sdk.magic.ui.float_view.FloatCenter;
import com.sdk.magic.ui.float_view.GameCenter;
import com.sdk.magic.ui.float_view.IndexView;
import com.sdk.magic.ui.float_view.UserInfoView;
import com.sdk.magic.ui.view.LoadMoreListView;
import com.sdk.magic.utils.ResourceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import support.Looping;

/** The floating icon, the game center and the float center. */
public class FloatViewTest extends SdkTestBase {

    /**
     * Events are built with down time and event time 0, so gesture code that measures speed sees
     * only real elapsed time between dispatches.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
    }

    @Test
    public void iconSnapsToEdgeHalfHidesAndOpensGameCenter() {
        login();
        ImageView icon = floatIcon();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, 300, 200);
        touch(icon, MotionEvent.ACTION_MOVE, 310, 210);
        touch(icon, MotionEvent.ACTION_UP, 310, 210);
        idle(600);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) icon.getLayoutParams();
        assertEquals(width - lp.width, lp.x);

        // After a further 2.5 s the icon tilts by -45° and slides half off screen. With a width of
        // 480 and an icon of 100, `x` goes from 380 to 430.
        idle(2500);
        assertEquals(-45f, icon.getRotation(), 0.01f);
        assertEquals(width - lp.width / 2, lp.x);

        tap(icon); // pulls the half-hidden icon back
        assertEquals(width - lp.width, lp.x);
        // Once the icon is fully shown, the next tap opens the game center.
        tap(icon);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameCenter);
    }

    private GameCenter center;

    /** Logs in, taps the icon and waits for the game center's list. */
    private ListView openGameCenter() {
        login();
        tap(floatIcon());
        center = (GameCenter) ShadowDialog.getLatestDialog();
        ViewGroup gameView = (ViewGroup) ((ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0);
        final ListView list = (ListView) gameView.getChildAt(0);
        // The wait lasts until more than one row is laid out, so tests run only after the list has
        // loaded from the server.
        Looping.until(() -> list.getChildCount() > 1);
        return list;
    }

    @Test
    public void gameCenterListsStatsGamesAndOpensOne() {
        ListView list = openGameCenter();

        Game game = (Game) list.getItemAtPosition(0);
        assertEquals("Blocks", game.getName());
        ArrayList<View> shown = new ArrayList<>();
        list.findViewsWithText(shown, "Stack the falling blocks and clear full rows.", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
        final ImageView icon = (ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        // The icon is fetched asynchronously. The wait ends once the shown bitmap is 72 pixels
        // wide, which rules out a placeholder.
        Looping.until(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 72);

        // Clicking a row starts a browsable view intent for that game's URL.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("http://games.example/blocks/"), intent.getData());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        // With unresolvable activity starts checked, a click starts no activity, and the test
        // still finishes without an error.
        shadowOf(activity.getApplication()).checkActivities(true); // no browser installed
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        back(center);
        assertFalse(center.isShowing());
        center.show();
        // A touch 5 px from the right edge lies outside the panel and closes the center once its
        // 500 ms animation is over.
        touch(center.getWindow().getDecorView(), MotionEvent.ACTION_DOWN,
                activity.getResources().getDisplayMetrics().widthPixels - 5, 100);
        idle(500);
        assertFalse(center.isShowing());
    }

    @Test
    public void offlineRefreshToastsAndKeepsTheList() {
        ListView list = openGameCenter();
        int rows = list.getAdapter().getCount();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a refresh shows the offline toast and leaves the row count
        // unchanged.
        shadowOf(manager).setActiveNetworkInfo(null);
        pull((View) list.getParent());
        Looping.until(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, list.getAdapter().getCount());
    }

    /**
     * Pulls down from y=10 to y=400 over two moves and releases, far enough to trigger a refresh.
     */
    private static void pull(View gameView) {
        touch(gameView, MotionEvent.ACTION_DOWN, 100, 10);
        touch(gameView, MotionEvent.ACTION_MOVE, 100, 40);
        touch(gameView, MotionEvent.ACTION_MOVE, 100, 400);
        touch(gameView, MotionEvent.ACTION_UP, 100, 400);
    }

    @Test
    public void tapDuringRefreshDoesNotRefreshAgain() {
        LoadMoreListView list = (LoadMoreListView) openGameCenter();
        AtomicInteger refreshes = new AtomicInteger();
        list.setOnRefreshListener(refreshes::incrementAndGet);
        View gameView = (View) list.getParent();
        // A tap while a refresh is running must not start a second one, so the count stays at 1.
        pull(gameView);
        tap(gameView);
        assertEquals(1, refreshes.get());

        // Only after `stopLoading` and its 400 ms settle does a new pull refresh again.
        list.stopLoading();
        idle(400);
        pull(gameView);
        assertEquals(2, refreshes.get());
    }

    @Test
    public void tapAfterSlowSwipeSpringsBackLeavesGameCenterOpen() throws InterruptedException {
        ListView list = openGameCenter();
        View gameView = (View) list.getParent();
        // A 60 px leftward move spread over 300 ms of real time is slow and short, so the list
        // springs back to translation 0 instead of closing.
        touch(gameView, MotionEvent.ACTION_DOWN, 200, 100);
        touch(gameView, MotionEvent.ACTION_MOVE, 170, 100);
        touch(gameView, MotionEvent.ACTION_MOVE, 140, 100);
        Thread.sleep(300);
        touch(gameView, MotionEvent.ACTION_UP, 140, 100);
        idle(300);
        assertEquals(0f, list.getTranslationX(), 0.01f);

        // A tap after the spring-back must leave the center open.
        tap(gameView);
        idle(500);
        assertTrue(center.isShowing());
    }

    @Test
    public void missingDrawableLoadsAsNull() {
        assertNull(ResourceUtil.getDrawable("missing"));
    }

    @Test
    public void viewManagerPlaysInOnTheShownViewAndOutOnTheReplacedOne() {
        ViewManager manager = new ViewManager(new FrameLayout(activity));
        Animation in = new AlphaAnimation(0, 1);
        Animation out = new AlphaAnimation(1, 0);
        manager.setAnim(in, out, null, null);
        View first = new View(activity);
        View second = new View(activity);
        manager.showView(first);
        manager.showView(second);
        // The incoming view carries the in-animation and the view it replaces carries the
        // out-animation.
        assertSame(in, second.getAnimation());
        assertSame(out, first.getAnimation());
    }

    @Test
    public void floatCenterOpensUserInfoAndGoesBack() {
        FloatCenter center = new FloatCenter(activity);
        center.show();
        FrameLayout container = center.findViewById(R.id.container);
        assertTrue(container.getChildAt(0) instanceof IndexView);

        // Tapping the avatar pushes the user info page. Back pops one page, and a back press on
        // the index page closes the dialog.
        click(container.findViewById(R.id.ivAvatar));
        assertTrue(container.getChildAt(0) instanceof UserInfoView);
        back(center);
        assertTrue(container.getChildAt(0) instanceof IndexView);
        back(center);
        assertFalse(center.isShowing());
    }
}
