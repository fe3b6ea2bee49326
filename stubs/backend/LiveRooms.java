// Stand-in for the live-class host the app joins rooms on (ClientAPI over https, the address the app
// server's getLiveInData names): a loopback https server on a free port with a self-signed
// certificate (data/live-host.p12) and the rooms of data/liverooms.json. checkroom admits a user to a
// room by its serial (result 0 with the room, the user's role and id) or answers 4007 for no such
// room.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static backend.Account.str;

public class LiveRooms {

    private static final char[] PASS = "standin".toCharArray();
    static JsonObject data;
    private static HttpsServer server;

    /** Starts the host once and returns its port. */
    static synchronized int start() throws Exception {
        if (server != null) {
            return server.getAddress().getPort();
        }
        data = JsonParser.parseString(new String(Files.readAllBytes(
                Backend.root.resolve("stubs/backend/data/liverooms.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Backend.root.resolve("stubs/backend/data/live-host.p12"))) {
            keys.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/ClientAPI/checkroom", LiveRooms::checkRoom);
        server.start();
        return server.getAddress().getPort();
    }

    static JsonObject room(String serial) {
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            if (serial.equals(str(e.getAsJsonObject(), "serial"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void checkRoom(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        Backend.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        JsonObject room = room(form.getOrDefault("serial", ""));
        JsonObject out = new JsonObject();
        if (room == null) {
            out.addProperty("result", 4007);
        } else {
            out.addProperty("result", 0);
            out.add("room", room);
            out.addProperty("serial", str(room, "serial"));
            out.addProperty("roomrole", form.getOrDefault("userrole", "2"));
            out.addProperty("nickname", form.getOrDefault("nickname", ""));
            out.addProperty("thirdid", form.getOrDefault("userid", ""));
        }
        Backend.send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }
}
