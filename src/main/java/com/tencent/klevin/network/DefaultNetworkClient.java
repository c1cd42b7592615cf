/*
 * Runs HTTP requests on a shared executor and reports each result to a ResponseCallback. submit
 * wraps a NetworkTask in a PriorityFuture carrying the priority and hands it to the executor. The
 * task opens an HttpURLConnection, applies headers and timeouts, writes the body for method 2,
 * follows redirects and asks the Request to build the Response. call then reports success or
 * failure to the callback and, when the request asks for it, closes the response. The single
 * instance is reached through getInstance.
 */
package com.tencent.klevin.network;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.network.model.Request;
import com.tencent.klevin.network.model.Response;
import com.tencent.klevin.utils.ExecutorUtils;
import com.tencent.klevin.utils.RedirectUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DefaultNetworkClient implements NetworkClient {
    private static final NetworkClient instance = new DefaultNetworkClient();
    private final ExecutorService executor = ExecutorUtils.getExecutor();
    private final ExecutorService backupExecutor = ExecutorUtils.getExecutor();

    private DefaultNetworkClient() {
    }

    public static NetworkClient getInstance() {
        return instance;
    }

    /**
     * Logs only when both tag and message are non-empty; a TaggedRequest built without requestTag
     * has a null tag, so its requests produce no track lines.
     */
    private static void logTrack(String tag, String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            ARMLog.i("KLEVINSDK_NetworkClient", "[track][" + tag + "]" + " " + message);
        }
    }

    @Override
    public Future<Response> submit(Request request, int priority, ResponseCallback callback) {
        return this.submit(request, priority, callback, this.executor);
    }

    /**
     * With no executor this returns null and never calls the callback, so callers must check the
     * Future. The priority travels with the PriorityFuture handed to the executor.
     */
    public Future<Response> submit(Request request, int priority, ResponseCallback callback, Executor executor) {
        if (executor == null) {
            Log.e("KLEVINSDK_NetworkClient", "Submit failed for no executor");
            return null;
        } else {
            logTrack(request.getTag(), "task submit");
            PriorityFuture<Response> task = new PriorityFuture<>(new NetworkTask(request, callback), priority);
            executor.execute(task);
            return task;
        }
    }

    @Override
    public Future<Response> submit(Request request, ResponseCallback callback) {
        // Requests submitted without a priority get priority 2.
        return this.submit(request, 2, callback);
    }

    private static class NetworkTask implements Callable<Response> {
        final Request request;
        final ResponseCallback callback;
        /**
         * Time of the previous checkpoint; each track line reports the milliseconds since it and
         * then moves it forward, e.g. opened at 1000 and configured at 1040 logs cost=40.
         */
        long lastTimestamp;

        public NetworkTask(Request request, ResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        private Response doRequest(boolean enableOutPut) throws IOException {
            this.lastTimestamp = System.currentTimeMillis();
            logTrack(this.request.getTag(), "task doWork");
            URL url = new URL(this.request.getUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            this.configureConnection(connection);
            long now = System.currentTimeMillis();
            logTrack(this.request.getTag(), "connection opened cost=" + (now - this.lastTimestamp));
            this.lastTimestamp = now;
            // Method 2 sends the body. Chunk length 0 makes HttpURLConnection use its default
            // chunk size, so the body is streamed without first computing a Content-Length. A null
            // or empty body skips the write.
            if (this.request.getMethod() == 2) {
                connection.setDoOutput(true);
                connection.setChunkedStreamingMode(0);
                byte[] data = this.request.getBody();
                if (data != null && data.length > 0) {
                    BufferedOutputStream out = null;
                    try {
                        out = new BufferedOutputStream(connection.getOutputStream());
                        out.write(data);
                        out.flush();
                        out.close();
                        now = System.currentTimeMillis();
                        logTrack(this.request.getTag(), "connection write cost=" + (now - this.lastTimestamp));
                        this.lastTimestamp = now;
                    } catch (Throwable writeError) {
                        writeError.printStackTrace();
                        now = System.currentTimeMillis();
                        logTrack(this.request.getTag(), "connection write error, cost=" + (now - this.lastTimestamp) + ", msg=" + writeError.toString());
                        this.lastTimestamp = now;
                        // A failed body write ends the request without a response, and the connection.
                        connection.disconnect();
                        return null;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                                now = System.currentTimeMillis();
                                logTrack(this.request.getTag(), "connection close write error, cost=" + (now - this.lastTimestamp) + ", msg=" + closeError.toString());
                                this.lastTimestamp = now;
                            }
                        }

                    }
                }
            }

            // createResponse receives whatever connection followRedirects returns, not necessarily
            // the one opened above.
            connection = RedirectUtils.followRedirects(connection, this.request.getTag());
            now = System.currentTimeMillis();
            logTrack(this.request.getTag(), "connection redirect cost=" + (now - this.lastTimestamp));
            this.lastTimestamp = now;
            // The time spent in createResponse is measured by the track line logged in call right
            // after doRequest returns.
            return this.request.createResponse(connection);

        }

        /**
         * Request headers go first; User-Agent is set after them, so it replaces any User-Agent
         * the request carried. A timeout of zero or less means 30000 ms, for connecting and for
         * reading alike.
         */
        private void configureConnection(HttpURLConnection connection) {
            for (Map.Entry<String, String> entry : this.request.getHeaders().entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            connection.setRequestProperty("User-Agent", "GDTADNetClient-[" + System.getProperty("http.agent") + "]");
            if (this.request.getConnectTimeout() > 0) {
                connection.setConnectTimeout(this.request.getConnectTimeout());
            } else {
                connection.setConnectTimeout(30000);
            }

            if (this.request.getReadTimeout() > 0) {
                connection.setReadTimeout(this.request.getReadTimeout());
            } else {
                connection.setReadTimeout(30000);
            }

        }

        /**
         * A null response, as after a failed body write, gives onFailure with "Response is null";
         * otherwise onResponse gets the request and response. With a callback, an exception goes
         * to onFailure and the result is returned normally. Errors that are not Exceptions still
         * reach the callback before being rethrown.
         */
        @Override
        public Response call() throws IOException {
            Response response = null;
            try {
                response = this.doRequest(this.callback != null);
                long now = System.currentTimeMillis();
                logTrack(this.request.getTag(), "connection getResponseCode cost=" + (now - this.lastTimestamp));
            } catch (Exception e) {
                if (response != null) {
                    response.close();
                }

                // Without a callback, rethrowing is the only way the failure reaches the caller,
                // through the Future.
                if (this.callback == null) {
                    throw e;
                }
                Log.e("KLEVINSDK_NetworkClient", e.toString());
                this.callback.onFailure(e);
                return response;
            } catch (Throwable error) {
                if (this.callback != null) {
                    if (response == null) {
                        this.callback.onFailure(new Exception("Response is null"));
                    } else {
                        this.callback.onResponse(this.request, response);
                    }
                }

                if (this.request.isCloseAfterUse() && response != null) {
                    response.close();
                }
                throw error;
            }

            if (this.callback != null) {
                if (response == null) {
                    this.callback.onFailure(new Exception("Response is null"));
                } else {
                    this.callback.onResponse(this.request, response);
                }
            }

            // For responses built on AbstractResponse, closing disconnects the connection, so with
            // closeAfterUse the callback must read the body inside onResponse.
            if (this.request.isCloseAfterUse() && response != null) {
                response.close();
            }
            return response;
        }
    }
}
