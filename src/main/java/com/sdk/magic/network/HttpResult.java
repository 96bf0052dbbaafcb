package com.sdk.magic.network;

import org.json.JSONObject;

/**
 * 服务器返回数据
 */
public class HttpResult {

    private String resultData;
    private int code = -1;
    private String msg;
    private String data;
    private JSONObject json;

    public HttpResult() {
    }

    public HttpResult(String result) {
        this.resultData = result;
        parse();
    }

    /**
     * Parse errors are only printed. The fields then keep their defaults: code -1, so success()
     * is false, msg and data null.
     */
    private void parse() {
        try {
            json = new JSONObject(this.resultData);
            // A missing or null "code" becomes -1, so success() is false.
            code = json.isNull("code") ? -1 : json.getInt("code");
            msg = json.isNull("message") ? "" : json.getString("message");
            // The value is taken as text even when "data" holds a nested object or array.
            data = json.isNull("data") ? "" : json.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public int getStatusCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    /**
     * Success means the parsed code is exactly 0; a result that was not parsed keeps -1.
     */
    public boolean success() {
        return code == 0;
    }

    @Override
    public String toString() {
        // This is the raw response body, which is null for results built with the no-argument
        // constructor.
        return resultData;
    }
}
