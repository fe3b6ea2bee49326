// Stand-in for the app's server: whether the caller's wrong-question bank shrank since the caller
// last asked (getUserWrongCountChanged): questions mastered are taken out of the bank by the server,
// and the client then tells the student so. The count last seen is kept per user in "wrong_counts".
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class WrongBank {

    static void register() {
        Backend.HANDLERS.put("getUserWrongCountChanged", WrongBank::countChanged);
    }

    /** countChanged -1 when the bank holds fewer of the caller's questions than at the last ask, else 0. */
    private static JsonElement countChanged(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        int count = 0;
        for (JsonObject q : Practice.bank()) {
            if (uid.equals(str(q, "user_id"))) {
                count++;
            }
        }
        Store s = Backend.store();
        JsonObject last = s.first("wrong_counts", "user_id", uid);
        if (last == null) {
            last = new JsonObject();
            last.addProperty("user_id", uid);
            s.insert("wrong_counts", last);
        }
        boolean fewer = last.has("count") && count < last.get("count").getAsInt();
        last.addProperty("count", count);
        JsonObject out = new JsonObject();
        out.addProperty("countChanged", fewer ? -1 : 0);
        return out;
    }
}
