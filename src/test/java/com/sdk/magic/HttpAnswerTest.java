/*
 * Checks the `HttpResult` answers that the reports depend on: a reply with a non-zero code counts
 * as a failure with a message, and an offline request fails without reaching the server. Both
 * tests share `callback`, which stores the answer in `result`, and wait until that slot is filled.
 */
package com.sdk.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.sdk.magic.network.HttpResult;
import com.sdk.magic.network.HttpUtil;
import com.sdk.magic.network.RequestCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.Looping;

/** The answers the reports rest on: a non-zero code, and offline. */
public class HttpAnswerTest extends SdkTestBase {

    /**
     * A one-slot holder that the anonymous callback can write to. It is `null` until an answer
     * arrives.
     */
    private final HttpResult[] result = new HttpResult[1];
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(HttpResult httpResult) {
            result[0] = httpResult;
        }
    };

    @Test
    public void nonZeroCodeIsNoSuccess() {
        // The server rejects an unknown uid, so the answer carries a non-zero status and a
        // non-empty message, and `success()` is `false`.
        HttpUtil.gameCount("no-such-uid", 5, callback);
        Looping.until(() -> result[0] != null);
        assertFalse(result[0].success());
        assertNotEquals(0, result[0].getStatusCode());
        assertFalse(TextUtils.isEmpty(result[0].getMessage()));
    }

    @Test
    public void offlineAnswersWithoutSending() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        HttpUtil.gameList(activity, callback);
        Looping.until(() -> result[0] != null);
        assertEquals("网络不可用", result[0].getMessage());
        assertFalse(result[0].success());
        // A body that is not JSON, such as an HTML page, also counts as no success.
        assertFalse(new HttpResult("<html>busy</html>").success());
        // `settle` gives any stray send time to arrive, so an empty `received` list shows that no
        // request was sent.
        settle();
        assertTrue(received("GET /api/ad-game/list").isEmpty());
    }
}
