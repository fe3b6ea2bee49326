// Stand-in for the app's server: the words of a word homework. A homework's knowledge list
// (getPracticeKnowledgesForApp, type 1) is the words of the paper it was set from, each with the
// user's stored level of it; a word's own practice (getPracticeTests, types 10 and 30, id the word)
// is that word as the papers' word lists give it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class WordHomework {

    static void register() {
        Backend.HANDLERS.put("getPracticeKnowledgesForApp", WordHomework::knowledges);
    }

    private static JsonElement knowledges(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonArray list = new JsonArray();
        JsonObject hw = Backend.store().first("homework", "id", c.str("id"));
        if ("1".equals(c.str("type")) && hw != null && uid.equals(str(hw, "user_id"))) {
            JsonArray words = Papers.file("paper-" + str(hw, "practice_id")).getAsJsonObject("tests").getAsJsonArray("wordData");
            for (JsonElement e : words == null ? new JsonArray() : words) {
                JsonObject w = e.getAsJsonObject();
                JsonObject k = new JsonObject();
                k.addProperty("id", str(w, "id"));
                k.addProperty("text", str(w, "text"));
                k.addProperty("meaning", str(w, "meaning"));
                k.addProperty("voice_path", str(w, "voice_path"));
                k.addProperty("knowledge_type", 1);
                k.addProperty("level", str(w, "level"));
                for (JsonObject r : Backend.store().find("wordpart_levels", "user_id", uid)) {
                    if (str(w, "id").equals(str(r, "word_id"))) {
                        k.addProperty("level", str(r, "level"));
                    }
                }
                list.add(k);
            }
        }
        JsonObject out = new JsonObject();
        out.add("knowledges", list);
        return out;
    }

    /** The word of the asked id: {info: {tests: {words: [word]}}} for type 10, {info: {tests: [word]}} for 30. */
    static JsonElement wordTests(Call c) throws Fail {
        JsonObject word = null;
        try (DirectoryStream<Path> papers = Files.newDirectoryStream(Backend.root.resolve("stubs/backend/data/papers"), "paper-*.json")) {
            for (Path p : papers) {
                String name = p.getFileName().toString().replace(".json", "");
                JsonArray words = Papers.file(name).getAsJsonObject("tests").getAsJsonArray("wordData");
                for (JsonElement e : words == null ? new JsonArray() : words) {
                    word = c.str("id").equals(str(e.getAsJsonObject(), "id")) ? e.getAsJsonObject() : word;
                }
            }
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
        if (word == null) {
            throw new Fail("没有数据");
        }
        JsonArray one = new JsonArray();
        one.add(word);
        JsonObject tests = new JsonObject();
        tests.add("words", one);
        JsonObject info = new JsonObject();
        info.add("tests", "10".equals(c.str("type")) ? tests : one);
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }
}
