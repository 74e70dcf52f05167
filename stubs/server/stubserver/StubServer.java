/*
 * Stand-in for the app's servers, which can't be had here: the Dukcheduler API with its profile,
 * artist and schedule image folders (DukchedulerUrl, DukUserInfo), the nick gallery API
 * (NickGalleryUrl), the sming event API (SmingEventUrl), the help.json and version.json files
 * (HelpListLoadWorker, VersionCheckWorker) and DC Inside post pages (DcUrlConverter, read by
 * VideoListLoadWorker). One in-memory HTTP server on 127.0.0.1 answers exactly the calls the app
 * makes; each backend is told apart by the path part of the app's own URL. The app reaches it
 * when the JVM property smingpicmaker.server holds this server's address (network.config.ServerConfig).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** The JVM property that points the app at a server: http://127.0.0.1:PORT. */
    public static final String PROPERTY = "smingpicmaker.server";

    /** help.json and version.json ship beside this file; paths are relative to the project root. */
    private static final Path FILES = Path.of("stubs", "server");
    private static final String FILES_PATH = "/app/SmingPicMaker/android/";
    private static final String DELETED_POST = "해당게시물은 삭제 되었습니다.";

    static final Gson GSON = new Gson();

    private static StubServer running;

    public final Dukcheduler dukcheduler = new Dukcheduler(this);
    public final NickGallery nickGallery = new NickGallery(this);
    public final SmingEvents smingEvents = new SmingEvents(this);
    /** Uploaded images by the URL path they are served under. */
    public final Map<String, byte[]> images = new HashMap<>();
    /** DC post pages by "gallery/no". */
    private final Map<String, String> dcPages = new HashMap<>();
    /** For tests: while set, served in place of the file version.json. */
    public String versionJson;

    private final HttpServer http;
    private int fileCount = 0;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** Starts the server alone: the argument is the port (8080 without one). */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + server.url() + " (start the app with -D" + PROPERTY + "=" + server.url() + ")");
    }

    /** Starts a server on the port (0: a free one). */
    public static synchronized StubServer start(int port) throws IOException {
        running = new StubServer(port);
        return running;
    }

    /**
     * For tests: starts a server on a free port unless this class loader has one (Robolectric loads
     * these classes once per sandbox), and points the property at it.
     */
    public static synchronized void startForTests() throws IOException {
        if (running == null) {
            start(0);
        }
        System.setProperty(PROPERTY, running.url());
    }

    /** The server started by this class loader, to put DC posts and to read its stores. */
    public static synchronized StubServer running() {
        if (running == null) {
            throw new IllegalStateException("no stub server was started");
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Puts a post at view.php?id=gallery&no=no; the body lies between the markers the app's parser reads. */
    public synchronized void putDcPost(String gallery, String no, String body) {
        dcPages.put(gallery + "/" + no, "<html><body><div class=\"view\"><div class=\"thum-txtin\">" + body
                + "</div></div><div class=\"reco-search\"></div></body></html>");
    }

    /** Turns the post into the page DC shows for a deleted post. */
    public synchronized void deleteDcPost(String gallery, String no) {
        dcPages.put(gallery + "/" + no, "<html><body><div class=\"delete\">" + DELETED_POST + "</div></body></html>");
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    params(exchange.getRequestURI().getRawQuery()), in.readAllBytes(),
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            synchronized (this) {
                reply = route(request);
            }
        } catch (RuntimeException | IOException e) {
            reply = Reply.text(500, e.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Request r) throws IOException {
        String path = r.path;
        if (r.method.equals("GET") && images.containsKey(path)) {
            byte[] image = images.get(path);
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
            return new Reply(200, type != null ? type : "application/octet-stream", image);
        }
        if (path.startsWith(Dukcheduler.PATH)) return dukcheduler.handle(r, path.substring(Dukcheduler.PATH.length()));
        if (path.startsWith(NickGallery.PATH)) return nickGallery.handle(r, path.substring(NickGallery.PATH.length()));
        if (path.startsWith(SmingEvents.PATH)) return smingEvents.handle(r, path.substring(SmingEvents.PATH.length()));
        if (r.method.equals("GET") && path.equals(FILES_PATH + "version.json") && versionJson != null) {
            return new Reply(200, "application/json; charset=utf-8", versionJson.getBytes(StandardCharsets.UTF_8));
        }
        if (r.method.equals("GET") && (path.equals(FILES_PATH + "help.json") || path.equals(FILES_PATH + "version.json"))) {
            return new Reply(200, "application/json; charset=utf-8", Files.readAllBytes(FILES.resolve(path.substring(FILES_PATH.length()))));
        }
        if (r.method.equals("GET") && path.equals("/view.php")) {
            String page = dcPages.get(r.query.get("id") + "/" + r.query.get("no"));
            return page != null ? Reply.html(200, page) : Reply.html(404, "<html><body>게시물이 없습니다.</body></html>");
        }
        if (r.method.equals("POST") && path.equals("/dc/posts")) {
            // {"id": gallery, "no": post number, "body": post body} or {"id", "no", "deleted": true}
            JsonObject post = r.json();
            String gallery = post.get("id").getAsString();
            String no = post.get("no").getAsString();
            if (post.has("deleted") && post.get("deleted").getAsBoolean()) deleteDcPost(gallery, no);
            else putDcPost(gallery, no, post.get("body").getAsString());
            return Reply.text(200, "/view.php?id=" + gallery + "&no=" + no);
        }
        return Reply.text(404, "no such path: " + r.method + " " + path);
    }

    /** Stores an uploaded image under the folder (a URL path ending in "/") and gives its new file name. */
    String storeImage(String folder, Part part) {
        String name = (++fileCount) + "_" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        images.put(folder + name, part.content);
        return name;
    }

    /** The time now as the app writes it: yyyyMMddHHmmss. */
    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** Whether the key holds a 14-digit yyyyMMddHHmmss date. */
    static boolean isDate(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsString().matches("\\d{14}");
    }

    static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** One multipart part: the file name (null for a plain field) and the bytes. */
    static final class Part {
        final String filename;
        final byte[] content;

        Part(String filename, byte[] content) {
            this.filename = filename;
            this.content = content;
        }

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    static final class Request {
        private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
        private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        final String contentType;

        Request(String method, String path, Map<String, String> query, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.contentType = contentType == null ? "" : contentType;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            return JsonParser.parseString(text()).getAsJsonObject();
        }

        Map<String, String> form() {
            return params(text());
        }

        /** The parts of a multipart/form-data body by name. */
        Map<String, Part> parts() {
            Map<String, Part> parts = new HashMap<>();
            int at = contentType.indexOf("boundary=");
            if (at < 0) return parts;
            byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length;
                if (start + 1 >= body.length || body[start] == '-') break; // the closing boundary
                start += 2; // CRLF after the boundary
                int next = indexOf(body, boundary, start);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headersEnd < 0) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                Matcher name = NAME.matcher(headers);
                Matcher filename = FILENAME.matcher(headers);
                if (name.find()) {
                    parts.put(name.group(1), new Part(filename.find() ? filename.group(1) : null,
                            Arrays.copyOfRange(body, headersEnd + 4, next - 2)));
                }
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }
}
