/*
 * Sends a JSON string as the request body with GET, POST or PUT, reads the response through
 * FileUtil, and delivers the result on the main thread through MainThreadHandler. Success and
 * failure are both dropped once the given activity is finishing; a null activity never causes
 * anything to be dropped.
 */
package com.sdk.magic.network;

import android.app.Activity;
import android.text.TextUtils;

import com.sdk.magic.MagicSDK;
import com.sdk.magic.utils.FileUtil;
import com.sdk.magic.utils.SystemTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpJsonRequest extends HttpBaseRequest {

    private Activity mActivity;
    private MainThreadHandler mainHandler;
    private String jsonParams;

    public HttpJsonRequest(Activity activity, String url, String params, RequestCallback callback) {
        mActivity = activity;
        this.url = url;
        jsonParams = params;
        mainHandler = new MainThreadHandler(callback);
        init();
    }

    private void init() {
        this.setContentType("application/json");
    }

    @Override
    public byte[] getParamData() {
        // A null or empty string gives no body, so the base class leaves output disabled and
        // writes nothing. The bytes use the platform default charset.
        if (!TextUtils.isEmpty(jsonParams)) {
            return jsonParams.getBytes();
        }
        return null;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    /**
     * This takes effect only if called before the request starts, because the body is read when
     * the connection is built.
     */
    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each of these sets the method and then starts the thread, so a second call that reaches
     * Thread.start on the same instance throws IllegalThreadStateException.
     */
    public void get() {
        setRequestMethod("GET");
        start();
    }

    public void post() {
        setRequestMethod("POST");
        start();
    }

    public void put() {
        setRequestMethod("PUT");
        start();
    }

    @Override
    public synchronized void start() {
        // When offline, nothing is sent. The callback gets onSuccess with a message-only
        // HttpResult whose code stays -1.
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
    protected String receiveData(InputStream is) throws IOException {
        return FileUtil.inputStream2String(is);
    }

    @Override
    protected HttpURLConnection createConnection(String url) throws IOException {
        HttpURLConnection conn = super.createConnection(url);
        conn.addRequestProperty("accept", "application/json");
        return conn;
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
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        mainHandler.onFailure(code, error);
    }
}
