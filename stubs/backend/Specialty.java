// Stand-in for the app's server: 智能专项 (single-item drills). The items of a drill category come
// from data/specialty.json; an item's tests are those of the paper it names (data/papers), answered
// (auth status 1) only to a user with an active paid course.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Specialty {

    static void register() {
        Backend.HANDLERS.put("getSingleItems", Specialty::items);
        Backend.HANDLERS.put("getPaperSingleItemTests", Specialty::tests);
        Backend.HANDLERS.put("getUnitSingleItemTests", Specialty::tests);
    }

    private static JsonArray all() throws Fail {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/specialty.json")), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("items");
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
    }

    /** {items}: the category's items with the number of tests and the user's times practised. */
    private static JsonElement items(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonArray items = new JsonArray();
        for (JsonElement e : all()) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (!str(item, "single_type").equals(c.str("single_type"))) {
                continue;
            }
            item.addProperty("testCount", String.valueOf(Papers.file("paper-" + str(item, "paper")).getAsJsonObject("tests")
                    .getAsJsonArray("tests").size()));
            int done = 0;
            for (JsonObject r : Backend.store().find("practice_records", "practice_id", str(item, "id"))) {
                done += uid.equals(str(r, "user_id")) ? 1 : 0;
            }
            item.addProperty("userLevel", String.valueOf(done));
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /** The tests of the item holding a main_type (comma-joined list) or the single item id, behind the paid-course check. */
    private static JsonElement tests(Call c) throws Fail {
        int uid = Integer.parseInt(str(Account.user(c), "uid"));
        String wanted = c.str("main_type").isEmpty() ? c.str("single_item_id") : c.str("main_type");
        for (JsonElement e : all()) {
            JsonObject item = e.getAsJsonObject();
            boolean match = str(item, "id").equals(wanted);
            for (JsonElement t : item.getAsJsonArray("mainTypeIds")) {
                match |= !t.getAsString().isEmpty() && java.util.Arrays.asList(wanted.split(",")).contains(t.getAsString());
            }
            if (match && (c.str("paper_type").isEmpty() || str(item, "single_type").equals(c.str("paper_type")))) {
                boolean paid = Practice.paid(uid);
                JsonObject auth = new JsonObject();
                auth.addProperty("status", paid ? 1 : 0);
                auth.addProperty("code", paid ? "1" : "2");
                JsonObject info = new JsonObject();
                info.add("auth", auth);
                info.add("tests", Papers.file("paper-" + str(item, "paper")).get("tests"));
                JsonObject out = new JsonObject();
                out.add("info", info);
                return out;
            }
        }
        throw new Fail("没有对应试题");
    }
}
