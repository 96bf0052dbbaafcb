/*
 * Turns a Request into an open HttpURLConnection. It sets the method from the request's int code
 * and adds the request's extra headers; for any method but GET, it also sends the body with its
 * content type. Nothing is read here: the caller calls getResponseCode and then reads the stream
 * or disconnects.
 */
package com.sdk.magic.network.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

/**
 * Sends requests over HttpURLConnection.
 */
public class Network {

    /**
     * Opens the connection and sends headers and body; the caller reads the response.
     */
    public HttpURLConnection open(Request<?> request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // An unknown method code throws ProtocolException, which callers handle like any other
        // IOException.
        conn.setRequestMethod(methodName(request.getMethod()));
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        // GET 参数已在 URL 中
        byte[] body = request.getMethod() == 0 ? null : request.getBody();
        // A null body, which is Request's default, sends nothing and leaves doOutput off.
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", request.getBodyContentType());
            // All headers must be set before this point, because opening the output stream starts
            // sending the request.
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        return conn;
    }

    private static String methodName(int method) throws ProtocolException {
        switch (method) {
            case 0:
                return "GET";
            case 1:
                return "POST";
            case 2:
                return "PUT";
            case 3:
                return "DELETE";
            default:
                throw new ProtocolException("Unknown method " + method);
        }
    }
}
