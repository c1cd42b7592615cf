/*
 * Runs the SDK's network I/O over HttpURLConnection with 10-second connect and read timeouts. get
 * blocks and returns the whole body. rangeDownload runs itself on the shared general executor and
 * reports every step to its DownloadListener through MainThreadScheduler.post. A download grows a
 * ".tmp" file that survives a failure, so a later call for the same path resumes from that file's
 * length.
 */
package com.valretix.adutil.network;

import com.valretix.commom.utils.LogUtil;
import com.valretix.common.utils.ThreadPoolExecutorManager;
import com.valretix.core.helper.MainThreadScheduler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's HTTP: plain GETs, and downloads that go on from where an earlier one stopped.
 */
public class HttpHelper {
    private static final String TAG = "ValretixAds_HttpHelper";
    private static final int TIMEOUT_MILLIS = 10000;
    private static final HttpHelper sInstance = new HttpHelper();

    public static HttpHelper getInstance() {
        return sInstance;
    }

    /** The body of a GET answered 200; call it off the main thread. */
    public String get(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            // Any code but 200 fails the call, 204 included, and the message carries the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(connection.getInputStream(), body, 0, null);
            // The body is read whole into memory and decoded as UTF-8, whatever charset the server
            // names.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Downloads the URL to the path in the background. The bytes go to path + ".tmp" first; a
     * download that finds that file asks only for the rest (a Range request), and the file takes
     * its name when complete.
     */
    public void rangeDownload(final String url, final String path, final DownloadListener listener) {
        ThreadPoolExecutorManager.getInstance().getGeneralExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File temp = new File(path + ".tmp");
                HttpURLConnection connection = null;
                try {
                    // Creates the target's folder on first use; without it the FileOutputStream
                    // below would throw.
                    temp.getParentFile().mkdirs();
                    // length() is 0 for a missing file, so a fresh download sends no Range header.
                    long have = temp.length();
                    connection = open(url);
                    if (have > 0) {
                        connection.setRequestProperty("Range", "bytes=" + have + "-");
                    }
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        throw new IOException("HTTP " + code);
                    }
                    // A 200 means the server ignored the Range and sent the whole file, so the
                    // temp file is overwritten and counting starts at 0. A 206 appends after the
                    // kept bytes.
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    // The content length covers only what this answer sends, so the kept bytes are
                    // added back. Example: with 400 bytes kept, a 206 of 600 gives a total of
                    // 1000, and after a 600-byte read progress is 1000 / 1000 = 1.0. On a fresh
                    // download with unknown length (-1), total is -1, and the total > 0 check
                    // reports progress 0.
                    final long total = (append ? have : 0) + connection.getContentLengthLong();
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadStarted();
                        }
                    });
                    // The stream is closed before the rename below, so the file takes its final
                    // name only once it is fully written.
                    try (OutputStream out = new FileOutputStream(temp, append)) {
                        copy(connection.getInputStream(), out, append ? have : 0, new Progress() {
                            @Override
                            public void onBytes(final long done) {
                                onMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadProcess(total > 0 ? (double) done / total : 0, total);
                                    }
                                });
                            }
                        });
                    }
                    if (!temp.renameTo(new File(path))) {
                        throw new IOException("can't name " + path);
                    }
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadCompleted();
                        }
                    });
                } catch (final IOException e) {
                    // Only IOExceptions reach the listener; the .tmp file is kept so a later call
                    // resumes from it.
                    LogUtil.e(TAG, "download " + url + " failed: " + e);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed(url + ": " + e.getMessage());
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private interface Progress {
        void onBytes(long done);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        return connection;
    }

    /**
     * Copies until read returns -1, closing the input but leaving the output to the caller. done
     * starts at the count already written, so each progress call carries the running total, once
     * per read of up to 16384 bytes.
     */
    private static void copy(InputStream in, OutputStream out, long done, Progress progress) throws IOException {
        try (InputStream input = in) {
            byte[] buffer = new byte[16384];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onBytes(done);
                }
            }
        }
    }

    private static void onMain(Runnable task) {
        MainThreadScheduler.post(task);
    }
}
