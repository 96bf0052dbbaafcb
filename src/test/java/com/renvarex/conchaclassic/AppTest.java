/*
 * Starts the app the way Android would and checks what the player sees and what gets reported.
 * Every report goes to the shared `StatsServer`, which `setUp` clears before each test, and
 * `awaitReport` waits for a line with the method path and a fragment of its JSON body. The tests
 * cover the new-day reset at app start, the splash ad and its timed hand-off to the game screen,
 * the game screen's banner and play-time reports, the magic-scheme video links, and the reward
 * video that unlocks the skin and swaps `data.js`. `client` and `request` drive the game screen's
 * `WebViewClient` directly, without a real page.
 */
package com.renvarex.conchaclassic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixralor.h5game8881.R;
import com.renvarex.conchaclassic.config.TTAdManagerHolder;
import com.sdk.magic.MagicSDK;
import com.sdk.magic.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import stats.StatsServer;
import support.Looping;

/** The app as Android starts it, through its manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * JSON fragments of ad reports. `show_type` picks the ad kind (1 splash, 4 banner, 2 video, as
     * these constants use it), and `type` is 1 for a show and 2 for a click.
     */
    private static final String SPLASH_SHOW = "\"show_type\":\"1\",\"type\":1";
    private static final String BANNER_SHOW = "\"show_type\":\"4\",\"type\":1";
    private static final String VIDEO_SHOW = "\"show_type\":\"2\",\"type\":1";
    private static final String VIDEO_CLICK = "\"show_type\":\"2\",\"type\":2";

    private StatsServer stats;
    private Application app;

    @Before
    public void setUp() {
        // The server is shared across tests, so it is cleared here; otherwise `awaitReport` could
        // match a report left over from an earlier test.
        stats = StatsServer.shared();
        stats.clear();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void appStartResetsTheAdCountOnANewDayAndStartsTheSdks() {
        SharedPreferences prefs = app.getSharedPreferences("magic_util", Context.MODE_PRIVATE);
        // This pattern matches the date string the app stores, so comparing it with `get_Date`
        // checks that startup recorded today.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertTrue(app instanceof MyAdApplication);
        assertEquals(today, MagicUtil.get_Date(app));
        assertNotNull(TTAdManagerHolder.get());
        assertSame(app, MagicSDK.getInstance().getContext());

        // A second `onCreate` on the same day keeps the stored ad count of 3. It still clears the
        // skin flag and sets `isFirstStart`.
        prefs.edit().putInt("adshowtime", 3).putBoolean("isGetSkin", true).apply();
        app.onCreate();
        assertEquals("same day keeps the count", 3, prefs.getInt("adshowtime", -1));
        assertFalse(MagicUtil.get_IsGetSkin(app));
        assertTrue(prefs.getBoolean("isFirstStart", false));

        // Moving the stored date back makes the next start a new day. The count goes from 3 to 0
        // and the stored date becomes today again.
        prefs.edit().putString("date", "2000年01月01日").apply();
        app.onCreate();
        assertEquals(0, prefs.getInt("adshowtime", -1));
        assertEquals(today, MagicUtil.get_Date(app));
    }

    @Test
    public void splashShowsItsAdAndOpensTheGameWhenItTimesOver() {
        // Resolving the launcher intent from the manifest checks that the splash screen is what
        // Android opens first.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, splash.mSplashContainer.getChildCount());
        awaitReport("/api/burying/ad", SPLASH_SHOW);
        // While the splash is still counting, nothing has been started yet.
        assertNull(shadowOf(app).getNextStartedActivity());

        // After five seconds of looper time the splash finishes itself and starts the game screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        assertEquals(WebAcitivty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameScreenLoadsTheGameWithABannerAndReportsPlayTime() {
        ActivityController<WebAcitivty> controller = Robolectric.buildActivity(WebAcitivty.class).setup();
        WebView webView = controller.get().findViewById(R.id.webview);
        assertEquals("http://games.example/light-it-up2/", shadowOf(webView).getLastLoadedUrl());
        // Entering the game sends a play report carrying the device uid, and showing the banner
        // sends its own show report.
        awaitReport("/api/burying/game", "device_uid");
        awaitReport("/api/burying/ad", BANNER_SHOW);
        FrameLayout banner = controller.get().findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        banner.getChildAt(0).performClick();
        awaitReport("/api/burying/ad", "\"show_type\":\"4\",\"type\":2");

        // A link to any other host is taken over (`true`) and not loaded, so the last loaded URL
        // is still the game's.
        assertTrue(client(webView).shouldOverrideUrlLoading(webView, request("http://elsewhere.example/")));
        assertEquals("http://games.example/light-it-up2/", shadowOf(webView).getLastLoadedUrl());

        controller.destroy();
        // Destroying the activity unregisters every receiver it registered.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void magicLinksOpenTheSigmobVideos() {
        WebView webView = gameWebView();
        // An unknown magic link opens no dialog.
        client(webView).shouldOverrideUrlLoading(webView, request("magic://unknown"));
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        client(webView).shouldOverrideUrlLoading(webView, request(MagicUtil.SCHEMA_FULLSCREEN_VIDEO));
        shadowOf(getMainLooper()).idle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // The full-screen video closes by itself after three seconds, and only the reward video
        // sets the skin flag.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(video.isShowing());
        assertFalse("only the reward video unlocks the skin", MagicUtil.get_IsGetSkin(app));
    }

    @Test
    public void completedRewardVideoUnlocksTheSkinAndSwapsDataJs() throws Exception {
        WebView webView = gameWebView();
        WebViewClient client = client(webView);
        WebResourceRequest dataJs = request("http://games.example/light-it-up2/data.js");
        // Before the skin is unlocked, `data.js` is not intercepted and goes to the network as
        // usual (`null`).
        assertNull(client.shouldInterceptRequest(webView, dataJs));

        client.shouldOverrideUrlLoading(webView, request(MagicUtil.SCHEMA_REWARD_VIDEO));
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(MagicUtil.get_IsGetSkin(app));
        // When the reward video completes, the skin flag is set and the page is reloaded exactly
        // once so that it asks for `data.js` again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(MagicUtil.get_IsGetSkin(app));
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // After the unlock, the same request is answered from the bundled `data2.js` asset.
        WebResourceResponse response = client.shouldInterceptRequest(webView, dataJs);
        assertEquals(FileUtil.inputStream2String(app.getAssets().open("data2.js")),
                FileUtil.inputStream2String(response.getData()));
    }

    @Test
    public void videoAdAfterTheSplashIsShownAndReported() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AdUtil adUtil = new AdUtil();
        adUtil.setActivity(activity);
        adUtil.loadvideoad(activity);
        shadowOf(getMainLooper()).idle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        awaitReport("/api/burying/ad", VIDEO_SHOW);
        ((FrameLayout) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
        awaitReport("/api/burying/ad", VIDEO_CLICK);
    }

    private WebView gameWebView() {
        return Robolectric.buildActivity(WebAcitivty.class).setup().get().findViewById(R.id.webview);
    }

    private static WebViewClient client(WebView webView) {
        return shadowOf(webView).getWebViewClient();
    }

    /**
     * Report lines read as method, path and body separated by spaces. Wrapping the path in spaces
     * keeps "/api/burying/ad" from also matching a longer path that begins with it.
     */
    private void awaitReport(String path, String part) {
        Looping.until(() -> stats.received().stream()
                .anyMatch(line -> line.contains(" " + path + " ") && line.contains(part)));
    }

    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
