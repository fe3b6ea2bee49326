// Stand-in for the app's server: the public live classes (data/lives.json), listed by status (0 is
// every status) ten to a page; has_delay tells whether any live is delayed (status 5).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend.Call;

import static backend.Account.str;

public class Lives {

    static final int PAGE = 10;

    static void register() throws IOException {
        JsonArray lives = JsonParser.parseString(new String(Files.readAllBytes(
                Backend.root.resolve("stubs/backend/data/lives.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        // the app's path ends in a space, which the request line drops
        Backend.HANDLERS.put("getCommonLiveList", c -> list(c, lives));
    }

    private static JsonObject list(Call c, JsonArray lives) {
        String status = c.str("status");
        int page = Math.max(1, Integer.parseInt(c.str("p")));
        JsonArray rows = new JsonArray();
        boolean delay = false;
        int i = 0;
        for (JsonElement e : lives) {
            JsonObject live = e.getAsJsonObject();
            delay |= "5".equals(str(live, "status_result"));
            if (("0".equals(status) || status.equals(str(live, "status_result"))) && i++ / PAGE == page - 1) {
                rows.add(live);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", rows);
        out.addProperty("has_delay", delay);
        return out;
    }
}
