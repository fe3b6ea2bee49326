// Stand-in for the app's server: micro-lecture (微课) homework. The homework row names its lectures
// ("weikes": "7,8", from data/weikes.json); a lecture watched to its end is recorded, and the
// homework's lecture list tells which ones the user has finished.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

/**
 * Both handlers first look up the homework by hid and reject it unless it belongs to the calling
 * user. lectures reads the lecture catalogue from a JSON file on every call and marks each lecture
 * the homework names by a matching weike_records row. finished adds at most one such row per
 * homework, lecture and user.
 */
class Weike {

    static void register() {
        Backend.HANDLERS.put("weikeHomework", Weike::lectures);
        Backend.HANDLERS.put("addWeikeHomeworkRecord", Weike::finished);
    }

    private static JsonObject homework(Call c) throws Fail {
        JsonObject hw = Backend.store().first("homework", "id", c.str("hid"));
        if (hw == null || !str(Account.user(c), "uid").equals(str(hw, "user_id"))) {
            throw new Fail("作业不存在");
        }
        return hw;
    }

    private static boolean watched(String hid, String wid, String uid) {
        for (JsonObject r : Backend.store().find("weike_records", "hid", hid)) {
            if (wid.equals(str(r, "wid")) && uid.equals(str(r, "user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** {hid} -> {title, submit, list: the lectures with is_finish 0/1} */
    private static JsonElement lectures(Call c) throws Fail {
        JsonObject hw = homework(c);
        String uid = str(hw, "user_id");
        List<String> ids = Arrays.asList(str(hw, "weikes").split(","));
        JsonArray all;
        try {
            all = JsonParser.parseString(new String(Files.readAllBytes(Backend.root.resolve("stubs/backend/data/weikes.json")),
                    StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            JsonObject w = e.getAsJsonObject();
            if (ids.contains(str(w, "id"))) {
                JsonObject row = w.deepCopy();
                row.addProperty("is_finish", watched(c.str("hid"), str(w, "id"), uid) ? "1" : "0");
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("title", str(hw, "title"));
        out.addProperty("submit", Backend.store().find("homework_submits", "hid", c.str("hid")).isEmpty() ? "0" : "1");
        out.add("list", list);
        return out;
    }

    /** {hid, wid}: the lecture was watched to its end. */
    private static JsonElement finished(Call c) throws Fail {
        JsonObject hw = homework(c);
        if (!Arrays.asList(str(hw, "weikes").split(",")).contains(c.str("wid"))) {
            throw new Fail("微课不存在");
        }
        if (!watched(c.str("hid"), c.str("wid"), str(hw, "user_id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("hid", c.str("hid"));
            row.addProperty("wid", c.str("wid"));
            row.addProperty("user_id", str(hw, "user_id"));
            row.addProperty("finish_time", Store.now());
            Backend.store().insert("weike_records", row);
        }
        return new JsonPrimitive("1");
    }
}
