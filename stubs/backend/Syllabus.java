// Stand-in for the app's server: the syllabus knowledge grid. Each main question type of
// data/syllabus.json with its number of tests and how many of them the user has practised.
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

/**
 * Rereads syllabus.json on every call and, for each main type, counts its tests and those the
 * signed-in user has a practice record for; percentage rounds got/count to one decimal, so 1 of 3
 * gives round(333.3) / 10 = 33.3, and a type with no tests gives 0.0.
 */
class Syllabus {

    static void register() {
        Backend.HANDLERS.put("getGyList", Syllabus::grid);
        Backend.HANDLERS.put("getSyllabusTestByMainType", Syllabus::testsOfType);
    }

    private static JsonObject data() throws Fail {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/syllabus.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
    }

    /** {gy: [{main_type, main_name, count, get, percentage}]}: get = tests of the type the user has practised. */
    private static JsonElement grid(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject data = data();
        JsonArray gy = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("main_types")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            int count = 0;
            int got = 0;
            for (JsonElement t : data.getAsJsonArray("tests")) {
                if (str(t.getAsJsonObject(), "main_type").equals(str(type, "main_type"))) {
                    count++;
                    for (JsonObject r : Backend.store().find("practice_records", "practice_id", str(t.getAsJsonObject(), "test_id"))) {
                        if (uid.equals(str(r, "user_id"))) {
                            got++;
                            break;
                        }
                    }
                }
            }
            type.addProperty("count", count);
            type.addProperty("get", got);
            type.addProperty("percentage", count == 0 ? 0.0 : Math.round(got * 1000.0 / count) / 10.0);
            gy.add(type);
        }
        JsonObject out = new JsonObject();
        out.add("gy", gy);
        return out;
    }

    /** {list: the tests of main_type} */
    private static JsonElement testsOfType(Call c) throws Fail {
        JsonArray list = new JsonArray();
        for (JsonElement t : data().getAsJsonArray("tests")) {
            if (str(t.getAsJsonObject(), "main_type").equals(c.str("main_type"))) {
                list.add(t);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }
}
