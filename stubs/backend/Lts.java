// Stand-in for the app's server: the 乐现听说 (lts) product, its menus by grade (data/lts.json;
// part_type 1 are section titles, 2 the items: type 2 a page, type 1 a practice) and whether the
// client checks the user's rights before a practice (is_check).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend.Call;

import static backend.Account.str;

class Lts {

    static void register() {
        Backend.HANDLERS.put("getLtsCheckAuth", c -> {
            JsonObject out = new JsonObject();
            out.add("is_check", data().get("is_check"));
            return out;
        });
        Backend.HANDLERS.put("getLtsMenus", Lts::menus);
    }

    private static JsonObject data() {
        try {
            String text = new String(Files.readAllBytes(Backend.root.resolve("stubs/backend/data/lts.json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("${base}", Backend.base())).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The menu items of the grade. */
    private static JsonElement menus(Call c) {
        JsonArray menu = new JsonArray();
        for (JsonElement item : data().getAsJsonArray("menu")) {
            if (str(item.getAsJsonObject(), "grade_id").equals(c.str("grade"))) {
                menu.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("menu", menu);
        return out;
    }
}
