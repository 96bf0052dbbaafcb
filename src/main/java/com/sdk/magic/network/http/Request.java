/*
 * Holds what a queued HTTP call needs: the method code, URL, params and callback, plus state that
 * the queue sets per request (sequence, config and owning JHttp). Subclasses supply headers, body
 * and content type, which Network reads when sending. The dispatchers call deliverSuccess or
 * deliverFailure on the main thread, and both end in finish, which hands the request back to its
 * JHttp.
 */
package com.sdk.magic.network.http;

import com.sdk.magic.network.JHttp;

import java.util.Collections;
import java.util.Map;

/**
 * A request; queued requests are taken in the order of their sequence numbers.
 *
 * @param <T> the type of the result
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    // 0: GET, 1: POST, 2: PUT, 3: DELETE
    protected final int mMethod;
    protected final String mUrl;
    protected final HttpParams mParams;
    protected final HttpCallBack mCallback;

    private Object mTag;
    /**
     * FileRequest turns this off, so downloads never enter the cache.
     */
    private boolean mShouldCache = true;
    private int mSequence;
    /**
     * Volatile so that a cancel from one thread is seen by the dispatcher threads that read the
     * flag.
     */
    private volatile boolean mCanceled;
    private HttpConfig mConfig;
    /**
     * Must be set before the request is taken or delivered, because finish calls it without a null
     * check.
     */
    private JHttp mRequestQueue;

    public Request(int method, String url, HttpParams params, HttpCallBack callback) {
        mMethod = method;
        mUrl = url;
        mParams = params;
        mCallback = callback;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * A GET has its params in its URL already; other methods add them, as JHttp.getCache does.
     */
    public String getCacheKey() {
        // For example, a POST to /a with q=1 is keyed as /a?q=1, while a GET is keyed by its URL
        // alone.
        return mMethod == 0 || mParams == null ? mUrl : mUrl + mParams.getUrlParams();
    }

    public HttpCallBack getCallback() {
        return mCallback;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
    }

    public void setSequence(int sequence) {
        mSequence = sequence;
    }

    public void setConfig(HttpConfig config) {
        mConfig = config;
    }

    HttpConfig getConfig() {
        return mConfig;
    }

    public void setRequestQueue(JHttp requestQueue) {
        mRequestQueue = requestQueue;
    }

    // 取消后不再回调
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    // 额外请求头
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    // 请求体，GET 不发送
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return null;
    }

    void finish() {
        mRequestQueue.finish(this);
    }

    // 以下两个方法在主线程执行
    void deliverSuccess(byte[] data) {
        // A canceled request skips its callback but still calls finish, so the queue releases it.
        if (!mCanceled && mCallback != null) {
            mCallback.onSuccess(data);
        }
        finish();
    }

    void deliverFailure(int errorNo, String strMsg) {
        if (!mCanceled && mCallback != null) {
            mCallback.onFailure(errorNo, strMsg);
        }
        finish();
    }

    @Override
    public int compareTo(Request<T> other) {
        // Orders by sequence alone, so a request with sequence 3 sorts before one with 7; method
        // and URL play no part.
        return Integer.compare(mSequence, other.mSequence);
    }
}
