// Stand-in for the app's server: the papers of a paper package (data/paper-packages.json by pid),
// a page at a time (page from 1, page_size).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend.Call;
import backend.Backend.Fail;

class PaperPackages {

    static void register() {
        Backend.HANDLERS.put("getPaperByPackage", PaperPackages::papers);
    }

    private static JsonElement papers(Call c) throws Fail {
        JsonObject all;
        try {
            all = JsonParser.parseString(new String(Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/paper-packages.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!all.has(c.str("pid"))) {
            throw new Fail("试卷包不存在");
        }
        JsonObject pack = all.getAsJsonObject(c.str("pid"));
        int size = c.str("page_size").isEmpty() ? 20 : Integer.parseInt(c.str("page_size"));
        int from = (Math.max(1, c.str("page").isEmpty() ? 1 : Integer.parseInt(c.str("page"))) - 1) * size;
        JsonArray papers = pack.getAsJsonArray("paperList");
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(papers.size(), from + size); i++) {
            page.add(papers.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("package", pack.get("package"));
        out.add("paperList", page);
        return out;
    }
}
