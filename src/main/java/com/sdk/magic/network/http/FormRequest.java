package com.sdk.magic.network.http;

import java.nio.charset.StandardCharsets;

/**
 * Sends its params form-encoded; a GET has them in its URL already.
 */
public class FormRequest extends Request<byte[]> {

    public FormRequest(int method, String url, HttpParams params, HttpCallBack callback) {
        super(method, url, params, callback);
    }

    @Override
    public byte[] getBody() {
        return mParams == null ? new byte[0] : mParams.encode().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
