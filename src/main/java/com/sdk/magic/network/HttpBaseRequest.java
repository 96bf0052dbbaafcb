/*
 * Runs one blocking HTTP exchange over HttpURLConnection, either inline through doRequest or on
 * its own thread when started. Subclasses plug in through hooks: getParamData supplies an optional
 * body, createConnection and receiveData can be extended, and onGetHeader, onReceiveData and
 * onError receive the outcome. Call the setters before the request runs, because createConnection
 * reads url, method, contentType and timeout when it builds the connection.
 */
package com.sdk.magic.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * HTTP网络请求基础类
 */
public abstract class HttpBaseRequest extends Thread {
	protected String url;
	/**
	 * Set only while doRequest runs; the finally block disconnects it and resets it to null, so
	 * getConnection returns null before and after a request.
	 */
	private HttpURLConnection conn;
	private String contentType = "application/octet-stream";
	private String method = "POST";
	private int timeout = 5000;

	public void setUrl(String url) {
		this.url = url;
	}

	public HttpURLConnection getConnection() {
		return conn;
	}

	/**
	 * 设置请求内容类型
	 * 
	 * @param contentType
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setRequestMethod(String method) {
		this.method = method;
	}

	public void setTimeOut(int timeout) {
		this.timeout = timeout;
	}

	public void doRequest() {
		try {
			// If the failure comes before a status line is read, this stays -1 and onError
			// receives -1.
			int responseCode = -1;
			try {
				conn = createConnection(url);
				// The body is written after connect, and getResponseCode then sends the request if
				// needed and reads the status.
				conn.connect();
				byte[] body = getParamData();
				if (body != null) {
					OutputStream os = conn.getOutputStream();
					os.write(body);
					os.flush();
				}
				// HttpURLConnection throws from getInputStream for error statuses, so those
				// responses usually reach onError through the IOException branch with responseCode
				// already set.
				responseCode = conn.getResponseCode();

				String data = receiveData(conn.getInputStream());
				// Any status from 200 to 209 counts as success, and headers are delivered before
				// the body.
				if (responseCode >= 200 && responseCode < 210) {
					onGetHeader(conn.getHeaderFields());
					onReceiveData(data);
				} else {
					onError(responseCode, conn.getResponseMessage());
				}
			} catch (SocketTimeoutException ex) {
				onError(responseCode, "连接超时");
			} catch (MalformedURLException ex) {
				onError(responseCode, ex.getMessage());
			} catch (IOException ex) {
				onError(responseCode, ex.getMessage());
			} catch (Exception ex) {
				onError(responseCode, ex.getMessage());
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			conn = null;
		}

	}

	protected String receiveData(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while ((count = is.read(buffer)) != -1) {
			baos.write(buffer, 0, count);
		}
		is.close();
		// Decodes the bytes with the platform default charset.
		return baos.toString();
	}

	@Override
	public void run() {
		doRequest();
	}

	protected abstract void onReceiveData(String data);

	protected abstract void onError(int code, String error);

	protected void onGetHeader(Map<String, List<String>> map) {

	}

	protected HttpURLConnection createConnection(String url) throws IOException {
		// Clearing the process-wide default cookie handler means no connection in the process
		// stores or sends cookies through it, not just this one.
		if (CookieHandler.getDefault() != null) {
			CookieHandler.setDefault(null);
		}
		URL urlConnect = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) urlConnect.openConnection();
		conn.setConnectTimeout(timeout);
		conn.addRequestProperty("Charset", "UTF-8");
		conn.addRequestProperty("content-type", contentType);
		conn.setRequestMethod(method);
		conn.setInstanceFollowRedirects(true);
		// Output has to be enabled before connect, which is why doRequest builds the connection
		// first; getParamData is called again there to get the bytes.
		conn.setDoOutput(getParamData() != null);
		return conn;
	}

	public byte[] getParamData() {
		return null;
	}
}
