// Stand-in for the app's server: its state (users, sessions, SMS codes, the course and entitlement
// tables, orders, records), seeded from stubs/backend/data/seed.json and kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {
    /** Rows by table: users, sns, bvaData, cData, cbData, ccData, ucs, courseHistory, orders ... */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<Integer, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    Store(Path seed) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : data.entrySet()) {
            if (table.getValue().isJsonArray()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows(table.getKey()).add(row.getAsJsonObject());
                }
            }
        }
    }

    public synchronized List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows of the table whose field equals the value (compared as text). */
    public synchronized List<JsonObject> find(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized JsonObject first(String table, String field, Object value) {
        List<JsonObject> found = find(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row with the next free numeric id and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        int id = 0;
        for (JsonObject r : rows(table)) {
            id = Math.max(id, r.has("id") ? r.get("id").getAsInt() : 0);
        }
        row.addProperty("id", String.valueOf(id + 1));
        rows(table).add(row);
        return row;
    }

    public synchronized JsonObject user(int uid) {
        return first("users", "uid", uid);
    }

    /** A new session token; it replaces the user's earlier one. */
    public synchronized String newToken(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(uid, token);
        return token;
    }

    public synchronized boolean tokenValid(int uid, String token) {
        return token != null && token.equals(tokens.get(uid));
    }

    public synchronized void endSession(int uid) {
        tokens.remove(uid);
    }

    /** A new six-digit SMS code for the purpose and mobile; printed, as the stand-in sends no SMS. */
    public synchronized String newCode(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + mobile, code);
        System.out.println("stand-in SMS to " + mobile + " (" + purpose + "): " + code);
        return code;
    }

    /** The last code sent for the purpose and mobile, for tests. */
    public synchronized String code(String purpose, String mobile) {
        return codes.get(purpose + ":" + mobile);
    }

    /** Checks the code and uses it up. */
    public synchronized boolean useCode(String purpose, String mobile, String code) {
        boolean ok = code != null && !code.isEmpty() && code.equals(codes.get(purpose + ":" + mobile));
        if (ok) {
            codes.remove(purpose + ":" + mobile);
        }
        return ok;
    }

    /** After a code was verified, the next step may act once for this purpose and mobile. */
    public synchronized void markVerified(String purpose, String mobile) {
        codes.put(purpose + "-verified:" + mobile, "1");
    }

    public synchronized boolean useVerified(String purpose, String mobile) {
        return codes.remove(purpose + "-verified:" + mobile) != null;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row.deepCopy());
        }
        return array;
    }
}
