/*
 * Wraps an HttpURLConnection whose status code is taken in the constructor, and reads its body on
 * demand. readBytes drains the input stream into a byte array only for status 200. readString and
 * getText decode those bytes with the Content-Type charset or a fallback. close disconnects the
 * connection.
 */
package com.tencent.klevin.network.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public abstract class AbstractResponse implements Response {
    private int statusCode = 0;
    private final HttpURLConnection connection;

    /**
     * The status is read once here, which performs the request. An IOException becomes a
     * RuntimeException, which the client's exception handling catches.
     */
    public AbstractResponse(HttpURLConnection connection) {
        if (connection == null) {
            throw new AssertionError("AbstractResponse parameter is null");
        } else {
            this.connection = connection;

            try {
                this.statusCode = this.connection.getResponseCode();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns null when readBytes gives null and "" for an empty body. The charset comes from
     * the Content-Type's charset parameter, falling back to defaultCharset when it has none.
     */
    public String readString(String defaultCharset) throws UnsupportedEncodingException {
        byte[] data = this.readBytes();
        if (data == null) {
            return null;
        } else if (data.length == 0) {
            return "";
        } else {
            String charset = null;

            try {
                String type = this.connection.getContentType();
                // The index found in the lowercased copy is applied to the original string, e.g.
                // text/html; Charset="UTF-8"; q=1 gives UTF-8 after cutting at the first semicolon
                // and stripping quotes.
                int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
                charset = at < 0 ? null : type.substring(at + 8).split(";")[0].replace("\"", "").trim();
            } catch (Throwable ignored) {
            }

            if (charset == null) {
                charset = defaultCharset;
            }

            // A charset name the platform doesn't know makes this throw
            // UnsupportedEncodingException.
            return new String(data, charset);
        }
    }

    @Override
    public byte[] readBytes() {
        // Any status other than 200 yields null, as does a failed read below; an empty 200 body
        // yields an empty array.
        if (200 != this.getStatusCode()) {
            return null;
        } else {
            InputStream in = null;

            try {
                in = this.openStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];

                int readSize;
                // read returns -1 at end of stream and never 0 for a 1024-byte buffer, so the loop
                // stops only at the end.
                while ((readSize = in.read(buf)) > 0) {
                    bos.write(buf, 0, readSize);
                }

                return bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

            }

            return null;
        }
    }

    @Override
    public String getText() throws UnsupportedEncodingException {
        // Falls back to UTF-8 when Content-Type names no charset.
        return this.readString("UTF-8");
    }

    public InputStream openStream() throws IOException {
        return this.connection.getInputStream();
    }

    @Override
    public void close() {
        this.connection.disconnect();
    }

    @Override
    public int getStatusCode() {
        return this.statusCode;
    }
}
