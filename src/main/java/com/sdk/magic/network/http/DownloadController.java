/*
 * Drives one FileRequest download. resume starts a worker thread that opens the connection through
 * the request's config, streams the body into the target file, and then posts success or failure
 * to the main thread. mRunning, guarded by this object's monitor, keeps at most one worker running
 * per controller. stop only sets a flag that the copy loop checks, so the worker ends after its
 * current read and delivers nothing.
 */
package com.sdk.magic.network.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Runs one download on its own thread. A stopped or failed download goes on with resume().
 */
public class DownloadController implements Runnable {

    private final FileRequest mRequest;
    private boolean mRunning;
    private volatile boolean mStopped;

    DownloadController(FileRequest request) {
        mRequest = request;
    }

    /**
     * Comparing File objects means the same path string given twice matches, while the URL must
     * match exactly.
     */
    boolean isTask(String url, String target) {
        return mRequest.getUrl().equals(url)
                && mRequest.getTarget().equals(new File(target));
    }

    /**
     * Starts the download, or goes on from the bytes already in the target file.
     */
    public synchronized void resume() {
        // A second resume while a worker is running is ignored.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStopped = false;
        new Thread(this, "download").start();
    }

    void stop() {
        mStopped = true;
    }

    @Override
    public void run() {
        boolean ok = false;
        // Stays -1 when an IOException ends the attempt, which matches the -1 that HttpCallBack
        // documents for "no response".
        int errorNo = -1;
        String strMsg = null;
        try {
            HttpURLConnection conn = mRequest.getConfig().mNetwork.open(mRequest);
            int code = conn.getResponseCode();
            // 206: 续传部分，追加；200: 完整文件，重写
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                // The append offset comes from FileRequest's Range header, which asks for bytes
                // starting at the current file length. A server that ignores the header answers
                // 200 with the whole file, which then overwrites what is there.
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(mRequest.getTarget(), code == HttpURLConnection.HTTP_PARTIAL)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // mStopped is checked before each read, so stop ends the copy within one
                    // 8192-byte buffer.
                    while (!mStopped && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                // A stopped copy also reaches this line with ok true; the mStopped check below
                // keeps it from reporting.
                ok = true;
            } else {
                errorNo = code;
                strMsg = conn.getResponseMessage();
                conn.disconnect();
            }
        } catch (IOException e) {
            strMsg = e.toString();
        }
        // Cleared before delivery, so a resume called from inside the callback can start a new
        // worker.
        synchronized (this) {
            mRunning = false;
        }
        final HttpCallBack callback = mRequest.getCallback();
        // A stopped download, or a request with no callback, reports nothing.
        if (mStopped || callback == null) {
            return;
        }
        final boolean success = ok;
        final int code = errorNo;
        final String msg = strMsg;
        mRequest.getConfig().mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(mRequest.getTarget().getPath());
                } else {
                    callback.onFailure(code, msg);
                }
            }
        });
    }
}
