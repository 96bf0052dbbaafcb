package com.sdk.magic.network.http;

import java.util.concurrent.BlockingQueue;

/**
 * Answers caching requests from the cache; a miss goes on to the network queue.
 */
public class CacheDispatcher extends Thread {

    private final BlockingQueue<Request<?>> mCacheQueue;
    private final BlockingQueue<Request<?>> mNetworkQueue;
    private final HttpConfig mConfig;
    private volatile boolean mQuit;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue,
                           BlockingQueue<Request<?>> networkQueue, HttpConfig config) {
        mCacheQueue = cacheQueue;
        mNetworkQueue = networkQueue;
        mConfig = config;
    }

    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        HttpConfig.mCache.initialize();
        while (true) {
            final Request<?> request;
            try {
                request = mCacheQueue.take();
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                continue;
            }
            if (request.isCanceled()) {
                request.finish();
                continue;
            }
            final Cache.Entry entry = HttpConfig.mCache.get(request.getCacheKey());
            if (entry == null) {
                mNetworkQueue.add(request);
                continue;
            }
            mConfig.mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverSuccess(entry.data);
                }
            });
        }
    }
}
