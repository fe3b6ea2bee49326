// Stand-in for the app's server: the advertisements in use (getAdvertisingMainInUse), those of
// data/ads.json whose ad_type and column match the request's (an empty ad_type matches any), and the 考场
// tab's banners (getJumpBanners): those of data/ads.json's jumpBanners for the origin asked (1 the syllabus
// study, 2 the essay packets); an origin without one answers status 0. saveAdViewHistory.html records
// who opened which ad, and from where.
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
        Backend.HANDLERS.put("getJumpBanners", Ads::jumpBanners);
        Backend.HANDLERS.put("saveAdViewHistory.html", Ads::viewed);
    }

    private static JsonObject data() throws Fail {
        try {
            String text = new String(Files.readAllBytes(Backend.root.resolve("stubs/backend/data/ads.json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("${base}", Backend.base())).getAsJsonObject();
        } catch (IOException e) {
            throw new Fail("stand-in: " + e);
        }
    }

    private static JsonElement jumpBanners(Call c) throws Fail {
        JsonArray banners = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("jumpBanners")) {
            if (c.str("origin").equals(str(e.getAsJsonObject(), "origin"))) {
                banners.add(e);
            }
        }
        if (banners.size() == 0) {
            throw new Fail("暂无横幅");
        }
        JsonObject out = new JsonObject();
        out.add("banners", banners);
        return out;
    }

    private static JsonElement inUse(Call c) throws Fail {
        JsonArray matching = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("adImages")) {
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

    private static JsonElement viewed(Call c) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", String.valueOf(c.userId()));
        row.addProperty("ad_id", c.str("ad_id"));
        row.addProperty("view_from", c.str("view_from"));
        row.addProperty("view_time", Store.now());
        return Backend.store().insert("ad_views", row).deepCopy();
    }
}
