// Stand-in for the app's server: the papers (data/papers) and their questions, the user's assigned
// homework (with its own mode and config and its paper's full score), the tests of a paper or
// homework (a word homework's with its words keyed by word id), the user's records of one with
// whether the user is a free user, and the average scores per question type of the user, the class
// and the grade; tests are answered (auth status 1) only to a user holding an active course the paper
// belongs to.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Papers {

    static void register() {
        Backend.HANDLERS.put("getWytHomeworkList", Papers::homeworkList);
        Backend.HANDLERS.put("getUserPracticeDetail", Papers::practiceDetail);
        Backend.HANDLERS.put("getPracticeMainTypeByIdAndType", Papers::mainTypes);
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

    /** Every question of the papers, keyed "<paper id>/<test id>", in the order of the paper files. */
    static Map<String, JsonObject> questions() throws Fail {
        Map<String, JsonObject> all = new LinkedHashMap<>();
        try (Stream<Path> files = Files.list(Backend.root.resolve("stubs/backend/data/papers"))) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                String paperId = f.getFileName().toString().replaceAll("\\D", "");
                JsonObject tests = file("paper-" + paperId).getAsJsonObject("tests");
                for (JsonElement parent : tests.has("tests") ? tests.getAsJsonArray("tests") : new JsonArray()) {
                    for (JsonElement t : parent.getAsJsonObject().getAsJsonArray("tests")) {
                        all.put(paperId + "/" + str(t.getAsJsonObject(), "id"), t.getAsJsonObject());
                    }
                }
            }
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
        return all;
    }

    /** A practice of the given questions: one part per question type, the score their sum. */
    static JsonObject practice(String id, String name, List<JsonObject> questions) {
        Map<String, JsonObject> parts = new LinkedHashMap<>();
        double score = 0;
        for (JsonObject q : questions) {
            JsonObject part = parts.get(str(q, "main_type"));
            if (part == null) {
                String n = String.valueOf(parts.size() + 1);
                part = new JsonObject();
                part.addProperty("id", n);
                part.addProperty("name", str(q, "title"));
                part.addProperty("struct_id", n);
                part.addProperty("struct_order", n);
                part.add("tests", new JsonArray());
                parts.put(str(q, "main_type"), part);
            }
            part.getAsJsonArray("tests").add(q);
            for (JsonElement s : q.getAsJsonArray("score")) {
                score += s.getAsDouble();
            }
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("id", id);
        paper.addProperty("name", name);
        paper.addProperty("score", score % 1 == 0 ? String.valueOf((long) score) : String.valueOf(score));
        paper.addProperty("test_num", String.valueOf(questions.size()));
        JsonObject out = new JsonObject();
        out.add("paper", paper);
        out.add("resources", new JsonArray());
        out.add("tests", Store.array(new ArrayList<>(parts.values())));
        return out;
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
            row.addProperty("homework_model", hw.has("homework_model") ? hw.get("homework_model").getAsInt() : 0);
            row.addProperty("is_comment", 0);
            row.addProperty("is_vip", 0);
            row.addProperty("config", str(hw, "config"));
            row.addProperty("kind", "1");
            row.addProperty("score", paperScore(str(hw, "practice_id")));
            row.addProperty("practice_times", 3);
            row.addProperty("practice_time", "600");   // seconds, as getRecommendData sends them
            row.addProperty("show_time", "600");
            row.addProperty("tags", "");
            row.addProperty("version_id", str(Account.user(c), "version_id"));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("homeworks", list);
        return out;
    }

    /** The full score of a paper, "" for a paper the stand-in does not hold. */
    static String paperScore(String paperId) {
        try {
            return str(file("paper-" + paperId).getAsJsonObject("tests").getAsJsonObject("paper"), "score");
        } catch (Fail e) {
            return "";
        }
    }

    /**
     * The question types of a homework (ptype 1) or paper (3) with the average scores (in percent)
     * of its stored test records: the user's, the class's and the grade's; 0 for a type not yet
     * answered; none for a paper without question types (a word paper).
     */
    private static JsonElement mainTypes(Call c) throws Fail {
        JsonObject user = Account.user(c);
        String paperId = c.str("pid");
        java.util.Set<String> practices = new java.util.HashSet<>();
        practices.add(paperId);
        if ("1".equals(c.str("ptype"))) {   // homework: the paper it was set from, and every homework set from it
            JsonObject hw = Backend.store().first("homework", "id", paperId);
            if (hw == null || !str(user, "uid").equals(str(hw, "user_id"))) {
                throw new Fail("作业不存在");
            }
            paperId = str(hw, "practice_id");
            practices.clear();
            for (JsonObject other : Backend.store().find("homework", "practice_id", paperId)) {
                practices.add(str(other, "id"));
            }
        }
        Map<String, String> typeOfTest = new LinkedHashMap<>();
        JsonObject tests = file("paper-" + paperId).getAsJsonObject("tests");
        for (JsonElement part : tests.has("tests") ? tests.getAsJsonArray("tests") : new JsonArray()) {   // a word paper has no question parts
            for (JsonElement t : part.getAsJsonObject().getAsJsonArray("tests")) {
                typeOfTest.put(str(t.getAsJsonObject(), "id"), str(t.getAsJsonObject(), "main_type"));
            }
        }
        String[][] scopes = {{"userMainTypes", "uid", "user_id"}, {"classMainTypes", "class_id", "class_id"}, {"gradeMainTypes", "grade_id", "grade"}};
        JsonObject out = new JsonObject();
        for (String[] scope : scopes) {
            Map<String, double[]> sums = new LinkedHashMap<>();   // main type -> score, full score, answers
            for (String type : typeOfTest.values()) {
                sums.put(type, new double[3]);
            }
            for (JsonObject r : Backend.store().rows("practice_records")) {
                JsonObject owner = Backend.store().user(Integer.parseInt("0" + str(r, "user_id")));
                if (!practices.contains(str(r, "practice_id")) || !str(user, scope[1]).equals(str(owner, scope[1]))) {
                    continue;
                }
                for (JsonObject t : Backend.store().find("test_records", "practice_record_id", str(r, "id"))) {
                    double[] sum = sums.get(typeOfTest.get(str(t, "test_id")));
                    if (sum != null) {
                        sum[0] += Double.parseDouble("0" + str(t, "score").replaceAll("[^0-9.]", ""));
                        sum[1] += Double.parseDouble("0" + str(t, "ascore").replaceAll("[^0-9.]", ""));
                        sum[2]++;
                    }
                }
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, double[]> e : sums.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty(scope[2], str(user, scope[1]));
                row.addProperty("practice_id", c.str("pid"));
                row.addProperty("main_type", Integer.parseInt(e.getKey()));
                row.addProperty("test_practice_time", String.valueOf((int) e.getValue()[2]));
                row.addProperty("ascore", String.valueOf(e.getValue()[1]));
                row.addProperty("average_score", String.valueOf(e.getValue()[1] > 0 ? Math.round(e.getValue()[0] * 100 / e.getValue()[1]) : 0));
                rows.add(row);
            }
            if (rows.size() > 0) {   // no question types (a word paper): no lists, the client's "no data"
                out.add(scope[0], rows);
            }
        }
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
        out.addProperty("is_free_user", !Practice.paid(Integer.parseInt(uid)));
        out.add("user_homework_detail", list);
        return out;
    }
}
