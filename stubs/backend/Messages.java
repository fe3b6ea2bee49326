// Stand-in for the message endpoints of the app's server: messages of a user (table "messages",
// one row a message as the app's MessageDetailBean reads it, plus user_id), read flag.
package backend;

import backend.Backend.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class Messages {

    static void register() {
        Backend.HANDLERS.put("getMessage", Messages::messages);
        Backend.HANDLERS.put("readMessage", Messages::read);
    }

    /** The user's messages that started after lastupdatetime; receive_time is the time of this reply. */
    private static JsonElement messages(Call c) {
        String since = c.str("lastupdatetime");
        JsonArray list = new JsonArray();
        for (JsonObject m : Backend.store().find("messages", "user_id", c.userId())) {
            if (Account.str(m, "start_time").compareTo(since) > 0) {
                list.add(m);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("update_interval", "120");
        out.addProperty("receive_time", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        out.add("messages", list);
        return out;
    }

    private static JsonElement read(Call c) {
        for (JsonObject m : Backend.store().find("messages", "message_id", c.str("message_id"))) {
            m.addProperty("have_read", 1);
        }
        return new JsonObject();
    }
}
