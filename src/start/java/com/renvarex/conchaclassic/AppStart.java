package com.renvarex.conchaclassic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ixralor.h5game8881.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stats.StatsServer;

/**
 * Starts the app the way Android does, with Robolectric as its host: the stats stand-in first, then
 * the manifest's application and the launcher activity from its launcher intent; it follows the
 * splash to the game screen. The stand-ins print each ad shown and each report received.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        launch(AppStart.class);
    }

    /** Starts the stats stand-in, then runs the given start under Robolectric. */
    static void launch(Class<?> start) {
        StatsServer.shared();
        Result result = new JUnitCore().run(start);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("app started: " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        run(Duration.ofSeconds(6));

        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", next: " + next.getComponent().getShortClassName());
        Activity game = open(next);
        run(Duration.ofSeconds(4));
        WebView webView = game.findViewById(R.id.webview);
        System.out.println("game screen shows " + shadowOf(webView).getLastLoadedUrl());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("screen opened: " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper for the given time, letting reports reach the stats stand-in. */
    static void run(Duration time) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(time.dividedBy(10));
            Thread.sleep(100);
        }
    }
}
