/*
 * Concrete request whose optional tag, the base URL plus an underscore and the current time in
 * milliseconds, labels its track lines in the network client; createResponse hands the connection
 * to HttpResponse.
 */
package com.tencent.klevin.network.model;

import java.net.HttpURLConnection;
import java.util.Map;

public class TaggedRequest extends AbstractRequest {
    private String tag;

    public TaggedRequest(String baseUrl, int method, byte[] body) {
        super(baseUrl, method, body);
    }

    public TaggedRequest(String baseUrl, int method, byte[] body, boolean requestTag) {
        super(baseUrl, method, body);
        if (requestTag) {
            this.tag = baseUrl + "_" + System.currentTimeMillis();
        }
    }

    /**
     * Like the constructor without requestTag, this leaves the tag null, so the network client
     * logs no track lines for it.
     */
    public TaggedRequest(String baseUrl, Map<String, String> params, int method) {
        super(baseUrl, params, method);
    }

    @Override
    public Response createResponse(HttpURLConnection connection) {
        return new HttpResponse(connection);
    }

    @Override
    public String getTag() {
        return this.tag;
    }
}
