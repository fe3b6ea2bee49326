// Stand-in for the app's server: the model essays of a spoken question (fanwenList, by the
// question's test id: those of data/fanwen.json and the ones students added) and a student's own
// model essay added to a question (fanwenAdd).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend.Call;

import static backend.Account.str;

public class Fanwen {

    static void register() throws java.io.IOException {
        for (JsonElement row : com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                Backend.root.resolve("stubs/backend/data/fanwen.json")), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray()) {
            Backend.store().rows("fanwen").add(row.getAsJsonObject());
        }
        Backend.HANDLERS.put("fanwenList", c -> {
            JsonObject out = new JsonObject();
            out.add("fanwenList", Store.array(Backend.store().find("fanwen", "test_id", c.str("testId"))));
            return out;
        });
        Backend.HANDLERS.put("fanwenAdd", c -> {
            JsonObject row = new JsonObject();
            row.addProperty("test_id", c.str("test_id"));
            row.addProperty("user_id", str(Account.user(c), "uid"));
            row.addProperty("qsContent", c.str("content"));
            return Backend.store().insert("fanwen", row);
        });
    }
}
