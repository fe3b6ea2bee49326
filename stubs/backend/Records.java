// Stand-in for the app's server: practice records and homework, stored as the client sends them
// (scores come computed by the client) and read back by the record and homework endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Records {
    private static final String[] PRACTICE_INTS = {"id", "practice_type", "practice_id", "grade_id", "version_id",
            "is_comment", "user_id", "localid"};
    private static final String[] TEST_INTS = {"id", "practice_record_localid", "practice_record_id", "test_type",
            "qstype", "item_order", "qsnum", "test_id", "user_id", "localid"};

    static void register() {
        Backend.HANDLERS.put("uploadPracticeRecord", Records::upload);
        Backend.HANDLERS.put("insertPracticeAlltests", Records::allTests);
        Backend.HANDLERS.put("getTestsRecordByPracticeids", Records::testsByPractice);
        Backend.HANDLERS.put("new_submitHomework", c -> submit(c, c.str("prid")));
        Backend.HANDLERS.put("submitHomework", c -> submit(c, c.str("prid")));
        Backend.HANDLERS.put("getUnsubmitHomeworkNum", Records::unsubmitted);
    }

    /** Stores ts_practice_record rows and their ts_test_record rows; answers with the new ids. */
    private static JsonElement upload(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonArray practices = array(c.json.get("ts_practice_record"));
        JsonArray tests = array(c.json.get("ts_test_record"));
        if (practices.size() == 0 || tests.size() == 0) {
            throw new Fail("缺少练习记录");
        }
        Store s = Backend.store();
        Map<String, String> idByLocal = new HashMap<>();
        String best = "1";
        JsonArray practiceOut = new JsonArray();
        for (JsonElement e : practices) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("user_id", uid);
            row.addProperty("submit_time", Store.now());
            for (JsonObject earlier : s.find("practice_records", "practice_id", str(row, "practice_id"))) {
                if (uid.equals(str(earlier, "user_id")) && number(earlier, "score") > number(row, "score")) {
                    best = "0";
                }
            }
            s.insert("practice_records", row);
            idByLocal.put(str(row, "localid"), str(row, "id"));
            practiceOut.add(typed(row, PRACTICE_INTS, "score", "ascore"));
        }
        JsonArray testOut = new JsonArray();
        for (JsonElement e : tests) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("user_id", uid);
            String practiceId = idByLocal.get(str(row, "practice_record_localid"));
            row.addProperty("practice_record_id", practiceId != null ? practiceId : str(practiceOut.get(0).getAsJsonObject(), "id"));
            s.insert("test_records", row);
            testOut.add(typed(row, TEST_INTS, "score", "ascore"));
        }
        JsonObject out = new JsonObject();
        out.add("ts_practice_record", practiceOut);
        out.add("ts_test_record", testOut);
        out.addProperty("isHighestScore", best);
        return out;
    }

    /** Every test of an uploaded practice (already stored by uploadPracticeRecord), kept for statistics. */
    private static JsonElement allTests(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        for (JsonElement e : array(c.json.get("ts_test_record"))) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("user_id", uid);
            Backend.store().insert("practice_alltests", row);
        }
        return new JsonPrimitive("1");
    }

    /** The stored test records of the given practice record ids. */
    private static JsonElement testsByPractice(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonArray rows = new JsonArray();
        for (JsonElement id : array(c.json.get("practice_ids"))) {
            for (JsonObject row : Backend.store().find("test_records", "practice_record_id", id.getAsString())) {
                if (uid.equals(str(row, "user_id"))) {
                    rows.add(row.deepCopy());
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("ts_test_record", rows);
        return out;
    }

    private static JsonElement submit(Call c, String practiceRecordId) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject homework = Backend.store().first("homework", "id", c.str("hid"));
        if (homework == null || !uid.equals(str(homework, "user_id"))) {
            throw new Fail("作业不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("hid", c.str("hid"));
        row.addProperty("user_id", uid);
        row.addProperty("practice_record_id", practiceRecordId);
        row.addProperty("submit_time", Store.now());
        Backend.store().insert("homework_submits", row);
        return new JsonPrimitive("提交成功");   // the client shows the message
    }

    /** Counts of the user's homework not yet submitted, by source. */
    private static JsonElement unsubmitted(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        Map<String, Integer> open = new HashMap<>();
        boolean hasSubject = false;
        for (JsonObject hw : Backend.store().find("homework", "user_id", uid)) {
            hasSubject |= "allsubject".equals(str(hw, "source"));
            boolean done = false;
            for (JsonObject sub : Backend.store().find("homework_submits", "hid", str(hw, "id"))) {
                done |= uid.equals(str(sub, "user_id"));
            }
            if (!done) {
                open.merge(str(hw, "source"), 1, Integer::sum);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("waiyutong_num", String.valueOf(open.getOrDefault("waiyutong", 0)));
        out.addProperty("allsubject_num", String.valueOf(open.getOrDefault("allsubject", 0)));
        out.addProperty("outsite_num", String.valueOf(open.getOrDefault("outside", 0)));
        out.addProperty("unsubmit_total", open.values().stream().mapToInt(Integer::intValue).sum());
        out.addProperty("hasSubject", hasSubject ? 1 : 0);
        return out;
    }

    /** An array as sent, a single row, or rows keyed "0", "1" ... as an array. */
    private static JsonArray array(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray rows = new JsonArray();
        JsonObject o = e.getAsJsonObject();
        if (!o.keySet().isEmpty() && o.keySet().stream().allMatch(k -> k.matches("\\d+"))) {
            o.entrySet().forEach(row -> rows.add(row.getValue()));   // {"0": row, "1": row ...}
        } else {
            rows.add(o);
        }
        return rows;
    }

    private static double number(JsonObject row, String field) {
        try {
            return Double.parseDouble(str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy with the numeric fields the client's bean declares as numbers (0 when empty). */
    private static JsonObject typed(JsonObject row, String[] ints, String... floats) {
        JsonObject out = row.deepCopy();
        for (String f : ints) {
            out.addProperty(f, (long) number(row, f));
        }
        for (String f : floats) {
            out.addProperty(f, number(row, f));
        }
        return out;
    }
}
