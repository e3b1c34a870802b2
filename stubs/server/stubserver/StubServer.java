package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Server stand-in: the app's servers are placeholder hosts, so this one small HTTP server on this
 * machine answers the endpoints that the app calls, over the data in stubs/data. The app reaches it
 * through the system property app.server (ConfigUtil.buildUrl). Replies are the app's envelope
 * {code, msg, data}, code 200 for success.
 *
 * Run alone: see the README; in tests: new StubServer(0).start() and url().
 */
public class StubServer {
    /** The sign-in stand-in sends no SMS: this is the one code that it takes. */
    public static final String LOGIN_CODE = "8888";
    /** The key of the config reply's encoding (TextCodec on the app's side). */
    public static final String CONFIG_KEY = "xunjituoke";

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    final List<JSONObject> users = new ArrayList<>();
    /** The crash reports received (/user/addCrash), each as its parameters. */
    public final List<Map<String, String>> crashes = new ArrayList<>();
    private final JSONObject configChanges = new JSONObject();
    public final MyRoutes my;
    public final BusinessRoutes business;
    public final MapRoutes map;
    public final FfhRoutes ffh;
    public final OtherRoutes other;
    /** Files that the stand-in makes (exports), served at /files/name like those of stubs/data/files. */
    final File filesDir = Files.createTempDirectory("stub-files").toFile();
    /** Each user's export records (by user id), as fetchExportRecord lists them. */
    final Map<String, List<JSONObject>> exports = new HashMap<>();

    public StubServer(int port) throws IOException {
        this(port, new File(System.getProperty("stub.data", "stubs/data")));
    }

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        users.addAll(JSON.parseArray(read("users.json"), JSONObject.class));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/files/", this::file);
        route("/api/appConfigEncrypt", this::appConfig);
        route("/user/login", this::login);
        route("/user/fetchUserInfo", this::fetchUserInfo);
        my = MyRoutes.register(this);
        business = BusinessRoutes.register(this);
        map = MapRoutes.register(this);
        HomeRoutes.register(this);
        TuoRoutes.register(this);
        ffh = FfhRoutes.register(this);
        other = OtherRoutes.register(this);
        ExportRoutes.register(this);
        route("/user/addCrash", p -> {
            crashes.add(p);
            return null;
        });
    }

    /** Answers a path; the function gets the request's parameters and returns the reply's data. */
    public void route(String path, Function<Map<String, String>, Object> answer) {
        routes.put(path, answer);
    }

    /** The data that the route of path answers to p (for endpoints made of another's answers). */
    Object answer(String path, Map<String, String> p) {
        return routes.get(path).apply(p);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + name, e);
        }
    }

    /** An answer that is not success: its code and message go back in the envelope. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject(true);
        Function<Map<String, String>, Object> route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            send(exchange, 404, "{\"code\":404,\"msg\":\"no such endpoint\"}");
            return;
        }
        try {
            Object data = route.apply(params(exchange));
            reply.put("code", 200);
            reply.put("msg", "ok");
            reply.put("data", data);
        } catch (Refusal r) {
            reply.put("code", r.code);
            reply.put("msg", r.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", 500);
            reply.put("msg", String.valueOf(e.getMessage()));
        }
        send(exchange, 200, reply.toJSONString());
    }

    /** GET /files/name: a file that the stand-in made, else one of stubs/data/files. */
    private void file(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File f = new File(filesDir, name).isFile() ? new File(filesDir, name) : new File(new File(dataDir, "files"), name);
        if (!f.isFile()) {
            send(exchange, 404, "{\"code\":404,\"msg\":\"no such file\"}");
            return;
        }
        exchange.sendResponseHeaders(200, f.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    synchronized List<JSONObject> exportRecords(String userId) {
        return exports.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /**
     * A member's export: writes the rows (the given columns under their headers) to an .xls with jxl,
     * serves it under /files/ and keeps it as one of the user's export records, described by the
     * values of the describing parameters.
     */
    JSONObject export(JSONObject user, String prefix, List<JSONObject> rows, String[] columns, String[] headers,
                      Map<String, String> p, String... describing) {
        File xls = new File(filesDir, prefix + "_" + user.getString("id") + "_" + System.nanoTime() + ".xls");
        try {
            WritableWorkbook book = Workbook.createWorkbook(xls);
            WritableSheet sheet = book.createSheet("商家数据", 0);
            for (int c = 0; c < columns.length; c++) {
                sheet.addCell(new Label(c, 0, headers[c]));
                for (int r = 0; r < rows.size(); r++) {
                    sheet.addCell(new Label(c, r + 1, rows.get(r).getString(columns[c])));
                }
            }
            book.write();
            book.close();
        } catch (Exception e) {
            throw new IllegalStateException("export failed: " + e, e);
        }
        StringBuilder describe = new StringBuilder();
        for (String key : describing) {
            if (!p.getOrDefault(key, "").isEmpty()) {
                describe.append(describe.length() > 0 ? "-" : "").append(p.get(key));
            }
        }
        JSONObject record = new JSONObject(true);
        record.put("file_url", url() + "/files/" + xls.getName());
        record.put("describe", describe.toString());
        record.put("export_num", rows.size());
        record.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("complete", 1);
        exportRecords(user.getString("id")).add(record);
        return record;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The protocol's encoding of the config reply: UTF-8 bytes XORed with the key, in Base64. */
    public static String encode(String text, String key) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= k[i % k.length];
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    private Object appConfig(Map<String, String> p) {
        JSONObject entry = new JSONObject(true);
        entry.put("config_key", p.getOrDefault("key", "appConfig"));
        JSONObject config = JSON.parseObject(read("config.json"));
        config.putAll(configChanges);
        entry.put("config_value", config.toJSONString());
        JSONArray list = new JSONArray();
        list.add(entry);
        return encode(list.toJSONString(), CONFIG_KEY);
    }

    JSONObject user(String id) {
        for (JSONObject u : users) {
            if (u.getString("id").equals(id)) {
                return u;
            }
        }
        throw new Refusal(404, "用户不存在");
    }

    /** Test-only: signs a phone number in as the app would, and returns the user record with its token. */
    public JSONObject signIn(String phone) {
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        p.put("code", LOGIN_CODE);
        return (JSONObject) login(p);
    }

    private synchronized Object login(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(400, "手机号格式不正确");
        }
        if (!LOGIN_CODE.equals(p.get("code"))) {
            throw new Refusal(401, "验证码不正确");
        }
        JSONObject found = null;
        for (JSONObject u : users) {
            if (phone.equals(u.getString("phone"))) {
                found = u;
            }
        }
        if (found == null) {
            found = new JSONObject(true);
            found.put("id", 1000 + users.size() + 1);
            found.put("phone", phone);
            found.put("nickname", "");
            found.put("headimg", "");
            found.put("is_vip", 0);
            found.put("hide_kefu", 0);
            users.add(found);
        }
        found.put("token", UUID.randomUUID().toString());
        return found;
    }

    private synchronized Object fetchUserInfo(Map<String, String> p) {
        JSONObject u = user(p.getOrDefault("user_id", ""));
        if (u.getString("token") == null || !u.getString("token").equals(p.get("token"))) {
            throw new Refusal(401, "登录已失效");
        }
        return u;
    }

    /** Test-only: sets a config key as if config.json had it. */
    public synchronized void setConfig(String key, String value) {
        configChanges.put(key, value);
    }

    /** Test-only: sets a user's membership (the app has no way to). */
    public synchronized void setVip(String phone, boolean vip) {
        for (JSONObject u : users) {
            if (phone.equals(u.getString("phone"))) {
                u.put("is_vip", vip ? 1 : 0);
                u.putIfAbsent("vip_start", java.time.LocalDate.now().toString());
                u.putIfAbsent("vip_end", java.time.LocalDate.now().plusYears(1).toString());
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8899;
        StubServer stub = new StubServer(port).start();
        System.out.println("server stand-in at " + stub.url() + " (data: " + stub.dataDir.getAbsolutePath() + ")");
    }
}
