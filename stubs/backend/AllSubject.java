// Stand-in for the app's server: all-subject and outside-school homework (the "homework" rows of
// source "allsubject" and "outside"), each set on a paper of data/allsubject.json (its practice_id):
// the lists (getHomeworkListAllSubject, getSubHomeworkList: by status, subject, 10 a page; open
// until the paper's end_time; handed in once a "homework_submits" row names it), the paper
// (getPractice*), an attempt saved and scored (saveAnswer*: choices and blanks against the key,
// photographed answers wait for the teacher; kept in "allsubject_records"; all_score is the
// user's, total_score the paper's as in the attempts), the attempts
// (getPracticeList*) and one read back with the user's answers (paperRecord*), the hand-in
// (submitHomework*), an answer photo (Practice/uploadAnswerImg: multipart part "file", kept in
// "answer_images" under a new name) and the outside tab's front page (getMingshiData: the user's
// outside homework and the mock paper packages of data/allsubject.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class AllSubject {

    static void register() {
        Backend.HANDLERS.put("getHomeworkListAllSubject", c -> list(c, "allsubject", "list"));
        Backend.HANDLERS.put("getSubHomeworkList", c -> list(c, "outside", "homeworks"));
        Backend.HANDLERS.put("getPracticeAllSubject", c -> paper(homework(c, c.str("hid"))));
        Backend.HANDLERS.put("getPracticeOutside", c -> paper(homework(c, c.str("hid"))));
        Backend.HANDLERS.put("saveAnswerAllSubject", AllSubject::save);
        Backend.HANDLERS.put("saveAnswerOutside", AllSubject::save);
        Backend.HANDLERS.put("getPracticeListAllSubject", AllSubject::attempts);
        Backend.HANDLERS.put("getPracticeListOutside", AllSubject::attempts);
        Backend.HANDLERS.put("paperRecordAllSubject", AllSubject::record);
        Backend.HANDLERS.put("paperRecordOutside", AllSubject::record);
        Backend.HANDLERS.put("submitHomeworkAllSubject", AllSubject::submit);
        Backend.HANDLERS.put("submitHomeworkOutside", AllSubject::submit);
        Backend.HANDLERS.put("Practice/uploadAnswerImg", AllSubject::uploadImg);
        Backend.HANDLERS.put("getMingshiData", AllSubject::frontPage);
    }

    private static JsonObject data() throws Fail {
        try {
            String text = new String(java.nio.file.Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/allsubject.json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("${base}", Backend.base())).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new Fail("没有数据");
        }
    }

    /** The user's homework hid of an all-subject or outside source. */
    private static JsonObject homework(Call c, String hid) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject hw = Backend.store().first("homework", "id", hid);
        if (hw == null || !uid.equals(str(hw, "user_id")) || "waiyutong".equals(str(hw, "source"))) {
            throw new Fail("作业不存在");
        }
        return hw;
    }

    private static boolean submitted(JsonObject hw) {
        for (JsonObject s : Backend.store().find("homework_submits", "hid", str(hw, "id"))) {
            if (str(hw, "user_id").equals(str(s, "user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The homework's paper, with the homework's id, state and title. */
    private static JsonObject paper(JsonObject hw) throws Fail {
        JsonElement p = data().get(str(hw, "practice_id"));
        if (p == null) {
            throw new Fail("试卷不存在");
        }
        JsonObject paper = p.getAsJsonObject().deepCopy();
        int tests = 0;
        for (JsonElement group : paper.getAsJsonArray("test_arr")) {
            tests += group.getAsJsonObject().getAsJsonArray("test_list").size();
        }
        paper.addProperty("id", str(hw, "id"));
        paper.addProperty("title", str(hw, "title"));
        paper.addProperty("test_num", String.valueOf(tests));
        paper.addProperty("status", Store.now().compareTo(str(paper, "end_time")) < 0 ? "2" : "4");
        paper.addProperty("is_submit", submitted(hw) ? "1" : "2");
        paper.addProperty("config", "");
        return paper;
    }

    /** A list row: the paper's times and state, and the user's attempts at it. */
    private static JsonObject row(JsonObject hw) throws Fail {
        JsonObject paper = paper(hw);
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "title", "subject_type", "subject_type_name", "start_time", "end_time",
                "practice_time", "status", "is_submit", "test_num", "config"}) {
            row.add(f, paper.get(f));
        }
        row.addProperty("create_time", str(hw, "create_time"));
        row.addProperty("isVIP", 0);
        row.add("classes", new JsonArray());
        JsonArray practice = new JsonArray();
        for (JsonObject r : Backend.store().find("allsubject_records", "hid", str(hw, "id"))) {
            practice.add(attempt(r));
        }
        row.add("practice", practice);
        return row;
    }

    private static JsonElement list(Call c, String source, String key) throws Fail {
        String uid = str(Account.user(c), "uid");
        int status = Integer.parseInt("0" + c.str("status"));
        String subject = c.str("subject_type");
        int page = Math.max(1, Integer.parseInt("0" + c.str("page")));
        JsonArray rows = new JsonArray();
        for (JsonObject hw : Backend.store().find("homework", "user_id", uid)) {
            if (!source.equals(str(hw, "source"))) {
                continue;
            }
            JsonObject row = row(hw);
            if ((status == 0 || String.valueOf(status).equals(str(row, "status")))
                    && ("-1".equals(subject) || subject.isEmpty() || subject.equals(str(row, "subject_type")))) {
                rows.add(row);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(rows.size(), page * 10); i++) {
            out.add(rows.get(i));
        }
        JsonObject res = new JsonObject();
        res.add(key, out);
        return res;
    }

    /** Scores the answers (letters of choices, blanks joined by "|") against the key. */
    private static JsonElement save(Call c) throws Fail {
        JsonObject hw = homework(c, c.str("hid"));
        JsonObject paper = paper(hw);
        JsonObject answer = c.json.has("answer") ? c.json.getAsJsonObject("answer") : new JsonObject();
        float full = 0;
        float got = 0;
        for (JsonElement g : paper.getAsJsonArray("test_arr")) {
            int type = Integer.parseInt(str(g.getAsJsonObject(), "type"));
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("test_list")) {
                JsonObject test = t.getAsJsonObject();
                float score = Float.parseFloat(str(test, "score"));
                full += score;
                if (type <= 3 && !str(test, "answer_text").isEmpty()
                        && str(test, "answer_text").equals(text(answer.get(str(test, "id"))))) {
                    got += score;
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("hid", str(hw, "id"));
        r.addProperty("user_id", str(hw, "user_id"));
        r.add("answer", answer);
        r.add("answer_mode", c.json.has("answerMode") ? c.json.get("answerMode") : new JsonObject());
        r.addProperty("duration_time", c.str("durationTime"));
        r.addProperty("score", String.valueOf(got));
        r.addProperty("total_score", String.valueOf(full));
        r.addProperty("complete_time", Store.now());
        Backend.store().insert("allsubject_records", r);
        JsonObject result = new JsonObject();
        result.addProperty("all_score", String.valueOf(got));
        result.addProperty("total_score", String.valueOf(full));
        JsonObject out = new JsonObject();
        out.addProperty("practice_record_id", str(r, "id"));
        out.addProperty("practice_result", result.toString());
        return out;
    }

    /** An answer as the app sends it: a letter, letters of a multiple choice, or text. */
    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonArray()) {
            StringBuilder s = new StringBuilder();
            for (JsonElement x : e.getAsJsonArray()) {
                s.append(s.length() > 0 ? "," : "").append(x.getAsString());
            }
            return s.toString();
        }
        return e.getAsString();
    }

    private static JsonObject attempt(JsonObject r) {
        JsonObject a = new JsonObject();
        a.addProperty("id", str(r, "id"));
        a.addProperty("practice_id", str(r, "hid"));
        a.addProperty("user_id", str(r, "user_id"));
        a.addProperty("score", str(r, "score"));
        a.addProperty("total_score", str(r, "total_score"));
        a.addProperty("duration_time", str(r, "duration_time"));
        a.addProperty("complete_time", str(r, "complete_time"));
        JsonObject sub = Backend.store().first("homework_submits", "practice_record_id", str(r, "id"));
        a.addProperty("submit_time", sub == null ? "1970-01-01 00:00:00" : str(sub, "submit_time"));
        a.addProperty("is_comment", "0");
        a.addProperty("comment", "");
        a.addProperty("config", "");
        return a;
    }

    private static JsonElement attempts(Call c) throws Fail {
        JsonObject hw = homework(c, c.str("hid"));
        JsonArray list = new JsonArray();
        for (JsonObject r : Backend.store().find("allsubject_records", "hid", str(hw, "id"))) {
            list.add(attempt(r));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** The paper with the attempt's answers, their modes and scores. */
    private static JsonElement record(Call c) throws Fail {
        JsonObject hw = homework(c, c.str("hid"));
        JsonObject r = Backend.store().first("allsubject_records", "id", c.str("precord_id"));
        if (r == null || !str(hw, "id").equals(str(r, "hid"))) {
            throw new Fail("练习记录不存在");
        }
        JsonObject paper = paper(hw);
        JsonObject answer = r.getAsJsonObject("answer");
        JsonObject modes = r.getAsJsonObject("answer_mode");
        for (JsonElement g : paper.getAsJsonArray("test_arr")) {
            int type = Integer.parseInt(str(g.getAsJsonObject(), "type"));
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("test_list")) {
                JsonObject test = t.getAsJsonObject();
                String given = text(answer.get(str(test, "id")));
                String mode = str(modes, str(test, "id"));
                boolean right = type <= 3 && !given.isEmpty() && given.equals(str(test, "answer_text"));
                test.addProperty("user_answer_text", given);
                test.addProperty("user_answer_type", mode);
                if ("1".equals(mode)) {
                    JsonObject img = Backend.store().first("answer_images", "file", given.substring(given.lastIndexOf('/') + 1));
                    test.addProperty("user_answer_photo", img == null ? "" : str(img, "url"));
                }
                test.addProperty("user_score", right ? str(test, "score") : "0");
            }
        }
        paper.add("practice_info", attempt(r));
        return paper;
    }

    private static JsonElement submit(Call c) throws Fail {
        JsonObject hw = homework(c, c.str("hid"));
        JsonObject r = Backend.store().first("allsubject_records", "id", c.str("precord_id"));
        if (r == null || !str(hw, "id").equals(str(r, "hid"))) {
            throw new Fail("练习记录不存在");
        }
        if (submitted(hw)) {
            throw new Fail("作业已提交");
        }
        JsonObject row = new JsonObject();
        row.addProperty("hid", str(hw, "id"));
        row.addProperty("user_id", str(hw, "user_id"));
        row.addProperty("practice_record_id", str(r, "id"));
        row.addProperty("sync", c.str("setting"));
        row.addProperty("submit_time", Store.now());
        Backend.store().insert("homework_submits", row);
        return new com.google.gson.JsonPrimitive("1");
    }

    /** Keeps the photo under a new name; answers {status, info: enciphered {file, url}} as the client reads it. */
    private static JsonElement uploadImg(Call c) throws Fail {
        Map<String, byte[]> parts = Ocr.parts(c);
        if (parts.get("file") == null || parts.get("file").length == 0) {
            throw new Fail("请选择图片");
        }
        String uid = "";
        try {
            uid = str(JsonParser.parseString(Backend.decrypt(new String(parts.get("json"), StandardCharsets.UTF_8)))
                    .getAsJsonObject(), "userId");
        } catch (Exception e) {
            throw new Fail("参数错误");
        }
        JsonObject img = new JsonObject();
        img.addProperty("user_id", uid);
        img.addProperty("size", parts.get("file").length);
        Backend.store().insert("answer_images", img);
        img.addProperty("file", "answer_" + uid + "_" + str(img, "id") + ".jpg");
        img.addProperty("url", Backend.base() + "Practice/answerImg/" + str(img, "file"));
        JsonObject info = new JsonObject();
        info.add("file", img.get("file"));
        info.add("url", img.get("url"));
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        try {
            out.addProperty("info", Backend.encrypt(info.toString()));
        } catch (Exception e) {
            throw new Fail("stand-in error: " + e);
        }
        return out;
    }

    private static JsonElement frontPage(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonArray homework = new JsonArray();
        for (JsonObject hw : Backend.store().find("homework", "user_id", uid)) {
            if ("outside".equals(str(hw, "source"))) {
                homework.add(row(hw));
            }
        }
        JsonObject out = new JsonObject();
        out.add("paper", data().get("mock_papers"));
        out.add("homework", homework);
        return out;
    }
}
