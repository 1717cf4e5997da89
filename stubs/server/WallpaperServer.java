// Replacement for the app's server, which can't be had: serves the app's three API paths on 127.0.0.1.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in: a small working replacement for the app's server (the one that BizhiApi, BizhiUserApi
 * and PlatformApi name). One port on 127.0.0.1 serves /api/bizhi/..., /api/platform/..., the old
 * /dynamicwlpr/... paths and the media files under /files/. State lives in memory (see Api); the
 * catalogue is seeded from stubs/server/catalogue.json and the switches come from
 * stubs/server/settings.json.
 */
public class WallpaperServer {
    public static final int DEFAULT_PORT = 8095;

    private final Api api;
    private HttpServer http;

    /** Reads catalogue.json and settings.json from stubs/server under the working directory. */
    public WallpaperServer() throws IOException {
        this(new File("stubs/server"));
    }

    public WallpaperServer(File dataDir) throws IOException {
        api = new Api(read(new File(dataDir, "catalogue.json")), read(new File(dataDir, "settings.json")));
    }

    /** Overrides one setting, e.g. setSetting("switch", "value", "1"); works before and after start. */
    public WallpaperServer setSetting(String section, String key, String value) {
        synchronized (api) {
            api.settings.getAsJsonObject(section).addProperty(key, value);
        }
        return this;
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one) and returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
        int bound = http.getAddress().getPort();
        synchronized (api) {
            api.setBase("http://127.0.0.1:" + bound);
        }
        return bound;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new WallpaperServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("WallpaperServer on http://127.0.0.1:" + port);
    }

    private static JsonObject read(File file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            Api.Req req = new Api.Req();
            req.token = ex.getRequestHeaders().getFirst("Authorization");
            req.applicationId = ex.getRequestHeaders().getFirst("applicationId");
            addForm(req.args, ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) {
                readParts(req, body, type.substring(type.indexOf("boundary=") + 9));
            } else if (text.startsWith("{")) {
                // The app sends its JSON as text/plain.
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    req.args.add(e.getKey(), e.getValue());
                }
            } else {
                addForm(req.args, text);
            }
            JsonObject out;
            synchronized (api) {
                if (path.startsWith("/api/bizhi/")) {
                    out = api.call(path.substring(11), req);
                } else if (path.startsWith("/api/platform/")) {
                    out = api.call(path.substring(14), req);
                } else if (path.startsWith("/dynamicwlpr/")) {
                    out = api.oldFlow(path.substring(13), req);
                } else {
                    out = null;
                }
            }
            if (out == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void addForm(JsonObject args, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            args.addProperty(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: text parts go to args, the part with a filename is the file. */
    private static void readParts(Api.Req req, byte[] body, String boundary) {
        byte[] mark = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int headStart = at + mark.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, mark, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                req.fileName = fileName;
                req.file = data;
            } else if (name != null) {
                req.args.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * png/RRGGBB.png is a plain solid-colour placeholder; video/ID.mp4 and audio/ID.mp3 are tiny
     * placeholder files for catalogue items; upload/NAME is a stored upload.
     */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (name.matches("png/[0-9a-fA-F]{6}\\.png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(name.substring(4, 10), 16);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
            return;
        }
        byte[] data;
        synchronized (api) {
            data = api.file(name);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream";
            send(ex, 200, type, data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
