// Stand-in for the app's server: the analysis of a practised paper (getPracticeResult, type "2",
// id = the paper id): its question types and the knowledge points its tests teach (the lectures
// the tests name, data/api/getWeikeByVersionGradeUnitAndUser.json), each at the level the user
// reached on the paper: the share of the full score in the user's latest practice record of it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class PracticeResults {

    static void register() {
        Backend.HANDLERS.put("getPracticeResult", PracticeResults::result);
    }

    private static JsonElement result(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        if (!"2".equals(c.str("type"))) {
            throw new Fail("当前暂无数据");
        }
        JsonObject paper = Papers.file("paper-" + c.str("id"));
        int level = 0;
        for (JsonObject r : Backend.store().find("practice_records", "practice_id", c.str("id"))) {
            if (uid.equals(str(r, "user_id")) && r.get("ascore").getAsDouble() > 0) {
                level = (int) Math.round(100 * r.get("score").getAsDouble() / r.get("ascore").getAsDouble());
            }
        }
        JsonArray types = new JsonArray();
        JsonArray knowledges = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement part : paper.getAsJsonObject("tests").getAsJsonArray("tests")) {
            for (JsonElement e : part.getAsJsonObject().getAsJsonArray("tests")) {
                JsonObject test = e.getAsJsonObject();
                if (seen.add(str(test, "main_type"))) {
                    JsonObject type = new JsonObject();
                    type.addProperty("id", str(test, "main_type"));
                    type.addProperty("name", str(part.getAsJsonObject(), "name"));
                    type.addProperty("info", "");
                    type.addProperty("level", level);
                    types.add(type);
                }
                if (!test.has("weikes")) {
                    continue;
                }
                try {
                    for (JsonElement w : Backend.dataFile("getWeikeByVersionGradeUnitAndUser").getAsJsonObject().getAsJsonArray("weike")) {
                        JsonObject lecture = w.getAsJsonObject();
                        if (test.getAsJsonArray("weikes").contains(lecture.get("id"))) {
                            JsonObject k = new JsonObject();
                            k.addProperty("knowledge_id", str(lecture, "knowledge_id"));
                            k.addProperty("text", str(lecture, "file_name"));
                            k.addProperty("level", level);
                            k.addProperty("weike_id", lecture.get("id").getAsInt());
                            k.addProperty("file_name", str(lecture, "file_name"));
                            k.addProperty("test_id", str(test, "id"));
                            knowledges.add(k);
                        }
                    }
                } catch (IOException ex) {
                    throw new Fail("stand-in error: " + ex);
                }
            }
        }
        JsonObject list = new JsonObject();
        list.add("knowledge_list", knowledges);
        list.add("test_type_list", types);
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }
}
