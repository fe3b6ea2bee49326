// Stand-in for the app's server: the profile edits of the "我的" screens (editUser stores the
// changed name, contact and school fields on the user, read back by getUserDetailInfo) and the
// user's bound phone (getUserMobile), smart code image (getUserAruco: data/static/aruco/<uid>.png)
// and the benefits centre's gift pack, which each user receives once (getGaotuGiftLog,
// receiveGaotuGift).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;

import backend.Backend.Call;
import backend.Backend.Fail;

public class Profile {

    static void register() {
        Backend.HANDLERS.put("editUser", Profile::editUser);
        Backend.HANDLERS.put("getUserMobile", Profile::userMobile);
        Backend.HANDLERS.put("getUserAruco", Profile::userAruco);
        Backend.HANDLERS.put("getGaotuGiftLog", Profile::giftLog);
        Backend.HANDLERS.put("receiveGaotuGift", Profile::receiveGift);
    }

    private static JsonElement giftLog(Call c) throws Fail {
        JsonObject log = new JsonObject();
        log.addProperty("haveReceived", Account.user(c).has("gift_received") ? 1 : 0);
        JsonObject out = new JsonObject();
        out.add("gaotuGiftLog", log);
        return out;
    }

    private static JsonElement receiveGift(Call c) throws Fail {
        JsonObject u = Account.user(c);
        if (u.has("gift_received")) {
            throw new Fail("您已经领取过这个礼包");
        }
        u.addProperty("gift_received", Store.now());
        return new JsonObject();
    }

    /** {"user":{"aruco_url":...}}: the user's code image, "" for a user who has none. */
    private static JsonElement userAruco(Call c) throws Fail {
        String uid = Account.user(c).get("uid").getAsString();
        String path = "static/aruco/" + uid + ".png";
        JsonObject user = new JsonObject();
        user.addProperty("aruco_url", Files.isRegularFile(Backend.root.resolve("stubs/backend/data/" + path))
                ? Backend.base() + path : "");
        JsonObject out = new JsonObject();
        out.add("user", user);
        return out;
    }

    /** {"mobile":{"mobile":...}} for a bound phone, {"mobile":[]} without one. */
    private static JsonElement userMobile(Call c) throws Fail {
        JsonObject u = Account.user(c);
        JsonObject out = new JsonObject();
        if (u.has("mobile") && !u.get("mobile").getAsString().isEmpty()) {
            JsonObject mobile = new JsonObject();
            mobile.addProperty("mobile", u.get("mobile").getAsString());
            out.add("mobile", mobile);
        } else {
            out.add("mobile", new com.google.gson.JsonArray());
        }
        return out;
    }

    /**
     * ts_user.0 and ts_user_expand.0 hold the edited rows; their fields map onto the user record
     * (the school grade is the user's gid; grade_id stays the default book's grade).
     */
    private static JsonElement editUser(Call c) throws Fail {
        JsonObject u = Account.user(c);
        copy(c.json.getAsJsonObject("ts_user"), u, new String[][]{{"name", "name"}, {"phone", "mobile"},
                {"email", "email"}});
        copy(c.json.getAsJsonObject("ts_user_expand"), u, new String[][]{{"province_id", "province_id"},
                {"city_id", "city_id"}, {"zone_id", "zone_id"}, {"school_id", "school_id"},
                {"school_name", "school_name"}, {"grade_id", "gid"}, {"class_id", "class_id"},
                {"class_name", "class_name"}});
        return new JsonObject();
    }

    private static void copy(JsonObject rows, JsonObject u, String[][] fields) {
        JsonObject row = rows == null ? null : rows.getAsJsonObject("0");
        if (row == null) {
            return;
        }
        for (String[] f : fields) {
            if (row.has(f[0]) && !row.get(f[0]).isJsonNull()) {
                u.addProperty(f[1], row.get(f[0]).getAsString());
            }
        }
    }
}
