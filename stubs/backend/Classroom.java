// Stand-in for the app's server: the classroom tasks a teacher gave the user's class (data/
// classroom.json), their questions, the user's answer to each question (blank where none was given)
// and the class's per-question counts (right, wrong, unanswered among the class's students), computed
// from the stored answers; and the double-teacher lessons of the user's classes with their materials.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

public class Classroom {

    static void register() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Backend.root.resolve("stubs/backend/data/classroom.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : data.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                Backend.store().rows(table.getKey()).add(row.getAsJsonObject());
            }
        }
        Backend.HANDLERS.put("taskRecord", Classroom::tasks);
        Backend.HANDLERS.put("getTaskTests", Classroom::tests);
        Backend.HANDLERS.put("getUserRecords", Classroom::answers);
        Backend.HANDLERS.put("getTaskCounts", Classroom::counts);
        Backend.HANDLERS.put("getTeachingList", Classroom::lessons);
    }

    /** A task of the user's class. */
    private static JsonObject task(Call c) throws Fail {
        JsonObject user = Account.user(c);
        JsonObject task = Backend.store().first("classTasks", "id", c.str("record_id"));
        if (task == null || !str(task, "class_id").equals(str(user, "class_id"))) {
            throw new Fail("课堂记录不存在");
        }
        return task;
    }

    /** The tasks of the user's class, newest first, page_size a page (page_num 1 first). */
    private static JsonElement tasks(Call c) throws Fail {
        List<JsonObject> rows = Backend.store().find("classTasks", "class_id", str(Account.user(c), "class_id"));
        rows.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        int size = Math.max(1, Integer.parseInt("0" + c.str("page_size").trim()));
        int from = Math.min(rows.size(), (Math.max(1, Integer.parseInt("0" + c.str("page_num").trim())) - 1) * size);
        JsonObject out = new JsonObject();
        out.add("records", Store.array(rows.subList(from, Math.min(rows.size(), from + size))));
        return out;
    }

    /** The double-teacher lessons of the given classes in a status (-1 all), page_size a page. */
    private static JsonElement lessons(Call c) throws Fail {
        Account.user(c);
        JsonArray classes = c.json.getAsJsonArray("class_ids");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : Backend.store().rows("doubleLessons")) {
            if (classes != null && classes.contains(l.get("classId"))
                    && ("-1".equals(c.str("status")) || str(l, "status").equals(c.str("status")))) {
                JsonObject row = l.deepCopy();
                if (row.has("materialList")) {
                    for (JsonElement m : row.getAsJsonArray("materialList")) {
                        m.getAsJsonObject().addProperty("materialUrl", Backend.base() + str(m.getAsJsonObject(), "materialUrl"));
                    }
                }
                rows.add(row);
            }
        }
        int size = Math.max(1, Integer.parseInt("0" + c.str("page_size").trim()));
        int page = Math.max(1, Integer.parseInt("0" + c.str("page_num").trim()));
        int from = Math.min(rows.size(), (page - 1) * size);
        JsonObject lists = new JsonObject();
        lists.add("items", Store.array(rows.subList(from, Math.min(rows.size(), from + size))));
        lists.addProperty("total", rows.size());
        lists.addProperty("count", rows.size());
        lists.addProperty("pageNumber", page);
        lists.addProperty("pageSize", size);
        lists.addProperty("pages", (rows.size() + size - 1) / size);
        JsonObject out = new JsonObject();
        out.add("lists", lists);
        return out;
    }

    private static JsonElement tests(Call c) throws Fail {
        JsonObject out = new JsonObject();
        out.add("tests", Store.array(Backend.store().find("classTests", "record_id", str(task(c), "id"))));
        return out;
    }

    private static List<JsonObject> answersOf(String recordId, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : Backend.store().find("classAnswers", "record_id", recordId)) {
            if (uid == null || str(a, "user_id").equals(uid)) {
                rows.add(a);
            }
        }
        return rows;
    }

    /** The user's answer to each question of the task's tests, a blank one where the user gave none. */
    private static JsonElement answers(Call c) throws Fail {
        JsonObject task = task(c);
        List<JsonObject> given = answersOf(str(task, "id"), str(Account.user(c), "uid"));
        JsonArray rows = new JsonArray();
        for (JsonObject parent : Backend.store().find("classTests", "record_id", str(task, "id"))) {
            for (JsonElement e : parent.getAsJsonArray("tests")) {
                JsonObject test = e.getAsJsonObject();
                for (int q = 1; q <= Integer.parseInt(str(test, "question_num")); q++) {
                    JsonObject row = null;
                    for (JsonObject a : given) {
                        if (str(a, "test_id").equals(str(test, "id")) && a.get("item_order").getAsInt() == q) {
                            row = a.deepCopy();
                        }
                    }
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("record_id", str(task, "id"));
                        row.addProperty("user_id", str(Account.user(c), "uid"));
                        row.addProperty("test_id", str(test, "id"));
                        row.addProperty("item_order", q);
                        row.addProperty("answer", "");
                        row.addProperty("score", 0);
                        row.addProperty("qstype", Integer.parseInt(str(test, "sub_type")));
                    }
                    rows.add(row);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("test_record", rows);
        return out;
    }

    /** For each asked test (tid, comma separated): per question the class's right/wrong/unanswered. */
    private static JsonElement counts(Call c) throws Fail {
        JsonObject task = task(c);
        int students = Backend.store().find("users", "class_id", str(task, "class_id")).size();
        JsonArray out = new JsonArray();
        for (JsonObject parent : Backend.store().find("classTests", "record_id", str(task, "id"))) {
            for (JsonElement e : parent.getAsJsonArray("tests")) {
                JsonObject test = e.getAsJsonObject();
                if (!("," + c.str("tid") + ",").contains("," + str(test, "id") + ",")) {
                    continue;
                }
                List<String> keys = new ArrayList<>();
                Matcher m = Pattern.compile("As=\"([^\"]*)\"").matcher(str(test, "question_content"));
                while (m.find()) {
                    keys.add(m.group(1));
                }
                JsonArray count = new JsonArray();
                int right = 0;
                for (int q = 0; q < keys.size(); q++) {
                    int ok = 0;
                    int wrong = 0;
                    for (JsonObject a : answersOf(str(task, "id"), null)) {
                        if (str(a, "test_id").equals(str(test, "id")) && a.get("item_order").getAsInt() == q + 1) {
                            if (keys.get(q).equals(str(a, "answer"))) {
                                ok++;
                            } else {
                                wrong++;
                            }
                        }
                    }
                    right += ok;
                    JsonObject n = new JsonObject();
                    n.addProperty("right_num", ok);
                    n.addProperty("wrong_num", wrong);
                    n.addProperty("no_answer_num", students - ok - wrong);
                    n.addProperty("stu_num", students);
                    n.addProperty("right_rate", students == 0 ? 0 : ok / (float) students);
                    n.addProperty("is_score", 0);
                    count.add(n);
                }
                JsonObject row = new JsonObject();
                row.addProperty("test_id", str(test, "id"));
                row.addProperty("task_record_id", str(task, "id"));
                row.addProperty("rate", keys.isEmpty() || students == 0 ? 0 : right * 100 / (keys.size() * students));
                row.add("count", count);
                out.add(row);
            }
        }
        JsonObject res = new JsonObject();
        res.add("count_data", out);
        return res;
    }
}
