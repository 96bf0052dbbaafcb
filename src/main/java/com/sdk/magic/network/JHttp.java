/*
 * Runs a request queue with one cache-dispatch thread and HttpConfig.NETWORK_POOL_SIZE
 * network-dispatch threads, and the constructor starts them all. add sends requests that skip the
 * cache straight to the network queue and sends cacheable ones to the cache queue. It holds back
 * later requests with the same cache key until finish is called for the first. mCurrentRequests
 * tracks every request that was added and not yet finished, so those requests can be cancelled.
 * File downloads go to the config's download controller instead of these queues, and the Builder
 * lets callers pick method, content type and caching step by step.
 */
package com.sdk.magic.network;

import com.sdk.magic.network.http.Cache;
import com.sdk.magic.network.http.CacheDispatcher;
import com.sdk.magic.network.http.DownloadController;
import com.sdk.magic.network.http.DownloadTaskQueue;
import com.sdk.magic.network.http.FileRequest;
import com.sdk.magic.network.http.FormRequest;
import com.sdk.magic.network.http.HttpCallBack;
import com.sdk.magic.network.http.HttpConfig;
import com.sdk.magic.network.http.HttpParams;
import com.sdk.magic.network.http.JsonRequest;
import com.sdk.magic.network.http.NetworkDispatcher;
import com.sdk.magic.network.http.Request;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class JHttp {

    /**
     * The dispatchers capture this config's network and delivery when they start, so replacing it
     * through setConfig does not change threads that are already running.
     */
    private HttpConfig mConfig;

    /**
     * Maps a cache key to the requests staged behind one in-flight request; a key mapped to null
     * means one request is in flight and none are waiting.
     */
    private final Map<String, Queue<Request<?>>> mWaitingRequests = new HashMap<String, Queue<Request<?>>>();

    private final AtomicInteger mSequenceGenerator = new AtomicInteger();

    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();

    private final PriorityBlockingQueue<Request<?>> mCacheQueue = new PriorityBlockingQueue<Request<?>>();

    private final PriorityBlockingQueue<Request<?>> mNetworkQueue = new PriorityBlockingQueue<Request<?>>();

    private final NetworkDispatcher[] mTaskThreads;

    private CacheDispatcher mCacheDispatcher;

    public JHttp(HttpConfig config) {
        if (config == null) {
            config = new HttpConfig();
        }
        mConfig = config;
        mConfig.mController.setRequestQueue(this);
        mTaskThreads = new NetworkDispatcher[HttpConfig.NETWORK_POOL_SIZE];
        // Building a JHttp starts threads straight away; call destroy to stop them.
        start();
    }

    public JHttp() {
        this(null);
    }

    public Request<byte[]> get(String url, HttpCallBack callback) {
        return get(url, null, callback);
    }

    /**
     * Null params become an empty HttpParams here, while the four-argument form accepts null and
     * then leaves the url unchanged.
     */
    public Request<byte[]> get(String url, HttpParams params, HttpCallBack callback) {
        return get(url, params == null ? new HttpParams() : params, true, callback);
    }

    public Request<byte[]> get(String url, HttpParams params, boolean shouldCache,
                               HttpCallBack callback) {
        String realUrl = url;
        if (params != null) {
            // The GET form path appends the params' query string to the url; post passes params to
            // the request without changing the url.
            realUrl = realUrl + params.getUrlParams();
        }
        // Method code 0 is GET and 1 is POST, the same codes Builder.request uses.
        Request<byte[]> request = new FormRequest(0, realUrl, params, callback);
        request.setShouldCache(shouldCache);
        doRequest(request);
        return request;
    }

    public Request<byte[]> post(String url, HttpParams params, HttpCallBack callback) {
        return post(url, params, true, callback);
    }

    public Request<byte[]> post(String url, HttpParams params, boolean shouldCache,
                                HttpCallBack callback) {
        Request<byte[]> request = new FormRequest(1, url, params, callback);
        request.setShouldCache(shouldCache);
        doRequest(request);
        return request;
    }

    public Request<byte[]> jsonPost(String url, HttpParams params, HttpCallBack callback) {
        return jsonPost(url, params, true, callback);
    }

    public Request<byte[]> jsonPost(String url, HttpParams params, boolean shouldCache,
                                    HttpCallBack callback) {
        Request<byte[]> request = new JsonRequest(1, url, params, callback);
        request.setShouldCache(shouldCache);
        doRequest(request);
        return request;
    }

    public Request<byte[]> jsonGet(String url, HttpParams params, HttpCallBack callback) {
        // Unlike the other helpers, this one does not call setShouldCache, so caching follows the
        // request's own default.
        Request<byte[]> request = new JsonRequest(0, url, params, callback);
        doRequest(request);
        return request;
    }

    public Request<byte[]> jsonGet(String url, HttpParams params, boolean shouldCache,
                                   HttpCallBack callback) {
        Request<byte[]> request = new JsonRequest(0, url, params, callback);
        request.setShouldCache(shouldCache);
        doRequest(request);
        return request;
    }

    public DownloadTaskQueue download(String url, String target, HttpCallBack callBack) {
        // Downloads go to the config's controller rather than to the request queues used by add.
        FileRequest request = new FileRequest(url, target, callBack);
        request.setConfig(mConfig);
        mConfig.mController.add(request);
        return mConfig.mController;
    }

    @Deprecated
    public void resumeTask(String url, String target) {
        mConfig.mController.get(url, target).resume();
    }

    public DownloadController getDownloadController(String url, String target) {
        return mConfig.mController.get(url, target);
    }

    /**
     * Clears only the download controller; queued HTTP requests are cancelled through cancelAll.
     */
    public void cancleAll() {
        mConfig.mController.clearAll();
    }

    public void doRequest(Request<?> request) {
        // Calling add directly skips setting the config on the request.
        request.setConfig(mConfig);
        add(request);
    }

    public byte[] getCache(String url) {
        // The cache is static on HttpConfig, so every JHttp shares it whatever its config, and
        // initialize runs before each lookup.
        Cache cache = HttpConfig.mCache;
        cache.initialize();
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            return entry.data;
        }
        // A miss returns an empty array instead of null, so getStringCache returns an empty string
        // and a miss looks the same as an empty cached body.
        return new byte[0];
    }

    public byte[] getCache(String url, HttpParams params) {
        String key = url;
        if (params != null) {
            // Builds the key with the same concatenation get uses for its url: url followed by
            // params.getUrlParams().
            key = key + params.getUrlParams();
        }
        return getCache(key);
    }

    public String getStringCache(String url, HttpParams params) {
        String key = url;
        if (params != null) {
            key = key + params.getUrlParams();
        }
        return new String(getCache(key));
    }

    public String getStringCache(String url) {
        return new String(getCache(url));
    }

    public void removeCache(String url) {
        HttpConfig.mCache.remove(url);
    }

    public void cleanCache() {
        HttpConfig.mCache.clean();
    }

    public HttpConfig getConfig() {
        return mConfig;
    }

    public void setConfig(HttpConfig mConfig) {
        this.mConfig = mConfig;
    }

    private void start() {
        // Stopping first quits any dispatchers left from an earlier start, and their thread
        // objects are then replaced in the array.
        stop();
        // 实例化缓存分发线程并开始
        mCacheDispatcher = new CacheDispatcher(mCacheQueue, mNetworkQueue, mConfig);
        mCacheDispatcher.start();
        // 实例化网络分发线程并开始
        for (int i = 0; i < mTaskThreads.length; i++) {
            NetworkDispatcher dispatcher = new NetworkDispatcher(mNetworkQueue, mConfig.mNetwork,
                    HttpConfig.mCache, mConfig.mDelivery);
            mTaskThreads[i] = dispatcher;
            dispatcher.start();
        }
    }

    private void stop() {
        if (mCacheDispatcher != null) {
            mCacheDispatcher.quit();
        }
        // Entries are null only before the first start.
        for (NetworkDispatcher dispatcher : mTaskThreads) {
            if (dispatcher != null)
                dispatcher.quit();
        }
    }

    /**
     * 根据tag取消请求
     *
     * @param tag 标签
     */
    public void cancel(final String tag) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                // tag must not be null. Cancelling does not remove a request from
                // mCurrentRequests; only finish does that.
                if (tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    public void cancelAll() {
        synchronized (mCurrentRequests) {
            // The lock is held for the whole loop, so add and finish cannot change the set while
            // it is being iterated.
            for (Request<?> request : mCurrentRequests) {
                request.cancel();
            }
        }
    }

    /**
     * @param request 请求
     * @return 返回请求
     */
    public <T> Request<T> add(Request<T> request) {
        if (request.getCallback() != null) {
            // onPreStart runs on the calling thread before the request is queued.
            request.getCallback().onPreStart();
        }
        // 添加到队列
        request.setRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }

        // Sequence numbers start at 1 and rise by one with each add on this queue.
        request.setSequence(mSequenceGenerator.incrementAndGet());

        // 不缓存则直接添加到网络线程，否则到缓存线程。
        if (!request.shouldCache()) {
            mNetworkQueue.add(request);
            return request;
        }

        synchronized (mWaitingRequests) {
            String cacheKey = request.getCacheKey();
            // Example with three requests A, B and C that share a key: A finds no entry, maps the
            // key to null and goes to the cache queue; B finds the null entry and gets a new list
            // [B]; C is appended, giving [B, C]. Both wait until finish(A).
            if (mWaitingRequests.containsKey(cacheKey)) {
                Queue<Request<?>> stagedRequests = mWaitingRequests.get(cacheKey);
                if (stagedRequests == null) {
                    stagedRequests = new LinkedList<Request<?>>();
                }
                stagedRequests.add(request);
                mWaitingRequests.put(cacheKey, stagedRequests);
            } else {
                mWaitingRequests.put(cacheKey, null);
                mCacheQueue.add(request);
            }
            return request;
        }
    }

    /**
     * Indicates that processing of the given request has finished.
     *
     * <p>
     * Releases waiting requests for <code>request.getCacheKey()</code> if
     * <code>request.shouldCache()</code>.
     * </p>
     */
    public void finish(Request<?> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
        if (request.shouldCache()) {
            synchronized (mWaitingRequests) {
                String cacheKey = request.getCacheKey();
                // Removing the key means the released requests are not registered again, so a new
                // request with this key goes straight to the cache queue even while B and C are
                // still pending.
                Queue<Request<?>> waitingRequests = mWaitingRequests.remove(cacheKey);
                if (waitingRequests != null) {
                    // Process all queued up requests.
                    mCacheQueue.addAll(waitingRequests);
                }
            }
        }
    }

    public void destroy() {
        // Cancels the tracked HTTP requests and quits the dispatcher threads; the download
        // controller is left as it is.
        cancelAll();
        stop();
    }

    public static class Builder {

        // request() 使用的队列，按配置共用
        private static final Map<HttpConfig, JHttp> QUEUES = new HashMap<HttpConfig, JHttp>();

        private HttpConfig httpConfig;
        /**
         * Unset fields keep Java defaults: method 0 (GET), content type 0 (ContentType.FORM), no
         * caching, and null url, params and callback.
         */
        private int httpMethod;
        private HttpCallBack callBack;
        private boolean useCache;
        private int mContentType;
        private String url;
        private HttpParams mParams;

        public Builder config(HttpConfig config) {
            this.httpConfig = config;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder callback(HttpCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder params(HttpParams params) {
            this.mParams = params;
            return this;
        }

        public Builder useCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder httpMethod(int httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder contentType(int contentType) {
            this.mContentType = contentType;
            return this;
        }

        public void request() {
            // Calls without a JHttp share one queue per config, so its dispatcher threads are
            // started once.
            JHttp http;
            synchronized (QUEUES) {
                // A null config is a valid HashMap key, so every builder without a config shares
                // one JHttp built from a default HttpConfig. Queues created here are never removed
                // from QUEUES or destroyed by this class.
                http = QUEUES.get(httpConfig);
                if (http == null) {
                    http = new JHttp(httpConfig);
                    QUEUES.put(httpConfig, http);
                }
            }
            request(http);
        }

        public void request(JHttp http) {
            // 0: GET, 1: POST, 其他方法直接构造请求
            switch (httpMethod) {
                // With a content type other than FORM or JSON, no branch sends anything and no
                // error is raised.
                case 0:
                    if (mContentType == ContentType.FORM) {
                        // http.get appends params to the url, while jsonGet passes url and params
                        // to JsonRequest as they are.
                        http.get(url, mParams, useCache, callBack);
                    } else if (mContentType == ContentType.JSON) {
                        http.jsonGet(url, mParams, useCache, callBack);
                    }
                    break;
                case 1:
                    if (mContentType == ContentType.FORM) {
                        http.post(url, mParams, useCache, callBack);
                    } else if (mContentType == ContentType.JSON) {
                        http.jsonPost(url, mParams, useCache, callBack);
                    }
                    break;
                default:
                    // Other method codes build the request directly, and FormRequest gets the
                    // params without them being appended to the url, unlike the code 0 form path.
                    if (mContentType == ContentType.FORM) {
                        Request<byte[]> httpRequest = new FormRequest(httpMethod, url, mParams,
                                callBack);
                        httpRequest.setShouldCache(useCache);
                        http.doRequest(httpRequest);
                    } else if (mContentType == ContentType.JSON) {
                        Request<byte[]> httpRequest = new JsonRequest(httpMethod, this.url,
                                mParams, callBack);
                        httpRequest.setShouldCache(useCache);
                        http.doRequest(httpRequest);
                    }
                    break;
            }
        }
    }

    // 请求内容类型
    public interface ContentType {
        /**
         * These match the Builder's default of 0, so FORM is used unless contentType is set.
         */
        int FORM = 0;
        int JSON = 1;
    }

}
