/*
 * Sits between the cache queue and the network queue. It looks up each request by cache key in the
 * shared static cache, posts a hit to the main thread and forwards a miss unchanged to the network
 * queue.
 */
package com.sdk.magic.network.http;

import java.util.concurrent.BlockingQueue;

/**
 * Answers caching requests from the cache; a miss goes on to the network queue.
 */
public class CacheDispatcher extends Dispatcher {

    private final BlockingQueue<Request<?>> mNetworkQueue;
    private final HttpConfig mConfig;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue,
                           BlockingQueue<Request<?>> networkQueue, HttpConfig config) {
        super(cacheQueue);
        mNetworkQueue = networkQueue;
        mConfig = config;
    }

    @Override
    public void run() {
        // Runs once on the dispatcher thread before the first request is taken.
        HttpConfig.mCache.initialize();
        super.run();
    }

    @Override
    void dispatch(final Request<?> request) {
        // Reads the static HttpConfig.mCache rather than a cache passed in.
        final Cache.Entry entry = HttpConfig.mCache.get(request.getCacheKey());
        if (entry == null) {
            mNetworkQueue.add(request);
            return;
        }
        mConfig.mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // deliverSuccess also finishes the request, so a hit never reaches the network.
                request.deliverSuccess(entry.data);
            }
        });
    }
}
