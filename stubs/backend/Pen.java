// Stand-in for the smart-pen part of the app backend (StudentPen/): the pages of the dot-pattern
// paper the pen writes on, and upload forms for what the pen wrote, pointing at the object storage
// stand-in (Ocr's oss/upload, which keeps the file under the form's key).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

public class Pen {

    static void register() {
        Backend.HANDLERS.put("StudentPen/getZWPages", Pen::pages);
        Backend.HANDLERS.put("StudentPen/OssConf", Pen::uploadForm);
    }

    /** The pen paper has one page. */
    private static JsonElement pages(Call c) throws Fail {
        Account.user(c);
        JsonObject page = new JsonObject();
        page.addProperty("img", "zw_page_1.png");
        JsonArray data = new JsonArray();
        data.add(page);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** A signed form for one file of the user, kept under pen/<uid>/<file_name>. */
    private static JsonElement uploadForm(Call c) throws Fail {
        String key = "pen/" + str(Account.user(c), "uid") + "/" + c.str("file_name");
        JsonObject data = new JsonObject();
        data.addProperty("origin_type", "oss");
        data.addProperty("fileName", key);
        data.addProperty("oSSAccessKeyId", "stand-in");
        data.addProperty("key", key);
        data.addProperty("policy", "stand-in");
        data.addProperty("signature", "stand-in");
        data.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        data.addProperty("url", Backend.base() + "oss/upload");
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }
}
