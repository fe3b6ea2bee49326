// Stand-in for the app's server: the public live classes (data/lives.json), listed by status (0 is
// every status) ten to a page; has_delay tells whether any live is delayed (status 5). A live in
// progress names its room on the live-class host (LiveRooms); an ended live's replay and a live's
// courseware (data/liverooms.json) are open to a user with a paid course, VIP-only ("3") otherwise.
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

public class Lives {

    static final int PAGE = 10;

    static void register() throws IOException {
        JsonArray lives = JsonParser.parseString(new String(Files.readAllBytes(
                Backend.root.resolve("stubs/backend/data/lives.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        // the app's path ends in a space, which the request line drops
        Backend.HANDLERS.put("getCommonLiveList", c -> list(c, lives));
        try {
            LiveRooms.start();
        } catch (Exception e) {
            throw new IOException(e);
        }
        Backend.HANDLERS.put("getLiveInData", c -> inData(c, live(lives, c)));
        Backend.HANDLERS.put("getLiveRecord", c -> record(c, live(lives, c)));
        Backend.HANDLERS.put("liveDown", c -> courseware(c, live(lives, c)));
    }

    private static JsonObject live(JsonArray lives, Call c) throws Fail {
        for (JsonElement e : lives) {
            if (c.str("live_id").equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("直播不存在");
    }

    private static JsonObject inData(Call c, JsonObject live) throws Fail {
        if (!"2".equals(str(live, "status_result"))) {
            throw new Fail("该直播" + str(live, "status_str"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("host", "127.0.0.1");
        try {
            out.addProperty("port", String.valueOf(LiveRooms.start()));
        } catch (Exception e) {
            throw new Fail("stand-in: live host: " + e);
        }
        out.addProperty("serial", str(live, "room_number"));
        out.addProperty("nickname", str(Backend.store().user(c.userId()), "name"));
        out.addProperty("userrole", "2");
        out.addProperty("type", str(live, "type"));
        return out;
    }

    private static JsonObject record(Call c, JsonObject live) throws Fail {
        JsonArray urls = LiveRooms.data.getAsJsonObject("records").getAsJsonArray(str(live, "id"));
        if (urls == null || !"3".equals(str(live, "status_result"))) {
            throw new Fail("录播视频暂未上传");
        }
        JsonArray list = new JsonArray();
        urls.forEach(u -> list.add(Backend.base() + u.getAsString()));
        JsonObject out = new JsonObject();
        out.addProperty("status", Practice.paid(c.userId()) ? "1" : "3");
        out.add("list", list);
        return out;
    }

    private static JsonObject courseware(Call c, JsonObject live) {
        JsonArray files = LiveRooms.data.getAsJsonObject("courseware").getAsJsonArray(str(live, "id"));
        JsonArray list = new JsonArray();
        if (files != null) {
            for (JsonElement e : files) {
                JsonObject file = e.getAsJsonObject().deepCopy();
                file.addProperty("fileUrl", Backend.base() + str(file, "fileUrl"));
                list.add(file);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("down_status", Practice.paid(c.userId()) ? "1" : "3");
        out.add("list", list);
        return out;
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
