// Stand-in for the app's server: the advertisements in use (getAdvertisingMainInUse), those of
// data/ads.json whose ad_type and column match the request's (an empty ad_type matches any).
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

public class Ads {

    static void register() {
        Backend.HANDLERS.put("getAdvertisingMainInUse", Ads::inUse);
    }

    private static JsonElement inUse(Call c) throws Fail {
        String text;
        try {
            text = new String(Files.readAllBytes(Backend.root.resolve("stubs/backend/data/ads.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new Fail("stand-in: " + e);
        }
        JsonArray matching = new JsonArray();
        for (JsonElement e : JsonParser.parseString(text.replace("${base}", Backend.base())).getAsJsonObject()
                .getAsJsonArray("adImages")) {
            JsonObject ad = e.getAsJsonObject();
            if ((c.str("ad_type").isEmpty() || c.str("ad_type").equals(str(ad, "ad_type")))
                    && c.str("column").equals(str(ad, "column"))) {
                matching.add(ad);
            }
        }
        JsonObject out = new JsonObject();
        out.add("adImages", matching);
        return out;
    }
}
