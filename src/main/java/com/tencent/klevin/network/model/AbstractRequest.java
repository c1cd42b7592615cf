/*
 * Holds what a request is built from: base URL, method code, body, timeouts, headers and query
 * parameters, read by the network client through the Request getters. Headers and query parameters
 * are exposed only through unmodifiable views made in the constructors, and those views reflect
 * later addHeader calls. The map constructor form-encodes parameters into the body for method 2.
 */
package com.tencent.klevin.network.model;

import android.net.Uri;

import com.tencent.klevin.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractRequest implements Request {
    private String baseUrl;
    private int method;
    private int connectTimeout;
    private int readTimeout;
    private byte[] body;
    /**
     * Defaults to true, so the network client closes the response after the callback; timeouts
     * left at 0 become 30000 ms there.
     */
    private boolean closeAfterUse = true;
    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> queryParams = new HashMap<String, String>();
    private Map<String, String> readonlyHeaders;
    private Map<String, String> readonlyQueryParams;

    public AbstractRequest(String baseUrl, int method, byte[] body) {
        this.readonlyHeaders = Collections.unmodifiableMap(this.headers);
        this.readonlyQueryParams = Collections.unmodifiableMap(this.queryParams);
        this.baseUrl = baseUrl;
        this.method = method;
        // Copying the body means later changes to the caller's array don't alter the request;
        // getBody returns the stored array itself.
        this.body = body == null ? null : body.clone();
    }

    public AbstractRequest(String baseUrl, Map<String, String> params, int method) {
        this.readonlyHeaders = Collections.unmodifiableMap(this.headers);
        this.readonlyQueryParams = Collections.unmodifiableMap(this.queryParams);
        this.baseUrl = baseUrl;
        this.method = method;
        // Only method 2 uses params: each key and value is URL-encoded in UTF-8 and pairs are
        // joined with &, e.g. key "a b" with value "x&y" gives a+b=x%26y. Pairs follow the map's
        // iteration order; for other methods params is not stored.
        if (2 == method) {
            StringBuilder builder = new StringBuilder();

            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = URLEncoder.encode(entry.getKey(), "utf-8");
                    String value = URLEncoder.encode(entry.getValue(), "utf-8");
                    if (builder.length() > 0) {
                        builder.append("&");
                    }

                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                }

                // An empty map leaves the body null and adds no Content-Type.
                if (builder.length() > 0) {
                    this.body = builder.toString().getBytes("utf-8");
                    this.addHeader("Content-Type", "application/x-www-form-urlencoded");
                }

            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    @Override
    public int getReadTimeout() {
        return this.readTimeout;
    }

    public void addHeader(String key, String value) {
        // Pairs whose key or value StringUtils.isEmpty reports empty are dropped; a repeated key
        // replaces the earlier value.
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
            this.headers.put(key, value);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.readonlyHeaders;
    }

    @Override
    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    @Override
    public String getUrl() {
        // With no query parameters the base URL is returned unchanged; otherwise Uri.Builder
        // encodes each pair and appends it after any query the base URL already has.
        if (this.getReadonlyQueryParams().isEmpty()) {
            return this.getBaseUrl();
        } else {
            Uri.Builder builder = Uri.parse(this.getBaseUrl()).buildUpon();
            for (Map.Entry<String, String> entry : this.getReadonlyQueryParams().entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }

            return builder.build().toString();
        }
    }

    @Override
    public byte[] getBody() {
        return this.body;
    }

    @Override
    public boolean isCloseAfterUse() {
        return this.closeAfterUse;
    }

    @Override
    public int getMethod() {
        return this.method;
    }

    public Map<String, String> getReadonlyQueryParams() {
        return this.readonlyQueryParams;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }
}
