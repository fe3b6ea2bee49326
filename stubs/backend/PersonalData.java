// Stand-in for the older pages' sync (updatePersonalData). The server keeps the rows of the record tables
// (data/personal-data.json, by table): a row with a user_id is that user's, one without is everyone's, and
// update_time is when it last changed (unix seconds). A sync answers the rows of the user sent (userId) that
// changed after the lastUpdateTime sent (not ts_course_module_oper: the client keys these rows by an id column,
// which that table has not), as the insert section of one batch (updateEnded 1), with the newest
// change time as the next lastUpdateTime; nothing changed since is status 0, which the client reads as no update.
// The login sync (getAppDataUpdateRecord) carries no user: it answers the user of the session (the
// cookie the login set) with the course modules, operations, modules' operations and permissions (what
// each course holds; the app looks them up for the user's active courses) changed after the release_id
// sent and the user's own rows: the class in school (ts_class_user, one a user, keyed by the user) and
// the wrong-question bank (ts_personal_question), as one release (its id the newest change time)
// of the record database (table_db 2), each row keyed by id with its values as text.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class PersonalData {
    private static final List<String> TABLES = new ArrayList<>();

    static void register() {
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/personal-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            TABLES.clear();
            for (Map.Entry<String, JsonElement> table : data.entrySet()) {
                TABLES.add(table.getKey());
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    Backend.store().rows(table.getKey()).add(row.getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Backend.HANDLERS.put("updatePersonalData", PersonalData::sync);
        Backend.HANDLERS.put("getAppDataUpdateRecord", PersonalData::release);
    }

    private static JsonElement sync(Call c) throws Fail {
        String uid = String.valueOf(c.userId());
        long since = Long.parseLong(c.str("lastUpdateTime").isEmpty() ? "0" : c.str("lastUpdateTime"));
        long newest = since;
        JsonObject insert = new JsonObject();
        for (String table : TABLES) {
            if (table.equals("ts_course_module_oper")) {
                continue;
            }
            JsonArray rows = new JsonArray();
            for (JsonObject row : Backend.store().rows(table)) {
                long changed = row.get("update_time").getAsLong();
                if (changed > since && (!row.has("user_id") || uid.equals(row.get("user_id").getAsString()))) {
                    rows.add(row);
                    newest = Math.max(newest, changed);
                }
            }
            if (rows.size() > 0) {
                insert.add(table, rows);
            }
        }
        if (insert.size() == 0) {
            throw new Fail("没有更新");
        }
        JsonObject out = new JsonObject();
        out.add("insert", insert);
        out.addProperty("lastUpdateTime", String.valueOf(newest));
        for (String time : new String[]{"startUpdateTime", "classUpdateTime", "configUpdateTime", "importantUpdateTime"}) {
            out.addProperty(time, c.str(time));
        }
        out.addProperty("updateEnded", "1");
        return out;
    }

    private static JsonElement release(Call c) throws Fail {
        Matcher session = Pattern.compile("PHPSESSID=(\\w+)").matcher(String.valueOf(c.exchange.getRequestHeaders().getFirst("Cookie")));
        String token = session.find() ? session.group(1) : "";
        JsonObject user = null;
        for (JsonObject u : Backend.store().rows("users")) {
            user = Backend.store().tokenValid(u.get("uid").getAsInt(), token) ? u : user;
        }
        if (user == null) {
            throw new Fail("请先登录");
        }
        String uid = str(user, "uid");
        long since = Long.parseLong("0" + c.str("release_id").trim());
        long newest = since;
        JsonArray records = new JsonArray();
        for (String table : new String[]{"ts_course_module", "ts_course_oper", "ts_course_module_oper", "ts_course_auth"}) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : Backend.store().rows(table)) {
                if (row.get("update_time").getAsLong() > since) {
                    rows.add(row);
                    newest = Math.max(newest, row.get("update_time").getAsLong());
                }
            }
            records.add(record(table, rows));
        }
        List<JsonObject> classes = new ArrayList<>();
        if (!str(user, "class_id").isEmpty()) {
            JsonObject member = new JsonObject();
            member.addProperty("id", uid);
            member.addProperty("class_id", str(user, "class_id"));
            member.addProperty("user_id", uid);
            member.addProperty("user_type", "1");
            member.addProperty("is_default", "1");
            classes.add(member);
        }
        records.add(record("ts_class_user", classes));
        List<JsonObject> bank = Practice.bank();
        bank.removeIf(q -> !uid.equals(str(q, "user_id")));
        records.add(record("ts_personal_question", bank));
        JsonObject release = new JsonObject();
        release.addProperty("release_id", String.valueOf(newest));
        release.add("record", records);
        JsonArray data = new JsonArray();
        data.add(release);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** The rows of a table for the client's record database, keyed by id, their plain values as text. */
    private static JsonObject record(String table, List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject text = new JsonObject();
            for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    text.addProperty(field.getKey(), field.getValue().getAsString());
                }
            }
            data.add(text);
        }
        JsonObject record = new JsonObject();
        record.addProperty("table_db", "2");
        record.addProperty("table_name", table);
        record.addProperty("main_key", "id");
        record.add("data", data);
        return record;
    }
}
