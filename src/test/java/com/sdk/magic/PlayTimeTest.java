/*
 * Checks the play-time reports. Entering the game POSTs a start report, whose answer gives the
 * `uid`, and every third minute tick PUTs the seconds played under that uid. `field` reads and
 * writes private fields of the `GameCountManager` singleton so each test starts from a known tick
 * count and can force an unknown uid. `leaveGame` releases the SDK after every test so no tick
 * receiver carries over.
 */
package com.sdk.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;

import com.sdk.magic.manager.GameCountManager;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import support.Looping;

/** Play-time reports, and the one retry of a rejected report. */
public class PlayTimeTest extends SdkTestBase {

    private static final String PUT = "PUT /api/burying/game/";

    /**
     * With no value given it only reads. The `(Object) null` cast at the call site passes `null`
     * as one element, not as a `null` array.
     */
    private static Object field(String name, Object... value) throws Exception {
        Field field = GameCountManager.class.getDeclaredField(name);
        field.setAccessible(true);
        if (value.length > 0) {
            field.set(GameCountManager.getInstance(), value[0]);
        }
        return field.get(GameCountManager.getInstance());
    }

    /** Enters the game and waits for the uid of the start report; the tick count starts at 0. */
    private String enterGame() throws Exception {
        // Clearing the uid first lets the wait below tell the new start report from an earlier
        // one, and zeroing the tick count makes the third tick report.
        field("uid", (Object) null);
        field("timeTik", 0);
        MagicSDK.getInstance().onEnterGame(activity);
        Looping.until(() -> {
            try {
                return !TextUtils.isEmpty((String) field("uid"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return (String) field("uid");
    }

    /** The system's minute ticks, three of them. */
    private void threeTicks() {
        for (int i = 0; i < 3; i++) {
            activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            // Idling after each broadcast lets the receiver run before the next tick is sent.
            idle(0);
        }
    }

    @After
    public void leaveGame() {
        MagicSDK.getInstance().onRelease();
    }

    @Test
    public void startThenSecondsPlayedOnEveryThirdTick() throws Exception {
        String uid = enterGame();
        assertEquals(1, received("POST /api/burying/game ").size());
        threeTicks();
        Looping.until(() -> received(PUT).size() == 1);
        // After the one PUT arrives, `settle` makes sure no second one follows.
        settle();
        List<String> puts = received(PUT);
        assertEquals(1, puts.size());
        assertTrue(puts.get(0), puts.get(0).startsWith(PUT + uid + " "));
        assertTrue(puts.get(0), puts.get(0).contains("\"duration\":"));
    }

    @Test
    public void rejectedReportIsSentOnceMore() throws Exception {
        enterGame();
        // The uid is replaced with one the server rejects, so the first PUT fails, a second is
        // sent under the same uid, and `settle` shows there is no third.
        field("uid", "no-such-uid");
        threeTicks();
        Looping.until(() -> received(PUT).size() == 2);
        settle();
        List<String> puts = received(PUT);
        assertEquals(2, puts.size());
        assertTrue(puts.get(1), puts.get(1).startsWith(PUT + "no-such-uid "));
    }
}
