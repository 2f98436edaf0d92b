// Local replacement for the transfer server that receives works sent from the phone to a computer
// (RetrofitFactory, endpoints of ui/composition/UploadApi.java): a small JDK HttpServer on the
// loopback address. The real token comes from the QR code a computer shows; here a run issues one
// with issueToken() or registers its own with registerToken(token). GET upload_check?token answers
// {status 0, result {upload}} with upload 0 for a known token and 1 for any other; POST upload
// (multipart: token plus the file parts, e.g. files[]) stores every file part in uploadDir() when
// the token is known and answers status 0 with one {status, url} per file, else status 1 and stores
// nothing. Start with TransferServer.start(port) (0 = free port), which returns the base URL for the
// setting imgcompress.transfer.base; main() runs it by hand.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tokens and the upload folder are static, so they outlive a stop() and start() pair, while
 * start() always replaces the listener. Every request goes to handle, which picks the endpoint by
 * the path after /api/ and by the method. It always answers HTTP 200 with JSON status, message and
 * result, and any RuntimeException becomes status 1 with its message. upload finds the multipart
 * boundary in Content-Type and splits the whole body by byte search. It collects the token and
 * every file part before checking the token. It then writes each file under its base name, and a
 * later part with the same name overwrites an earlier one.
 */
public final class TransferServer {
    private static final String PATH = "/api/";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static File uploadDir;

    private TransferServer() {
    }

    /** Starts a fresh server, stopping one started before; returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext(PATH, TransferServer::handle);
        server.start();
        return "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + PATH;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A new token, as a computer would show it in its QR code. */
    public static String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    public static void registerToken(String token) {
        tokens.add(token);
    }

    /** The folder uploads go to; a fresh temporary folder unless setUploadDir chose one. */
    public static synchronized File uploadDir() throws IOException {
        if (uploadDir == null) {
            uploadDir = Files.createTempDirectory("transfer-uploads").toFile();
        }
        return uploadDir;
    }

    public static synchronized void setUploadDir(File dir) {
        uploadDir = dir;
    }

    public static void main(String[] args) throws IOException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("transfer server at " + base + ", token " + issueToken() + ", uploads in " + uploadDir());
        System.out.println("point the app at it with -Dimgcompress.transfer.base=" + base);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            String endpoint = exchange.getRequestURI().getPath().substring(PATH.length());
            if (endpoint.equals("upload_check") && exchange.getRequestMethod().equals("GET")) {
                JsonObject result = new JsonObject();
                result.addProperty("upload", tokens.contains(queryToken(exchange.getRequestURI().getRawQuery())) ? 0 : 1);
                reply(reply, 0, "", result);
            } else if (endpoint.equals("upload") && exchange.getRequestMethod().equals("POST")) {
                upload(exchange, reply);
            } else {
                reply(reply, 1, "unknown endpoint " + endpoint, null);
            }
        } catch (RuntimeException e) {
            reply(reply, 1, String.valueOf(e.getMessage()), null);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void upload(HttpExchange exchange, JsonObject reply) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
        if (!boundary.find()) {
            reply(reply, 1, "not multipart", null);
            return;
        }
        byte[] body = readBody(exchange);
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String token = null;
        JsonArray files = new JsonArray();
        List<String> names = new ArrayList<>();
        List<byte[]> contents = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            // a part: CRLF, headers, an empty line, the content, CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher filename = FILENAME.matcher(headers);
            Matcher name = NAME.matcher(headers);
            if (filename.find()) {
                names.add(new File(filename.group(1)).getName());
                contents.add(content);
            } else if (name.find() && name.group(1).equals("token")) {
                token = new String(content, StandardCharsets.UTF_8);
            }
            at = next;
        }
        if (token == null || !tokens.contains(token)) {
            reply(reply, 1, "token is not valid", null);
            return;
        }
        if (names.isEmpty()) {
            reply(reply, 1, "no files", null);
            return;
        }
        File dir = uploadDir();
        dir.mkdirs();
        for (int i = 0; i < names.size(); i++) {
            File out = new File(dir, names.get(i));
            Files.write(out.toPath(), contents.get(i));
            JsonObject file = new JsonObject();
            file.addProperty("status", 0);
            file.addProperty("url", out.getName());
            files.add(file);
        }
        reply(reply, 0, "", files);
    }

    private static void reply(JsonObject reply, int status, String message, JsonElement result) {
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("result", result);
    }

    private static String queryToken(String raw) {
        if (raw == null) {
            return "";
        }
        for (String pair : raw.split("&")) {
            if (pair.startsWith("token=")) {
                try {
                    return URLDecoder.decode(pair.substring("token=".length()), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "";
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toByteArray();
    }
}
