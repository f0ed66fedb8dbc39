// Stand-in for the app's own backend (ad settings, app grid, effects and their files), which can't be had here.
// Run from the project folder: java stubs/backend/src/backend/BackendServer.java 8080 [dataDir]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    private final Path effectsDir;
    private final Path masterDir;
    private final Object ads;
    private final Map<String, Object> apps;
    private final List<Map<String, Object>> categories;
    private final List<Map<String, Object>> effects;
    private final Map<String, Long> appCounts = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        HttpServer server = start(port, data);
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + " serving " + data.toAbsolutePath());
    }

    public static HttpServer start(int port, Path dataDir) throws IOException {
        final BackendServer backend = new BackendServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    @SuppressWarnings("unchecked")
    BackendServer(Path dataDir) throws IOException {
        Path dir = dataDir.toAbsolutePath().normalize();
        effectsDir = dir.resolve("effects");
        masterDir = dir.resolve("effectmaster");
        ads = read(dir.resolve("ads.json"));
        apps = (Map<String, Object>) read(dir.resolve("apps.json"));
        categories = (List<Map<String, Object>>) read(dir.resolve("categories.json"));
        effects = (List<Map<String, Object>>) read(dir.resolve("effects.json"));
        for (Map<String, Object> app : (List<Map<String, Object>>) apps.get("apps")) {
            appCounts.put((String) app.get("appPackageName"), (Long) app.get("downloads"));
        }
    }

    private static Object read(Path file) throws IOException {
        return new JsonReader(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).parse();
    }

    @SuppressWarnings("unchecked")
    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            Map<String, Object> reply = new LinkedHashMap<>();
            switch (path) {
                case "/Adresponse/megapixel/maxtakatak.json":
                    need(q, "packageName");
                    sendJson(ex, 200, ads);
                    return;
                case "/devuser/GetAppGrid.php": {
                    String asker = need(q, "packageName");
                    List<Object> data = new ArrayList<>();
                    for (Map<String, Object> app : (List<Map<String, Object>>) apps.get("apps")) {
                        if (!asker.equals(app.get("appPackageName"))) {
                            Map<String, Object> a = new LinkedHashMap<>();
                            a.put("appName", app.get("appName"));
                            a.put("appIcon", base + "/effects/" + app.get("icon"));
                            a.put("appPackageName", app.get("appPackageName"));
                            data.add(a);
                        }
                    }
                    reply.put("app_policy", apps.get("app_policy"));
                    reply.put("app_moreapp", apps.get("app_moreapp"));
                    reply.put("data", data);
                    break;
                }
                case "/devuser/SaveAppCount.php": {
                    String pkg = need(q, "packageName");
                    synchronized (appCounts) {
                        appCounts.merge(pkg, 1L, Long::sum);
                        reply.put("packageName", pkg);
                        reply.put("count", appCounts.get(pkg));
                    }
                    break;
                }
                case "/effects/effectlist.php": {
                    int offset = Integer.parseInt(need(q, "offset"));
                    int size = Integer.parseInt(need(q, "size"));
                    int type = Integer.parseInt(need(q, "type"));
                    if (offset < 0 || size < 0 || (type != 1 && type != 2)) {
                        throw new IllegalArgumentException("offset and size must be >= 0, type 1 or 2");
                    }
                    List<Map<String, Object>> list = select(q.get("cat_id"), type);
                    reply.put("data", list.subList(Math.min(offset, list.size()), (int) Math.min((long) offset + size, list.size())));
                    break;
                }
                case "/effects/categoryeffects.php":
                    reply.put("data", select(need(q, "cat_id"), 1));
                    break;
                case "/effects/fetchcate.php": {
                    List<Object> data = new ArrayList<>();
                    for (Map<String, Object> c : categories) {
                        Map<String, Object> cat = new LinkedHashMap<>();
                        cat.put("id", c.get("id"));
                        cat.put("catthumb", base + "/effects/" + c.get("thumb"));
                        cat.put("title", c.get("title"));
                        data.add(cat);
                    }
                    reply.put("data", data);
                    break;
                }
                default:
                    if (path.startsWith("/effects/")) {
                        sendFile(ex, effectsDir, path.substring("/effects/".length()));
                    } else if (path.startsWith("/effectmaster/")) {
                        sendFile(ex, masterDir, path.substring("/effectmaster/".length()));
                    } else {
                        sendError(ex, 404, "not found: " + path);
                    }
                    return;
            }
            sendJson(ex, 200, reply);
        } catch (IllegalArgumentException e) {
            sendError(ex, 400, "bad request: " + e.getMessage());
        } catch (Exception e) {
            sendError(ex, 500, e.toString());
        } finally {
            ex.close();
        }
    }

    /** The effects of a category (all when catId is null or empty), newest first (type 1) or most downloaded first (type 2). */
    private List<Map<String, Object>> select(String catId, int type) {
        Comparator<Map<String, Object>> order = type == 1
                ? Comparator.comparing((Map<String, Object> e) -> (String) e.get("added")).reversed()
                : Comparator.comparing((Map<String, Object> e) -> (Long) e.get("downloads")).reversed();
        synchronized (effects) {
            return effects.stream()
                    .filter(e -> catId == null || catId.isEmpty() || catId.equals(e.get("cat_id")))
                    .sorted(order.thenComparing(e -> (Long) e.get("id")))
                    .map(e -> {
                        Map<String, Object> out = new LinkedHashMap<>(e);
                        out.put("isFavorited", false);
                        return out;
                    })
                    .collect(Collectors.toList());
        }
    }

    /** Serves a file under root; "name.zip" with a folder "name" beside it is zipped on request and counts a download. */
    private void sendFile(HttpExchange ex, Path root, String rel) throws IOException {
        Path file = root.resolve(rel).normalize();
        if (rel.contains("..") || !file.startsWith(root)) {
            throw new IllegalArgumentException("bad path");
        }
        Path folder = root.resolve(rel.replaceAll("\\.zip$", ""));
        byte[] body;
        if (Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else if (rel.endsWith(".zip") && Files.isDirectory(folder)) {
            body = zip(folder);
            synchronized (effects) {
                for (Map<String, Object> e : effects) {
                    if (rel.equals(e.get("asset_url"))) {
                        e.put("downloads", (Long) e.get("downloads") + 1);
                    }
                }
            }
        } else {
            sendError(ex, 404, "no such file: " + rel);
            return;
        }
        String name = rel.toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".zip") ? "application/zip"
                : name.endsWith(".json") ? "application/json" : "application/octet-stream";
        send(ex, 200, type, body);
    }

    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.list(folder)) {
            for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                zip.putNextEntry(new ZipEntry(f.getFileName().toString()));
                Files.copy(f, zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Query parameters, plus the form fields of a url-encoded body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return v;
    }

    private static void sendError(HttpExchange ex, int code, String message) throws IOException {
        sendJson(ex, code, Map.of("error", message));
    }

    private static void sendJson(HttpExchange ex, int code, Object value) throws IOException {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        send(ex, code, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Map || v instanceof List) {
            boolean map = v instanceof Map;
            sb.append(map ? '{' : '[');
            int n = 0;
            for (Object o : map ? ((Map<String, Object>) v).entrySet() : (List<Object>) v) {
                if (n++ > 0) {
                    sb.append(',');
                }
                if (map) {
                    write(sb, ((Map.Entry<String, Object>) o).getKey());
                    sb.append(':');
                    o = ((Map.Entry<String, Object>) o).getValue();
                }
                write(sb, o);
            }
            sb.append(map ? '}' : ']');
        } else if (v instanceof String) {
            sb.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        } else {
            sb.append(v);
        }
    }

    /** A minimal JSON reader for the data files: objects, arrays, strings, numbers (Long or Double), booleans, null. */
    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object parse() {
            Object v = value();
            if (skip() != 0) {
                throw error();
            }
            return v;
        }

        private char skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return i < s.length() ? s.charAt(i) : 0;
        }

        /** Steps over c when it comes next and says whether it did. */
        private boolean take(char c) {
            if (skip() != c) {
                return false;
            }
            i++;
            return true;
        }

        private void expect(char c) {
            if (!take(c)) {
                throw error();
            }
        }

        private Object value() {
            char c = skip();
            if (c == '{') {
                i++;
                Map<String, Object> map = new LinkedHashMap<>();
                if (!take('}')) {
                    do {
                        skip();
                        String key = string();
                        expect(':');
                        map.put(key, value());
                    } while (take(','));
                    expect('}');
                }
                return map;
            } else if (c == '[') {
                i++;
                List<Object> list = new ArrayList<>();
                if (!take(']')) {
                    do {
                        list.add(value());
                    } while (take(','));
                    expect(']');
                }
                return list;
            } else if (c == '"') {
                return string();
            }
            int start = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "+-.".indexOf(s.charAt(i)) >= 0)) {
                i++;
            }
            String word = s.substring(start, i);
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            } else if (word.equals("null")) {
                return null;
            } else if (word.matches("-?\\d+")) {
                return Long.valueOf(word);
            } else if (word.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) {
                return Double.valueOf(word);
            }
            throw error();
        }

        private String string() {
            if (s.charAt(i) != '"') {
                throw error();
            }
            StringBuilder sb = new StringBuilder();
            for (i++; s.charAt(i) != '"'; i++) {
                char c = s.charAt(i);
                if (c == '\\') {
                    c = s.charAt(++i);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                        i += 4;
                    } else if ("bfnrt".indexOf(c) >= 0) {
                        c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                    }
                }
                sb.append(c);
            }
            i++;
            return sb.toString();
        }

        private IllegalStateException error() {
            return new IllegalStateException("bad JSON at character " + i);
        }
    }
}
