/*
 * Worker loop for the network queue. For each request it opens the connection, treats any 2xx
 * status as success, reads the whole body into memory, stores it in the cache when the request
 * allows caching, and posts the result to the main thread. Each outcome (success, HTTP error or
 * IOException) is posted as a Runnable, so callbacks and finish run on the main thread and not on
 * this worker.
 */
package com.sdk.magic.network.http;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.BlockingQueue;

/**
 * Performs requests from the network queue, caches the responses of caching requests and posts
 * the results to the main thread.
 */
public class NetworkDispatcher extends Dispatcher {

    private final Network mNetwork;
    private final Cache mCache;
    private final Handler mDelivery;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, Cache cache,
                             Handler delivery) {
        super(queue);
        mNetwork = network;
        mCache = cache;
        mDelivery = delivery;
    }

    @Override
    void dispatch(final Request<?> request) {
        try {
            HttpURLConnection conn = mNetwork.open(request);
            final int code = conn.getResponseCode();
            // Integer division keeps only the first digit: 204 gives 2 and passes, while 304 gives
            // 3 and is delivered as a failure.
            if (code / 100 != 2) {
                final String msg = conn.getResponseMessage();
                conn.disconnect();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliverFailure(code, msg);
                    }
                });
                return;
            }
            // Caching happens on this thread before delivery, so a later request with the same key
            // can hit the cache even before this callback runs.
            final byte[] data = readAll(conn.getInputStream());
            if (request.shouldCache()) {
                mCache.put(request.getCacheKey(), new Cache.Entry(data));
            }
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverSuccess(data);
                }
            });
        } catch (final IOException e) {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    // -1 marks that no HTTP status was received.
                    request.deliverFailure(-1, e.toString());
                }
            });
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Only the stream is closed here; the connection is not disconnected on the success path.
        in.close();
        return out.toByteArray();
    }
}
