package com.sdk.magic.network.http;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends its params as a JSON object body; a GET has them in its URL.
 */
public class JsonRequest extends Request<byte[]> {

    public JsonRequest(int method, String url, HttpParams params, HttpCallBack callback) {
        super(method, method == 0 && params != null ? url + params.getUrlParams() : url, params,
                callback);
    }

    @Override
    public byte[] getBody() {
        JSONObject json = mParams == null ? new JSONObject() : new JSONObject(mParams.mParams);
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }
}
