/*
 * Sends a GET whose parameters are encoded into the query string, then hands the response body or
 * the failure to a RequestCallback on the main thread through MainThreadHandler. The constructor
 * builds the final url at once, so get only sets the method and starts the thread. A success
 * result is dropped if the given activity is finishing, but failures are always forwarded.
 */
package com.sdk.magic.network;

import android.app.Activity;

import com.sdk.magic.MagicSDK;
import com.sdk.magic.utils.SystemTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HttpGetRequest extends HttpBaseRequest {

    private Activity mActivity;
    private MainThreadHandler mainHandler;
 	private Map<String, String> params;

    public HttpGetRequest(Activity activity, String url, Map<String, String> params, RequestCallback callback) {
        mActivity = activity;
        this.url = url;
        this.params = params;
        mainHandler = new MainThreadHandler(callback);
        init();
    }

    private void init() {
        this.setContentType("application/json");
        // With null params the url is used unchanged and no question mark is added.
        if (params == null) {
            return;
        }
        Set<String> keys = params.keySet();
        StringBuilder builder = new StringBuilder();
        builder.append("?");
        boolean isFirst = true;
        // Entries with null values are skipped, and only values are URL-encoded while keys go in
        // as they are; for example {a: "1", b: null, c: "x y"} gives "?a=1&c=x+y" in the map's
        // iteration order. If every value is null, only "?" is appended.
        for (String key : keys) {
            String value = params.get(key);
            if (value == null) {
                continue;
            }
            if (!isFirst) {
                builder.append("&");
            }
            isFirst = false;
            // The one-argument encode uses the platform default charset.
            builder.append(key).append("=").append(URLEncoder.encode(value));
        }
        url += builder.toString();
    }

    public String getUrl() {
        return url;
    }

    public void get() {
        setRequestMethod("GET");
        start();
    }

    @Override
    public synchronized void start() {
        // When the device is offline, no thread is started. The callback receives onSuccess with a
        // message-only HttpResult whose code field keeps its default of -1.
        if (!SystemTool.checkNet(MagicSDK.getInstance().getContext())) {
            if (mActivity != null && mActivity.isFinishing()) {
                return;
            }
            HttpResult result = new HttpResult();
            result.setMessage("网络不可用");
            mainHandler.onSuccess(result);
        } else {
            super.start();
        }
    }

    @Override
    protected void onReceiveData(String data) {
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        mainHandler.onSuccess(data);
    }

    @Override
    protected void onError(int code, String error) {
        mainHandler.onFailure(code, error);
    }

    @Override
    protected HttpURLConnection createConnection(String url) throws IOException {
        HttpURLConnection conn = super.createConnection(url);
        conn.addRequestProperty("accept", "application/json");
        return conn;
    }
}
