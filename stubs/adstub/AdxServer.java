/*
 * Stand-in for the ad exchange server of the room_valretix platforms (no such server can be had
 * here): a small HTTP server on loopback, started in-process by the tests and the README's run, on
 * the port of the configuration's adxUrl. It answers ad requests per ad type with JSON whose URLs
 * point back at files it serves (a placeholder video, a placeholder image, HTML template zips
 * each built from a small index.html; a file request may ask for a delay, ?delay=ms), and takes event reports and tracking calls, logging each.
 */
package adstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class AdxServer {
    /** The template page: it calls the app's ValretixNativeObject, and the app calls replayButton(). */
    static final String INDEX_HTML = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <style>body{margin:0;background:#263238;color:#fff;font-family:sans-serif;text-align:center}
            button{font-size:20px;margin:12px;padding:12px 24px}</style></head>
            <body><h1 id="title">Valretix Ad</h1>
            <div><button id="replay" style="display:none" onclick="ValretixNativeObject.replay()">Replay</button>
            <button onclick="ValretixNativeObject.download()">Download</button>
            <button onclick="ValretixNativeObject.close()">Close</button></div>
            <script>function replayButton(){document.getElementById('replay').style.display='inline-block';}</script>
            </body></html>
            """;

    /**
     * The native ads' template: the app fills it through setAd(...), and it calls the app's
     * show() at once, reward() 5 s later (the end of its video), click() and close().
     */
    static final String YS_INDEX_HTML = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <style>body{margin:0;background:#311b92;color:#fff;font-family:sans-serif;text-align:center}
            img{max-width:90%}button{font-size:20px;margin:12px;padding:12px 24px}</style></head>
            <body><h1 id="title"></h1><img id="image" onclick="ValretixNativeObject.click()"><p id="desc"></p>
            <div><button id="action" onclick="ValretixNativeObject.click()"></button>
            <button onclick="ValretixNativeObject.close()">Close</button></div>
            <script>function setAd(title, desc, image, icon, action, score, time) {
              document.getElementById('title').textContent = title;
              document.getElementById('desc').textContent = desc + ' ' + score;
              document.getElementById('image').src = image;
              document.getElementById('action').textContent = action;
              ValretixNativeObject.show();
              setTimeout(function () { ValretixNativeObject.reward(); }, 5000);
            }</script>
            </body></html>
            """;

    private static HttpServer sServer;
    private static String sBase;
    /** Every report and tracking call received, as path?query. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private AdxServer() {
    }

    /** Starts on the host and port of the URL (e.g. http://127.0.0.1:8090); nothing where it runs. */
    public static synchronized void start(String adxUrl) throws IOException {
        if (sServer != null) {
            return;
        }
        URI uri = URI.create(adxUrl);
        sBase = adxUrl;
        sServer = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        sServer.createContext("/ad", exchange -> answer(exchange, "application/json", ad(query(exchange, "type"))));
        sServer.createContext("/files/", exchange -> {
            String delay = query(exchange, "delay");
            if (!delay.isEmpty()) {
                try {
                    Thread.sleep(Long.parseLong(delay));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            answer(exchange, "application/octet-stream", file(exchange.getRequestURI().getPath()));
        });
        sServer.createContext("/landing", exchange -> answer(exchange, "text/html", "<h1>Landing page</h1>".getBytes(StandardCharsets.UTF_8)));
        for (String path : new String[]{"/report", "/track"}) {
            sServer.createContext(path, exchange -> {
                String call = exchange.getRequestURI().toString();
                System.out.println("AdxServer received " + call);
                received.add(call);
                answer(exchange, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            });
        }
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static byte[] ad(String type) {
        String ad;
        if ("video".equals(type)) {
            ad = "{\"basicInfo\": {\"adId\": \"video-1\", \"targetUrl\": \"" + sBase + "/landing\", \"jumpType\": 2},"
                    + " \"extraInfo\": {\"videoUrl\": \"" + sBase + "/files/video.mp4\", \"htmlUrl\": \"" + sBase + "/files/template.zip\","
                    + " \"showCloseButton\": true, \"showDownloadButton\": true, \"showMuteButton\": true, \"showProgressButton\": true},"
                    + " \"eventTraking\": " + tracking("video") + "}";
        } else if ("interstitial".equals(type)) {
            ad = "{\"basicInfo\": {\"adId\": \"interstitial-1\", \"targetUrl\": \"" + sBase + "/landing\", \"jumpType\": 2},"
                    + " \"extraInfo\": {\"imageUrl\": \"" + sBase + "/files/image.png\"},"
                    + " \"eventTraking\": " + tracking("interstitial") + "}";
        } else if ("native".equals(type)) {
            ad = "{\"basicInfo\": {\"adId\": \"native-1\", \"targetUrl\": \"" + sBase + "/landing\", \"jumpType\": 2,"
                    + " \"title\": \"Valretix Native\", \"desc\": \"A native ad of the stand-in exchange\","
                    + " \"iconUrl\": \"" + sBase + "/files/image.png\", \"actionText\": \"Open\", \"score\": 4.5},"
                    + " \"extraInfo\": {\"imageUrl\": \"" + sBase + "/files/image.png\"},"
                    + " \"eventTraking\": " + tracking("native") + "}";
        } else {
            return "{\"adInfos\": []}".getBytes(StandardCharsets.UTF_8);
        }
        return ("{\"adInfos\": [" + ad + "]}").getBytes(StandardCharsets.UTF_8);
    }

    private static String tracking(String ad) {
        StringBuilder json = new StringBuilder("{");
        for (String event : new String[]{"show", "videoEnd", "click"}) {
            json.append(json.length() > 1 ? ", " : "").append('"').append(event).append("Urls\": [\"")
                    .append(sBase).append("/track?ad=").append(ad).append("&event=").append(event).append("\"]");
        }
        return json.append('}').toString();
    }

    private static byte[] file(String path) throws IOException {
        if (path.endsWith("template.zip")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("index.html"));
                zip.write((path.endsWith("/ys_template.zip") ? YS_INDEX_HTML : INDEX_HTML).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        }
        if (path.endsWith("/image.png")) {
            BufferedImage image = new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(94, 53, 177));
            graphics.fillRect(0, 0, 320, 480);
            graphics.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            return bytes.toByteArray();
        }
        if (path.endsWith("/video.mp4")) {
            return "placeholder video: the stand-in exchange serves no real media".getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
