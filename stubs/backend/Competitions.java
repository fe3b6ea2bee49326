// Stand-in for the app's server: the competition centre. Competitions, their papers and the users'
// entries come from data/competitions.json; a competition's state follows the clock (sign-up from
// signup_time, running from start_time to end_time). Joining is kept (a competition not free to
// join needs an active paid course), each start uses up one of total_times and opens a score row,
// submitting fills it; the list, the scores and the time check read those rows back. A photo of the
// user or a video gets an upload form for oss/upload (Ocr), the photo's key and the video's name
// kept with the entry.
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

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

/**
 * Serves the competition centre from in-memory tables filled at registration from
 * competitions.json. Most handlers take the caller's uid, look up the competition and work on its
 * competitionJoins and competitionScores rows, so joining, starting and submitting change what the
 * list, scores and time check return. A competition's state is never stored: each call works it
 * out by comparing the current time string with signup_time, start_time and end_time. Each start
 * inserts a score row with an empty score, which counts against total_times at once, and submit
 * fills that row only while its score is still empty.
 */
class Competitions {

    private static final String[] STATES = {"", "未开始", "报名中", "进行中", "已结束"};

    static void register() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Backend.root.resolve("stubs/backend/data/competitions.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : data.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                Backend.store().rows(table.getKey()).add(row.getAsJsonObject());
            }
        }
        Backend.HANDLERS.put("competitionList", c -> list(c, false));
        Backend.HANDLERS.put("myCompetition", c -> list(c, true));
        Backend.HANDLERS.put("joinCompetition", Competitions::join);
        Backend.HANDLERS.put("editCompetitionUser", Competitions::editTeacher);
        Backend.HANDLERS.put("new_startCompetition", Competitions::start);
        Backend.HANDLERS.put("submitAnswer", Competitions::submit);
        Backend.HANDLERS.put("competitionScore", Competitions::scores);
        Backend.HANDLERS.put("checkCompetitionTime", Competitions::checkTime);
        Backend.HANDLERS.put("uploadCompetitionPhoto", Competitions::photoForm);
        Backend.HANDLERS.put("uploadCompetitionVideo.html", Competitions::video);
    }

    /** 1 not open, 2 sign-up, 3 running, 4 ended, by the clock. */
    static int state(JsonObject comp) {
        String now = Store.now();
        if (now.compareTo(str(comp, "end_time")) > 0) {
            return 4;
        }
        if (now.compareTo(str(comp, "start_time")) >= 0) {
            return 3;
        }
        return now.compareTo(str(comp, "signup_time")) >= 0 ? 2 : 1;
    }

    private static JsonObject competition(String id) throws Fail {
        JsonObject comp = Backend.store().first("competitions", "id", id);
        if (comp == null) {
            throw new Fail("竞赛不存在");
        }
        return comp;
    }

    private static JsonObject entry(JsonObject comp, int uid) {
        for (JsonObject j : Backend.store().find("competitionJoins", "competition_id", str(comp, "id"))) {
            if (str(j, "user_id").equals(String.valueOf(uid))) {
                return j;
            }
        }
        return null;
    }

    /** The user's attempts (score rows) at a competition, oldest first. */
    private static List<JsonObject> attempts(JsonObject comp, int uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : Backend.store().find("competitionScores", "competition_id", str(comp, "id"))) {
            if (str(s, "user_id").equals(String.valueOf(uid))) {
                rows.add(s);
            }
        }
        return rows;
    }

    private static int remaining(JsonObject comp, int uid) {
        return Integer.parseInt(str(comp, "total_times")) - attempts(comp, uid).size();
    }

    /** A competition as the list shows it to this user: its state and its button. */
    private static JsonObject row(JsonObject comp, int uid) {
        int state = state(comp);
        JsonObject entry = entry(comp, uid);
        int left = remaining(comp, uid);
        JsonObject out = comp.deepCopy();
        out.addProperty("weixin_status", state);
        out.addProperty("status_name", STATES[state]);
        out.addProperty("show_join_num", String.valueOf(Backend.store().find("competitionJoins", "competition_id", str(comp, "id")).size()));
        out.addProperty("remained_times", String.valueOf(left));
        out.addProperty("teacher_name", entry == null ? null : str(entry, "teacher_name"));
        out.addProperty("detail_url", Backend.base() + str(comp, "detail_url"));
        out.addProperty("url_mobile", str(comp, "url_mobile").isEmpty() ? "" : Backend.base() + str(comp, "url_mobile"));
        String type;
        String text;
        if (state == 1) {
            type = "disabled";
            text = "未开始";
        } else if (entry == null) {
            type = state == 4 ? "disabled" : "addCom";
            text = state == 4 ? "已结束" : "立即报名";
        } else if (state == 2) {
            type = "disabled";
            text = "已报名";
        } else if (state == 4) {
            type = "checkScore";
            text = "查看成绩";
        } else {
            type = left > 0 ? "beginCom" : "disabled";
            text = left > 0 ? "开始竞赛" : "次数已用完";
        }
        String pass = "";
        for (JsonObject s : attempts(comp, uid)) {
            if (!str(s, "score").isEmpty()) {
                boolean passed = Float.parseFloat(str(s, "score")) >= Float.parseFloat(str(comp, "pass_score"));
                pass = passed || "isPass".equals(pass) ? "isPass" : "noPass";
            }
        }
        JsonObject btn = new JsonObject();
        btn.addProperty("btnType", type);
        btn.addProperty("btn_text", text);
        btn.addProperty("ifPass", pass);
        btn.addProperty("is_join", entry == null ? 0 : 1);
        btn.addProperty("remained_times", String.valueOf(left));
        btn.addProperty("sid", entry == null ? "" : str(entry, "id"));
        out.add("btnText", btn);
        return out;
    }

    /** All competitions, or only those the user has joined. */
    private static JsonElement list(Call c, boolean mine) throws Fail {
        int uid = Account.user(c).get("uid").getAsInt();
        JsonArray rows = new JsonArray();
        for (JsonObject comp : Backend.store().rows("competitions")) {
            if (!mine || entry(comp, uid) != null) {
                rows.add(row(comp, uid));
            }
        }
        JsonObject out = new JsonObject();
        out.add("competitions", rows);
        return out;
    }

    private static JsonObject reply(String info, String jump) {
        JsonObject out = Account.obj("info", info);
        out.addProperty("jump", jump);
        return out;
    }

    /** Signs the user up while sign-up is open; one not free to join needs an active paid course. */
    private static JsonElement join(Call c) throws Fail {
        int uid = Account.user(c).get("uid").getAsInt();
        JsonObject comp = competition(c.str("competition_id"));
        if (state(comp) != 2 && state(comp) != 3) {
            throw new Fail("不在报名时间内");
        }
        if (!"1".equals(str(comp, "free_join")) && !Practice.paid(uid)) {
            return reply("该竞赛仅限正式学员参加，升级资源后即可报名", "1");
        }
        if (entry(comp, uid) == null) {
            JsonObject entry = Account.obj("competition_id", str(comp, "id"));
            entry.addProperty("user_id", String.valueOf(uid));
            entry.addProperty("teacher_name", c.str("teacher_name"));
            entry.addProperty("join_time", Store.now());
            Backend.store().insert("competitionJoins", entry);
        }
        return reply("报名成功", "0");
    }

    private static JsonElement editTeacher(Call c) throws Fail {
        JsonObject entry = entry(competition(c.str("competition_id")), Account.user(c).get("uid").getAsInt());
        if (entry == null) {
            throw new Fail("请先报名");
        }
        entry.addProperty("teacher_name", c.str("teacher_name"));
        return Account.obj("info", "修改成功");
    }

    /** Starts an attempt (id: the competition, stage_id: the user's entry) and hands out its paper. */
    private static JsonElement start(Call c) throws Fail {
        int uid = Account.user(c).get("uid").getAsInt();
        JsonObject comp = competition(c.str("id"));
        JsonObject entry = entry(comp, uid);
        if (entry == null || !str(entry, "id").equals(c.str("stage_id"))) {
            throw new Fail("请先报名");
        }
        if (state(comp) != 3) {
            throw new Fail("不在比赛时间内");
        }
        if (!"1".equals(str(comp, "free_join")) && !Practice.paid(uid)) {
            return reply("该竞赛仅限正式学员参加，升级资源后即可答题", "1");
        }
        if (remaining(comp, uid) <= 0) {
            throw new Fail("比赛次数已用完");
        }
        JsonObject attempt = Account.obj("competition_id", str(comp, "id"));
        attempt.addProperty("user_id", String.valueOf(uid));
        attempt.addProperty("stage_id", str(entry, "id"));
        attempt.addProperty("paper_id", str(comp, "paper_id"));
        attempt.addProperty("score", "");
        attempt.addProperty("time", Store.now());
        Backend.store().insert("competitionScores", attempt);
        JsonObject out = reply("", "0");
        out.add("parentTestList", Backend.store().first("competitionPapers", "id", str(comp, "paper_id")).get("parentTestList"));
        out.addProperty("stageId", str(entry, "id"));
        out.addProperty("paperId", str(comp, "paper_id"));
        out.addProperty("needPhoto", str(comp, "need_photo"));
        out.addProperty("noteImage", str(comp, "note_image"));
        out.add("totalTime", comp.get("total_time"));
        out.addProperty("mode", str(comp, "mode"));
        out.addProperty("scoreId", attempt.get("id").getAsInt());
        return out;
    }

    /** Fills the attempt's score and answers; an attempt is submitted once. */
    private static JsonElement submit(Call c) throws Fail {
        int uid = Account.user(c).get("uid").getAsInt();
        JsonObject attempt = Backend.store().first("competitionScores", "id", c.str("score_id"));
        if (attempt == null || !str(attempt, "user_id").equals(String.valueOf(uid))
                || !str(attempt, "paper_id").equals(c.str("paper_id"))) {
            throw new Fail("作答记录不存在");
        }
        if (!str(attempt, "score").isEmpty()) {
            throw new Fail("该次作答已提交");
        }
        attempt.addProperty("score", c.str("score"));
        attempt.add("test_record", c.json.get("test_record"));
        attempt.addProperty("duration_time", c.str("duration_time"));
        attempt.addProperty("time", Store.now());
        return Account.obj("Mp3", "");
    }

    /** The user's attempts at a competition; the best submitted one is final. */
    private static JsonElement scores(Call c) throws Fail {
        int uid = Account.user(c).get("uid").getAsInt();
        List<JsonObject> rows = attempts(competition(c.str("competition_id")), uid);
        JsonObject best = null;
        for (JsonObject s : rows) {
            if (!str(s, "score").isEmpty() && (best == null
                    || Float.parseFloat(str(s, "score")) > Float.parseFloat(str(best, "score")))) {
                best = s;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject s = rows.get(i);
            JsonObject row = Account.obj("name", "第" + (i + 1) + "次");
            row.addProperty("score", str(s, "score").isEmpty() ? "未提交" : str(s, "score"));
            row.addProperty("is_final", s == best ? "1" : "0");
            row.addProperty("time", str(s, "time"));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("score", list);
        return out;
    }

    /**
     * An upload form for a photo of the user (type 1 before the paper, 2 during it) pointing at
     * oss/upload; its key is kept with the user's entry.
     */
    private static JsonElement photoForm(Call c) throws Fail {
        int uid = Account.user(c).get("uid").getAsInt();
        JsonObject entry = Backend.store().first("competitionJoins", "id", c.str("stage_id"));
        if (entry == null || !str(entry, "user_id").equals(String.valueOf(uid))) {
            throw new Fail("请先报名");
        }
        String key = "competition/" + str(entry, "id") + "/" + c.str("type") + "-" + System.nanoTime() + ".jpg";
        if (!entry.has("photos")) {
            entry.add("photos", new JsonArray());
        }
        entry.getAsJsonArray("photos").add(key);
        // The access id, policy and signature are fixed strings and nothing is signed; only host,
        // key and the one-hour expiry are worked out per call.
        JsonObject out = Account.obj("accessid", "stand-in");
        out.addProperty("host", Backend.base() + "oss/upload");
        out.addProperty("policy", "stand-in");
        out.addProperty("signature", "stand-in");
        out.addProperty("key", key);
        out.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        return out;
    }

    /**
     * act video_check: an upload form for oss/upload (key by the file name, prid the entry) while
     * the competition runs; act video_success: the uploaded file name is kept with the entry.
     */
    private static JsonElement video(Call c) throws Fail {
        int uid = Account.user(c).get("uid").getAsInt();
        JsonObject comp = competition(c.str("cid"));
        JsonObject entry = entry(comp, uid);
        if (entry == null || attempts(comp, uid).isEmpty()) {
            throw new Fail("请先开始竞赛");
        }
        if (state(comp) != 3) {
            throw new Fail("不在答题时间内");
        }
        if ("video_success".equals(c.str("act"))) {
            if (!entry.has("videos")) {
                entry.add("videos", new JsonArray());
            }
            entry.getAsJsonArray("videos").add(c.str("filename"));
            return Account.obj("info", "上传成功");
        }
        JsonObject out = Account.obj("accessid", "stand-in");
        out.addProperty("host", Backend.base() + "oss/upload");
        out.addProperty("policy", "stand-in");
        out.addProperty("signature", "stand-in");
        out.addProperty("key", "competition/" + str(entry, "id") + "/video/" + c.str("filename"));
        out.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        out.addProperty("prid", str(entry, "id"));
        return out;
    }

    /** Whether the paper's competition is still running. */
    private static JsonElement checkTime(Call c) throws Fail {
        Account.user(c);
        JsonObject comp = Backend.store().first("competitions", "paper_id", c.str("paper_id"));
        boolean running = comp != null && state(comp) == 3;
        JsonObject out = Account.obj("status", running ? "1" : "0");
        out.addProperty("msg", running ? "" : "比赛已结束，请退出答题");
        return out;
    }
}
