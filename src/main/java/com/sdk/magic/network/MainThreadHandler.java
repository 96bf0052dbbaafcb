/*
 * Posts RequestCallback results to the main looper, so code on worker threads delivers them on the
 * UI thread. With a null callback every method does nothing, and the copy constructor shares the
 * other handler's callback.
 */
package com.sdk.magic.network;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {

    private RequestCallback callback;

    public MainThreadHandler(RequestCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    public MainThreadHandler(MainThreadHandler handler) {
        super(Looper.getMainLooper());
        callback = handler.callback;
    }

    public synchronized void onSuccess(final String data) {
        if (callback == null) {
            return;
        }
        // The callback runs later on the main thread, after this method has returned, using the
        // data captured by the runnable.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    public synchronized void onSuccess(final HttpResult result) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public synchronized void onFailure(final int code, final String error) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, error);
            }
        });
    }
}
