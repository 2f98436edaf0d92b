// Plain stand-in for the vendored ad SDK's ad server (com.melsaro.sdk: raddus, sdkevent, cache and the
// tracking URLs): the ad service is not rebuilt. A small JDK HttpServer on the loopback address
// answers the SDK's ad request in the form AdModel.parseAdResponse reads (code 200 and the ad list
// under the response's list key): no ad, unless a run has registered one for the request's adspot
// id with registerImageAd; then one image ad whose picture it serves from the file the run gave,
// with its impression and click tracking URLs pointing back here (registerVideoAd: the same ad with
// a video served from the run's file and the picture as its cover). It records every request it gets
// (seen()). Start with AdServer.start(port) (0 = free port), which returns the base URL for the
// setting imgcompress.ad.base; main() runs it by hand.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdServer {
    private static AdServer running;

    private final Map<String, JsonObject> ads = new HashMap<>();
    private final Map<String, File> materials = new HashMap<>();
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String base;

    /** Starts a fresh server (no ads, nothing seen), stopping one started before; returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        AdServer ad = new AdServer();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ad.server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        ad.server.createContext("/", ad::handle);
        ad.server.start();
        ad.base = "http://" + loopback.getHostAddress() + ":" + ad.server.getAddress().getPort() + "/";
        running = ad;
        return ad.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** From now on the adspot's requests get one image ad (ad type and creative type as the SDK numbers them). */
    public static synchronized void registerImageAd(String adspotId, int adType, int creativeType, File image) {
        AdServer ad = running;
        String name = adspotId + "-" + image.getName();
        ad.materials.put(name, image);
        JsonObject item = new JsonObject();
        item.addProperty("impid", "imp-" + adspotId);
        item.addProperty("material_id", name);
        item.addProperty("adtype", adType);
        item.addProperty("creative_type", creativeType);
        item.addProperty("action", 1);
        item.addProperty("title", "本地广告");
        item.addProperty("desc", "本机广告服务的测试广告");
        item.addProperty("link", ad.base + "landing?adspot=" + adspotId);
        JsonArray image1 = new JsonArray();
        image1.add(ad.base + "material/" + name);
        item.add("image", image1);
        item.add("imptk", tracking(ad.base + "tk/imp?adspot=" + adspotId));
        item.add("clicktk", tracking(ad.base + "tk/click?adspot=" + adspotId));
        ad.ads.put(adspotId, item);
    }

    /** From now on the adspot's requests get one video ad: the image ad with the cover, plus the video. */
    public static synchronized void registerVideoAd(String adspotId, int adType, int creativeType, File video, File cover) {
        registerImageAd(adspotId, adType, creativeType, cover);
        AdServer ad = running;
        String name = adspotId + "-" + video.getName();
        ad.materials.put(name, video);
        JsonObject item = ad.ads.get(adspotId);
        item.addProperty("vurl", ad.base + "material/" + name);
        item.add("video_image", item.getAsJsonArray("image").get(0));
    }

    /** Every request so far, as "METHOD /path?query". */
    public static List<String> seen() {
        AdServer ad = running;
        synchronized (ad.seen) {
            return new ArrayList<>(ad.seen);
        }
    }

    public static void main(String[] args) throws IOException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ad server at " + base);
        System.out.println("point the app at it with -Dimgcompress.ad.base=" + base);
    }

    private static JsonArray tracking(String url) {
        JsonArray list = new JsonArray();
        list.add(url);
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        seen.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        String body = ApiServer.readBody(exchange);
        String type = "application/json; charset=utf-8";
        byte[] reply;
        int status = 200;
        if (path.equals("/raddus")) {
            String adspotId = JsonParser.parseString(body).getAsJsonObject().get("adspotid").getAsString();
            reply = adsFor(adspotId).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/cache")) {
            reply = "{\"code\":200,\"urls\":[]}".getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/material/")) {
            File file;
            synchronized (this) {
                file = materials.get(path.substring("/material/".length()));
            }
            if (file == null) {
                status = 404;
                reply = new byte[0];
            } else {
                type = Files.probeContentType(file.toPath());
                reply = Files.readAllBytes(file.toPath());
            }
        } else if (path.equals("/landing")) {
            type = "text/html; charset=utf-8";
            reply = "<html><body>本地广告落地页</body></html>".getBytes(StandardCharsets.UTF_8);
        } else {
            // sdkevent and the tracking URLs: recorded above, answered with an empty reply.
            reply = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The SDK's ad response: code 200, and the ads under the list key that parseAdResponse reads. */
    private synchronized String adsFor(String adspotId) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "ok");
        JsonArray list = new JsonArray();
        JsonObject ad = ads.get(adspotId);
        if (ad != null) {
            list.add(ad);
        }
        reply.add("", list);
        return reply.toString();
    }
}
