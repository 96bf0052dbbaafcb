package com.sdk.magic.network.http;

import java.nio.charset.StandardCharsets;

/**
 * Request callback. Everything but onPreStart runs on the main thread; a canceled request gets no
 * result. A finished download reports its target path through onSuccess(String).
 */
public abstract class HttpCallBack {

    // 请求加入队列前，在调用线程执行
    public void onPreStart() {
    }

    public void onSuccess(byte[] t) {
        onSuccess(new String(t, StandardCharsets.UTF_8));
    }

    public void onSuccess(String t) {
    }

    /**
     * @param errorNo HTTP status code, or -1 when no response came
     */
    public void onFailure(int errorNo, String strMsg) {
    }
}
