/*
 * Checks the remaining public calls of `MagicSDK` against the stats server and Robolectric
 * shadows. These are init with its crash handler, ad show and click reports, logout and release,
 * the exit dialog, pay, and role reports. Tests that replace global state (the default crash
 * handler, the test payment flag) put it back in `finally` so later tests see the usual setup.
 */
package com.sdk.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.sdk.magic.bean.PayParams;
import com.sdk.magic.callback.ExitCallback;
import com.sdk.magic.callback.InitCallback;
import com.sdk.magic.utils.CrashHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import billing.BillingService;
import support.Looping;

/** Init, ad reports, logout and release, exit, pay and role reports. */
public class SdkCallsTest extends SdkTestBase {

    @Test
    public void initReportsSuccessAndHandsCrashesOn() {
        final List<Object> seen = new ArrayList<>();
        // A recording handler is installed first, so the test can see that the SDK's
        // `CrashHandler` passes crashes on to the handler it replaced.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen.add(e));
        try {
            MagicSDK.getInstance().init(RuntimeEnvironment.getApplication(), new InitCallback() {
                @Override
                public void onSuccess() {
                    seen.add("ok");
                }

                @Override
                public void onFailure(String msg) {
                    seen.add(msg);
                }
            });
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof CrashHandler);
            RuntimeException crash = new RuntimeException("crash");
            handler.uncaughtException(Thread.currentThread(), crash);
            // Init reports success first, and the crash then reaches the recording handler.
            assertEquals(List.of("ok", crash), seen);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
            // The handler is reset and the SDK is initialised again without a callback, so later
            // tests start from a plain init.
            MagicSDK.getInstance().init(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void adShowAndClickReported() throws Exception {
        MagicSDK.getInstance().onSplashAdShow();
        MagicSDK.getInstance().onBannerAdClick();
        Looping.until(() -> received("POST /api/burying/ad ").size() == 2);
        // The reports are counted again after `settle`, which rules out a third report arriving
        // late.
        settle();
        String ads = String.join("\n", received("POST /api/burying/ad "));
        assertEquals(2, received("POST /api/burying/ad ").size());
        // The splash show has type 1 and the banner click has type 2, each ending its JSON body.
        assertTrue(ads, ads.contains("\"show_type\":\"1\",\"type\":1}"));
        assertTrue(ads, ads.contains("\"show_type\":\"4\",\"type\":2}"));
    }

    @Test
    public void logoutAndReleaseRemoveTheIcon() {
        final boolean[] loggedOut = {false};
        MagicSDK.getInstance().registerLogoutCallback(() -> loggedOut[0] = true);
        login();
        assertNotNull(floatIcon());
        // Logout runs the registered callback and removes the floating icon once the main looper
        // has run.
        MagicSDK.getInstance().logout();
        idle(0);
        assertTrue(loggedOut[0]);
        assertNull(floatIcon());

        login();
        MagicSDK.getInstance().onEnterGame(activity);
        Looping.until(() -> received("POST /api/burying/game ").size() == 1);
        // Release after entering the game removes the icon and unregisters the minute-tick
        // receiver.
        MagicSDK.getInstance().onRelease();
        idle(0);
        assertNull(floatIcon());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
    }

    @Test
    public void exitAsksThePlayer() {
        final List<String> answers = new ArrayList<>();
        ExitCallback callback = new ExitCallback() {
            @Override
            public void onExit() {
                answers.add("exit");
            }

            @Override
            public void onBackToGame() {
                answers.add("back");
            }
        };
        // The negative button answers "back to game" and the positive button answers "exit", in
        // the order they were pressed, and the dialog closes.
        MagicSDK.getInstance().exit(activity, callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        MagicSDK.getInstance().exit(activity, callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(List.of("back", "exit"), answers);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void payReachesTheGameOnlyWhenPaid() {
        PayParams order = new PayParams();
        order.productName = "gems";
        order.amount = 600;
        final int[] paid = {0};
        // Without the test payment flag the game is never told, so the count stays 0.
        MagicSDK.getInstance().pay(activity, order, () -> paid[0]++);
        assertEquals(0, paid[0]);
        BillingService.setPaidForTest(true);
        try {
            MagicSDK.getInstance().pay(activity, order, () -> paid[0]++);
        } finally {
            // The flag is reset even if `pay` throws, so it cannot leak into other tests.
            BillingService.setPaidForTest(false);
        }
        assertEquals(1, paid[0]);
    }

    @Test
    public void roleCreateAndUpgradeReported() {
        MagicSDK.getInstance().onRoleCreate("r1", "hero");
        MagicSDK.getInstance().onRoleUpgrade("r1", "12");
        // The create report carries the role's name and the upgrade report carries its level.
        Looping.until(() -> received("POST /api/burying/role ").size() == 2);
        String roles = String.join("\n", received("POST /api/burying/role "));
        assertTrue(roles, roles.contains("\"role_id\":\"r1\",\"role_name\":\"hero\"}"));
        assertTrue(roles, roles.contains("\"role_id\":\"r1\",\"role_level\":\"12\"}"));
    }
}
