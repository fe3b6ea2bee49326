// Stand-in for what the app's server shows each user on the main screen: the floating promo icon
// (getJumpIcon: the user's row of table "jumpIcons" (image, type), else the default of
// data/api/getJumpIcon.json) and the notice (getSeniorTrailCourseMsg.html: the user's row of table
// "notices" (notice_msg), else none).
package backend;

import backend.Backend.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

class Promo {

    static void register() {
        Backend.HANDLERS.put("getJumpIcon", Promo::jumpIcon);
        Backend.HANDLERS.put("getSeniorTrailCourseMsg.html", Promo::notice);
    }

    private static JsonElement notice(Call c) {
        JsonObject own = Backend.store().first("notices", "user_id", c.userId());
        JsonObject out = new JsonObject();
        if (own != null) {
            out.add("notice_msg", own.get("notice_msg"));
        }
        return out;
    }

    private static JsonElement jumpIcon(Call c) throws Backend.Fail {
        JsonObject own = Backend.store().first("jumpIcons", "user_id", c.userId());
        try {
            if (own == null) {
                return Backend.dataFile("getJumpIcon");
            }
        } catch (IOException e) {
            throw new Backend.Fail(e.toString());
        }
        JsonObject icon = new JsonObject();
        icon.add("image", own.get("image"));
        icon.add("type", own.get("type"));
        JsonObject out = new JsonObject();
        out.addProperty("jumpIcon", icon.toString());
        out.addProperty("gangyaoBanner", "");
        return out;
    }
}
