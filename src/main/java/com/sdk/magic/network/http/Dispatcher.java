/*
 * Base loop for the dispatcher threads. take blocks until a request arrives; canceled requests are
 * finished without dispatch, and all others go to the subclass's dispatch on this thread.
 */
package com.sdk.magic.network.http;

import java.util.concurrent.BlockingQueue;

/**
 * A thread that takes requests from its queue until quit(); a canceled request is finished unsent.
 */
abstract class Dispatcher extends Thread {

    private final BlockingQueue<Request<?>> mQueue;
    /**
     * Volatile so that a flag set by quit on another thread is seen by the loop.
     */
    private volatile boolean mQuit;

    Dispatcher(BlockingQueue<Request<?>> queue) {
        mQueue = queue;
    }

    public void quit() {
        mQuit = true;
        // The interrupt wakes a blocked take. An interrupt that arrives while mQuit is false is
        // ignored, and the loop waits again.
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = mQueue.take();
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
            // An unchecked exception thrown from dispatch ends run, and this thread stops taking
            // requests.
            dispatch(request);
        }
    }

    abstract void dispatch(Request<?> request);
}
