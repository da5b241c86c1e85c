// Stand-in for the app's backend: a small HTTP server on this machine (127.0.0.1 only) that answers
// the form posts of net/UserApi with {"code", "message", "data"}, computed by Backend from the
// state seeded from stubs/server/seed.json. It also serves the update download.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    /** The fields of one form post; a key may repeat (pic[]). */
    static class Form {
        private final Map<String, List<String>> values = new LinkedHashMap<>();

        String str(String name) {
            List<String> v = values.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String text(String name) {
            String v = str(name);
            return v == null ? "" : v.trim();
        }

        int integer(String name) {
            try {
                return Integer.parseInt(text(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double dbl(String name) {
            try {
                return Double.parseDouble(text(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        List<String> list(String name) {
            List<String> v = values.get(name);
            return v == null ? Collections.<String>emptyList() : v;
        }
    }

    /** One answer: the envelope the app's ResponseEntity reads. */
    static class Answer {
        final int code;
        final String message;
        final Object data;

        Answer(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    interface Endpoint {
        Answer handle(Form form);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Path seed;
    private final SmsGateway sms = new SmsGateway();
    private volatile Backend backend;
    private volatile boolean down;
    private final byte[] apk;

    private StubServer(int port, Path seed) throws IOException {
        this.seed = seed;
        this.apk = makeApk();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        backend = new Backend(State.load(seed), sms, this);
    }

    public static StubServer start(int port) throws IOException {
        Path seed = Paths.get(System.getProperty("cartrans.seed", "stubs/server/seed.json"));
        StubServer server = new StubServer(port, seed);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Back to the seed: drops every token, SMS code and change made since the start. */
    public synchronized void reset() throws IOException {
        sms.clear();
        down = false;
        backend = new Backend(State.load(seed), sms, this);
    }

    /** Tests: the version the update check offers, and the lowest version still allowed to run. */
    public synchronized void setVersion(String versionCode, int minVersionCode) {
        backend.state.version.version_code = versionCode;
        backend.state.version.min_version_code = minVersionCode;
    }

    /** Tests: the review of a driver's certification ends in this state (1 passed, 2 refused). */
    public synchronized void setCertState(String mobile, int certState) {
        backend.state.driverByMobile(mobile).cert.state = certState;
    }

    /** Tests: the driver's last reported position, as "lat,lng location". */
    public synchronized String driverLocation(String mobile) {
        State.Driver d = backend.state.driverByMobile(mobile);
        return d.lat + "," + d.lng + " " + d.location;
    }

    /** Tests: the addresses reported along an order's way, oldest first. */
    public synchronized List<String> track(int orderId) {
        List<String> addresses = new ArrayList<>();
        for (State.TrackPoint p : backend.state.order(orderId).track) addresses.add(p.address);
        return addresses;
    }

    /** Tests: the shipper cancels the order (state 0), which the driver app cannot do. */
    public synchronized void cancelOrder(int orderId) {
        backend.state.order(orderId).state = 0;
    }

    /** Tests: while down, every request fails with HTTP 503, as when the backend is unreachable. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The code the SMS gateway stand-in last "sent" to this number, or null. */
    public String lastSmsCode(String mobile) {
        return sms.lastCode(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            Backend b = backend;
            if (down) {
                send(exchange, 503, new Answer(0, "服务不可用", null));
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && path.equals(b.downloadPath())) {
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(200, apk.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(apk);
                }
                return;
            }
            Endpoint endpoint = b.endpoint(path);
            if (endpoint == null) {
                send(exchange, 404, new Answer(0, "接口不存在", null));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, new Answer(0, "请使用POST", null));
                return;
            }
            Form form = parse(readAll(exchange.getRequestBody()));
            Answer answer;
            synchronized (this) {
                answer = endpoint.handle(form);
            }
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, new Answer(0, "服务器错误", null));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, Answer answer) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", answer.code);
        body.put("message", answer.message);
        body.put("data", answer.data);
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    static Form parse(String body) throws UnsupportedEncodingException {
        Form form = new Form();
        if (body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> values = form.values.get(name);
            if (values == null) {
                values = new ArrayList<>();
                form.values.put(name, values);
            }
            values.add(value);
        }
        return form;
    }

    /** The "new version" the update check points at: a small archive, enough to download. */
    private static byte[] makeApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Update package served by the backend stand-in.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
