// Stand-in for the older pages' sync (updatePersonalData). The server keeps the rows of the record tables
// (data/personal-data.json, by table): a row with a user_id is that user's, one without is everyone's, and
// update_time is when it last changed (unix seconds). A sync answers the rows of the user sent (userId) that
// changed after the lastUpdateTime sent, as the insert section of one batch (updateEnded 1), with the newest
// change time as the next lastUpdateTime; nothing changed since is status 0, which the client reads as no update.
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

import backend.Backend.Call;
import backend.Backend.Fail;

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
    }

    private static JsonElement sync(Call c) throws Fail {
        String uid = String.valueOf(c.userId());
        long since = Long.parseLong(c.str("lastUpdateTime").isEmpty() ? "0" : c.str("lastUpdateTime"));
        long newest = since;
        JsonObject insert = new JsonObject();
        for (String table : TABLES) {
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
}
