/*
 * Collects request parameters in insertion order and turns them into a URL-encoded query string.
 * getUrlParams adds the leading "?" for a GET URL, FormRequest sends the same string as a body,
 * and JsonRequest reads the map directly.
 */
package com.sdk.magic.network.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent in the URL for GET and in the body otherwise.
 */
public class HttpParams {

    /**
     * Package-visible so JsonRequest can build its JSON object from it. Putting a key again
     * replaces its value but keeps the key's first position.
     */
    final Map<String, Object> mParams = new LinkedHashMap<String, Object>();

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    public void put(String key, int value) {
        mParams.put(key, value);
    }

    /**
     * @return "?a=1&b=2", or "" without params
     */
    public String getUrlParams() {
        String query = encode();
        return query.isEmpty() ? "" : "?" + query;
    }

    // a=1&b=2, URL-encoded
    String encode() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are encoded separately, so only the = and & separators stay
                // literal. For example, put("q", "a b") and put("n", 2) give q=a+b&n=2.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this line is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
