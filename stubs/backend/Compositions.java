// Stand-in for the app's server: the written compositions of a topic (correctRecord) and their
// correction state (getCompositionStatus), from the practice records the server holds. The draft
// (mode 0) is always there; AI (1) and AI+ (2) corrections are not asked for yet (state "0").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Compositions {

    static void register() {
        Backend.HANDLERS.put("correctRecord", Compositions::records);
        Backend.HANDLERS.put("getCompositionStatus", Compositions::status);
    }

    /** The caller's composition practices of the topic (types: its test id), newest first. */
    private static JsonElement records(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonArray list = new JsonArray();
        for (JsonObject p : Backend.store().find("practice_records", "practice_id", c.str("types"))) {
            if (uid.equals(str(p, "user_id")) && "8".equals(str(p, "practice_type"))) {
                JsonObject r = p.deepCopy();
                r.addProperty("practice_record_id", str(p, "id"));
                r.addProperty("test_record_id", str(Backend.store().first("test_records", "practice_record_id", str(p, "id")), "id"));
                list.add(r);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newest.add(list.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("practice_record", newest);
        return out;
    }

    /** Per practice record (ids joined by "|"): the draft, AI and AI+ correction states. */
    private static JsonElement status(Call c) throws Fail {
        JsonArray list = new JsonArray();
        for (String id : c.str("practice_record_id").split("\\|")) {
            if (id.isEmpty()) {
                continue;
            }
            String testRecord = str(Backend.store().first("test_records", "practice_record_id", id), "id");
            JsonArray modes = new JsonArray();
            for (int mode = 0; mode < 3; mode++) {
                JsonObject t = new JsonObject();
                t.addProperty("test_record_id", testRecord);
                t.addProperty("correct_mode", String.valueOf(mode));
                t.addProperty("status", mode == 0 ? "2" : "0");
                modes.add(t);
            }
            JsonArray groups = new JsonArray();
            groups.add(modes);
            JsonObject s = new JsonObject();
            s.addProperty("practice_id", id);
            s.add("test_list", groups);
            list.add(s);
        }
        JsonObject out = new JsonObject();
        out.add("status_list", list);
        return out;
    }
}
