// Stand-in for the floating promo icon the app's server hands each user (getJumpIcon): the user's
// row of table "jumpIcons" (image, type), else the default of data/api/getJumpIcon.json.
package backend;

import backend.Backend.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

class Promo {

    static void register() {
        Backend.HANDLERS.put("getJumpIcon", Promo::jumpIcon);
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
