// Stand-in for the app's server: a paper's summary row in a package list (getPaperPracticeInfo):
// its score, time allowed, the user's practice count and the average of all stored scores.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class PaperInfo {

    static void register() {
        Backend.HANDLERS.put("getPaperPracticeInfo", PaperInfo::info);
    }

    private static JsonElement info(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject paper = Papers.file("paper-" + c.str("id")).getAsJsonObject("tests").getAsJsonObject("paper");
        int mine = 0;
        int all = 0;
        double sum = 0;
        for (JsonObject r : Backend.store().find("practice_records", "practice_id", c.str("id"))) {
            mine += uid.equals(str(r, "user_id")) ? 1 : 0;
            all++;
            sum += Double.parseDouble("0" + str(r, "score").replaceAll("[^0-9.]", ""));
        }
        JsonObject out = paper.deepCopy();
        out.addProperty("practice_time", paper.has("practice_time") ? str(paper, "practice_time") : "600");
        out.addProperty("practice_times", String.valueOf(mine));
        out.addProperty("knowledge_num", "0");
        out.addProperty("average_score", all == 0 ? "0" : String.valueOf(Math.round(sum / all)));
        JsonObject types = new JsonObject();
        types.add("userMainTypes", new JsonArray());
        types.add("classMainTypes", new JsonArray());
        types.add("gradeMainTypes", new JsonArray());
        JsonObject info = new JsonObject();
        info.add("paper", out);
        info.add("main_types", types);
        JsonObject reply = new JsonObject();
        reply.add("paper_info", info);
        return reply;
    }
}
