// Stand-in for the endpoints of the first tab's screens that keep state: whether a parent's WeChat
// is bound to the child (testIsFamilyChild), read from the user's seed record.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend.Call;
import backend.Backend.Fail;

class Homework {

    static void register() {
        Backend.HANDLERS.put("testIsFamilyChild", Homework::familyChild);
    }

    /** {userId} -> {res: "true"} when a parent's WeChat is bound to the user, else "false". */
    private static JsonElement familyChild(Call c) throws Fail {
        JsonObject user = Backend.store().user(c.userId());
        if (user == null) {
            throw new Fail("用户不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("res", String.valueOf(user.has("parent_wechat") && !user.get("parent_wechat").getAsString().isEmpty()));
        return out;
    }
}
