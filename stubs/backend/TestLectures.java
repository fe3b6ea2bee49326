// Stand-in for the app's server: the micro-lectures (微课) of a test (getPracticeWeikes, type "0",
// id = the test id), shown under a question on the result page. A test of data/papers/*.json names
// its lectures ("weikes": [ids]); they are taken from the lecture catalogue
// (data/api/getWeikeByVersionGradeUnitAndUser.json). A test without lectures gets an empty list.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class TestLectures {

    static void register() {
        Backend.HANDLERS.put("getPracticeWeikes", TestLectures::lectures);
    }

    private static JsonElement lectures(Call c) throws Fail {
        Account.user(c);
        JsonArray groups = new JsonArray();
        JsonObject test = "0".equals(c.str("type")) ? test(c.str("id")) : null;
        if (test != null) {
            JsonArray weikes = new JsonArray();
            try {
                for (JsonElement e : Backend.dataFile("getWeikeByVersionGradeUnitAndUser").getAsJsonObject().getAsJsonArray("weike")) {
                    for (JsonElement id : test.getAsJsonArray("weikes")) {
                        if (id.getAsString().equals(str(e.getAsJsonObject(), "id"))) {
                            weikes.add(e);
                        }
                    }
                }
            } catch (IOException e) {
                throw new Fail("stand-in error: " + e);
            }
            JsonObject group = new JsonObject();
            group.addProperty("test_id", str(test, "id"));
            group.add("weikes", weikes);
            JsonArray forTest = new JsonArray();
            forTest.add(group);
            groups.add(forTest);
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", 0);
        out.add("test_weikes", groups);
        out.add("expand_weikes", new JsonArray());
        return out;
    }

    /** The test of that id naming lectures in a paper of data/papers, or null. */
    private static JsonObject test(String id) throws Fail {
        try (Stream<Path> files = Files.list(Backend.root.resolve("stubs/backend/data/papers"))) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                JsonObject paper = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
                if (!paper.getAsJsonObject("tests").has("tests")) {
                    continue; // a word paper: no tests
                }
                for (JsonElement part : paper.getAsJsonObject("tests").getAsJsonArray("tests")) {
                    for (JsonElement t : part.getAsJsonObject().getAsJsonArray("tests")) {
                        if (id.equals(str(t.getAsJsonObject(), "id")) && t.getAsJsonObject().has("weikes")) {
                            return t.getAsJsonObject();
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
        return null;
    }
}
