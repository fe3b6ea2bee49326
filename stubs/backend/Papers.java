// Stand-in for the app's server: paper packages, the papers of a package, the user's assigned
// homework and the tests of a paper or homework (a word homework's with its words keyed by word id);
// tests are answered (auth status 1) only to a user holding an active course the paper belongs to.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Papers {

    static void register() {
        Backend.HANDLERS.put("getWytHomeworkList", Papers::homeworkList);
        Backend.HANDLERS.put("getUserPracticeDetail", Papers::practiceDetail);
    }

    /** data/papers/<name>.json */
    static JsonObject file(String name) throws Fail {
        Path file = Backend.root.resolve("stubs/backend/data/papers").resolve(name + ".json").normalize();
        if (!name.matches("[a-z]+-\\d+") || !Files.isRegularFile(file)) {
            throw new Fail("试卷不存在");
        }
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
    }

    /** The paper's tests, with auth status 1 only when the user's course of the paper is active. */
    static JsonElement practiceTests(Call c) throws Fail {
        int uid = Integer.parseInt(str(Account.user(c), "uid"));
        String paperId = c.str("id");
        if ("1".equals(c.str("type"))) {   // homework: the paper it was set from
            JsonObject hw = Backend.store().first("homework", "id", paperId);
            if (hw == null || !String.valueOf(uid).equals(str(hw, "user_id"))) {
                throw new Fail("作业不存在");
            }
            paperId = str(hw, "practice_id");
        }
        JsonObject paper = file("paper-" + paperId);
        boolean allowed = false;
        for (JsonObject ucs : Courses.userCourses(uid)) {
            allowed |= str(paper, "course_id").equals(str(ucs, "course_id")) && "1".equals(str(ucs, "status"));
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("status", allowed ? 1 : 0);
        auth.addProperty("code", allowed ? "1" : "2");   // 2: the content needs a course the user lacks
        auth.addProperty("practice_times", 3);
        int done = 0;
        for (JsonObject r : Backend.store().find("practice_records", "practice_id", c.str("id"))) {
            done += String.valueOf(uid).equals(str(r, "user_id")) ? 1 : 0;
        }
        auth.addProperty("user_practice_times", done);
        JsonObject tests = paper.getAsJsonObject("tests").deepCopy();
        if ("1".equals(c.str("type")) && tests.has("wordData")) {   // a word homework: its words by word id
            JsonObject words = new JsonObject();
            JsonArray wordData = tests.getAsJsonArray("wordData");
            for (int i = 0; i < wordData.size(); i++) {
                JsonObject w = new JsonObject();
                w.addProperty("id", str(wordData.get(i).getAsJsonObject(), "id"));
                w.addProperty("test_id", str(wordData.get(i).getAsJsonObject(), "id"));
                w.addProperty("work_id", c.str("id"));
                w.addProperty("word_order", String.valueOf(i + 1));
                words.add(str(wordData.get(i).getAsJsonObject(), "id"), w);
            }
            tests.add("words", words);
        }
        JsonObject info = new JsonObject();
        info.add("auth", auth);
        info.add("tests", tests);
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }

    /** The user's foreign-language homework with its submit state. */
    private static JsonElement homeworkList(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonArray list = new JsonArray();
        for (JsonObject hw : Backend.store().find("homework", "user_id", uid)) {
            if (!"waiyutong".equals(str(hw, "source"))) {
                continue;
            }
            boolean submitted = false;
            for (JsonObject sub : Backend.store().find("homework_submits", "hid", str(hw, "id"))) {
                submitted |= uid.equals(str(sub, "user_id"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(hw, "id"));
            row.addProperty("title", str(hw, "title"));
            row.addProperty("start_time", str(hw, "create_time"));
            row.addProperty("end_time", "2099-12-31 23:59:59");
            row.addProperty("status", "1");
            row.addProperty("submit_status", submitted ? "1" : "0");
            row.addProperty("practice_type", str(hw, "practice_type").isEmpty() ? "1" : str(hw, "practice_type"));
            row.addProperty("homework_model", 0);
            row.addProperty("is_comment", 0);
            row.addProperty("is_vip", 0);
            row.addProperty("config", "");
            row.addProperty("kind", "1");
            row.addProperty("score", "");
            row.addProperty("practice_times", 3);
            row.addProperty("practice_time", "10");
            row.addProperty("show_time", "600");
            row.addProperty("tags", "");
            row.addProperty("version_id", str(Account.user(c), "version_id"));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("homeworks", list);
        return out;
    }

    /** The user's stored practice records of a paper or homework, newest first. */
    private static JsonElement practiceDetail(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        LinkedList<JsonObject> rows = new LinkedList<>();
        for (JsonObject r : Backend.store().find("practice_records", "practice_id", c.str("id"))) {
            if (!uid.equals(str(r, "user_id"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("prid", str(r, "id"));
            row.addProperty("score", str(r, "score"));
            double full = Double.parseDouble("0" + str(r, "ascore").replaceAll("[^0-9.]", ""));
            double got = Double.parseDouble("0" + str(r, "score").replaceAll("[^0-9.]", ""));
            row.addProperty("p_score", full > 0 ? (int) Math.round(got * 100 / full) : 0);
            row.addProperty("store_time", str(r, "submit_time"));
            row.addProperty("duration_time", (int) Double.parseDouble("0" + str(r, "duration_time").replaceAll("[^0-9.]", "")));
            row.addProperty("is_comment", str(r, "is_comment"));
            row.addProperty("is_submit", Backend.store().find("homework_submits", "practice_record_id", str(r, "id")).isEmpty() ? 0 : 1);
            row.addProperty("config", str(r, "config"));
            rows.addFirst(row);
        }
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("user_homework_detail", list);
        return out;
    }
}
