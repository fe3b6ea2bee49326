// Stand-in for the app's own server (the Studenttool API, the student site, the app backend, the
// speech host and the resource host), for tests and the local start; it is not the real server.
//
// Start:  int port = Backend.start();   then  ServerConfig.useBase(Backend.base());
//         Backend.stop() ends it.  From a shell: java -cp <classes>:<gson.jar> backend.Backend [port]
//
// Seeded users (stubs/backend/data/seed.json; every password is 123456, SMS codes are printed):
//   1001 student1  mobile 13800000001  free course 1 and the active paid course 2 (to 2099)
//   1002 student2  mobile 13800000002  free course 1 only; its paid course 2 ended in 2020
//   1003 disabled1 -> login code -2      1004 noauth1 -> -101      1005 pcuser1 -> -5
//   1090 exam1  an exam-lookup account (its name holds "exam"), with the active paid course 2
//
// Protocol: form POST; the field "json" is the inner JSON enciphered as AESCipher does it (AES-128
// CBC, key = MD5 of the app_name string, random IV in front, Base64) and "md5" is the MD5 of the
// plain inner JSON. Replies are {"status":"1","info":<enciphered JSON>} or {"status":"0","info":
// <message>}. Paths under Studenttool/ and StudentPen/ use this envelope; the student site
// (District/, User/, Util/), Mp3/ and static/ answer plain. A path is answered by its handler
// (Account, Courses, Records, Speech), else by the file data/api/<path>.json, else with status 0.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    /** One request: the path below the base, its form fields and its (deciphered) JSON. */
    public static class Call {
        public final String path;
        public final Map<String, String> form;
        public final JsonObject json;
        public final byte[] body;
        public final HttpExchange exchange;

        Call(String path, Map<String, String> form, JsonObject json, byte[] body, HttpExchange exchange) {
            this.path = path;
            this.form = form;
            this.json = json;
            this.body = body;
            this.exchange = exchange;
        }

        /** A field of the inner JSON, else of the form, else "". */
        public String str(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String v = form.get(name);
            return v == null ? "" : v;
        }

        public int userId() {
            String id = str("userId");
            if (id.isEmpty()) {
                id = str("user_id");
            }
            try {
                return Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** A status "0" reply; info is a message or, where the client reads one, an object. */
    public static class Fail extends Exception {
        final JsonElement info;

        public Fail(String message) {
            this(new JsonPrimitive(message));
        }

        public Fail(JsonElement info) {
            super(info.toString());
            this.info = info;
        }
    }

    public interface Handler {
        JsonElement handle(Call call) throws Fail;
    }

    static final Gson GSON = new Gson();
    static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    static String key;
    static Path root;
    static Store store;
    private static HttpServer server;

    /** Starts on a free loopback port and returns it. */
    public static int start() throws IOException {
        return start(0);
    }

    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        root = findRoot();
        if (key == null) {
            key = appName(root);
        }
        store = new Store(root.resolve("stubs/backend/data/seed.json"));
        Account.register();
        Courses.register();
        Records.register();
        Speech.register();
        Wangxiao.register();
        Teacher.register();
        Messages.register();
        Lts.register();
        PaperPackages.register();
        Essays.register();
        Lives.register();
        Papers.register();
        Profile.register();
        Combos.register();
        Ads.register();
        Practice.register();
        Security.register();
        Homework.register();
        Classes.register();
        Syllabus.register();
        Specialty.register();
        Weike.register();
        Promo.register();
        Signup.register();
        Classroom.register();
        Compositions.register();
        Ocr.register();
        CompositionCourses.register();
        Competitions.register();
        WrongBank.register();
        Pen.register();
        PersonalData.register();
        AllSubject.register();
        WordHomework.register();
        TestLectures.register();
        PracticeResults.register();
        Fanwen.register();
        Reports.register();
        Retrieve.register();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base to hand to ServerConfig.useBase, e.g. http://127.0.0.1:8080/. */
    public static String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend on " + base());
    }

    // ---- the cipher and digest of the envelope (same scheme as the app's AESCipher, Md5Utils)

    public static String encrypt(String plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String text) throws Exception {
        byte[] in = Base64.getDecoder().decode(text.trim());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec aesKey() throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- serving

    private static void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getRawPath().substring(1);
        path = URLDecoder.decode(path, "UTF-8");
        boolean envelope = path.startsWith("Studenttool/") || path.startsWith("StudentPen/");
        if (path.startsWith("Studenttool/")) {
            path = path.substring("Studenttool/".length());
        }
        try {
            if (path.startsWith("static/")) {
                serveFile(ex, root.resolve("stubs/backend/data").resolve(path).normalize());
                return;
            }
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            JsonObject json = new JsonObject();
            if (form.containsKey("json")) {
                String plain = decrypt(form.get("json"));
                if (form.containsKey("md5") && !md5(plain).equalsIgnoreCase(form.get("md5"))) {
                    reply(ex, envelope, null, new Fail("md5 does not match json"));
                    return;
                }
                json = JsonParser.parseString(plain).getAsJsonObject();
            } else if (type != null && type.startsWith("application/json") && body.length > 0) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            Call call = new Call(path, form, json, body, ex);
            Handler handler = HANDLERS.get(path);
            JsonElement result;
            if (handler != null) {
                result = handler.handle(call);
            } else {
                result = dataFile(path);
                if (result == null) {
                    throw new Fail("stand-in: not implemented: " + path);
                }
            }
            reply(ex, envelope, result, null);
        } catch (Fail fail) {
            reply(ex, envelope, null, fail);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, envelope, null, new Fail("stand-in error: " + e));
        }
    }

    /** data/api/<path>.json, or null; ${base} in it stands for this server's base URL. */
    static JsonElement dataFile(String path) throws IOException {
        Path file = root.resolve("stubs/backend/data/api").resolve(path + ".json").normalize();
        if (!file.startsWith(root.resolve("stubs/backend/data/api")) || !Files.isRegularFile(file)) {
            return null;
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("${base}", base()));
    }

    private static void reply(HttpExchange ex, boolean envelope, JsonElement result, Fail fail) throws IOException {
        String text;
        String plain = result == null ? null : result.isJsonPrimitive() ? result.getAsString() : result.toString();
        if (fail != null) {
            JsonObject out = new JsonObject();
            out.addProperty("status", "0");
            out.add("info", fail.info);
            text = out.toString();
        } else if (envelope) {
            JsonObject out = new JsonObject();
            out.addProperty("status", "1");
            try {
                out.addProperty("info", encrypt(plain));
            } catch (Exception e) {
                throw new IOException(e);
            }
            text = out.toString();
        } else {
            text = plain;
        }
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void serveFile(HttpExchange ex, Path file) throws IOException {
        if (!file.startsWith(root.resolve("stubs/backend/data/static")) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static void parseForm(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The project root: the working directory or the nearest parent holding stubs/backend. */
    private static Path findRoot() {
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null && !Files.isDirectory(dir.resolve("stubs/backend/data"))) {
            dir = dir.getParent();
        }
        if (dir == null) {
            throw new IllegalStateException("stubs/backend/data not found above " + Paths.get("").toAbsolutePath());
        }
        return dir;
    }

    /** The cipher key: the app's app_name string (src/main/res/values), as MyApplication.appName reads it. */
    private static String appName(Path root) throws IOException {
        Pattern name = Pattern.compile("<string name=\"app_name\"[^>]*>(.*?)</string>", Pattern.DOTALL);
        try (java.util.stream.Stream<Path> files = Files.list(root.resolve("src/main/res/values"))) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                Matcher m = name.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                if (m.find()) {
                    return m.group(1).replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("\\'", "'");
                }
            }
        }
        throw new IllegalStateException("no app_name string in src/main/res/values");
    }
}
