/*
 * Callback base whose string success parses the body into an HttpResult and forwards it; both
 * hooks do nothing by default.
 */
package com.sdk.magic.network;

/**
 * 请求回调
 */
public abstract class RequestCallback {

    public void onSuccess(final String data) {
        onSuccess(new HttpResult(data));
    }

    /**
     * 成功回调
     *
     * @param result 返回数据
     */
    public void onSuccess( final HttpResult result) {

    }

    public void onFailure(final int code, final String error) {
    }
}
