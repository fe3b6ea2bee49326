// Stand-in for the endpoints of the first tab's screens that keep state: whether a parent's WeChat
// is bound to the child (testIsFamilyChild), read from the user's seed record; the home page's
// recommendations (getRecommendData): the user's homework not yet handed in and the paper packages
// of the user's grade with the number of their papers the user practised; a paper's practice summary
// (getPaperPracticeInfo): its score, the user's practice count and average score; the paper list
// (getWytPaperList: data/wyt-papers.json filtered by the fields asked for, a page at a time); the
// right to play a micro-lecture (WeikePlayAuthAndUserCourseAuth): a user with an active paid course
// plays every lecture; any other user only free lectures, FREE_PLAYS times (each play granted is
// stored in "weike_plays"), from the video on the resource host that the lecture's md5 names; a
// unit's word and sentence practices by type (getGeneralPractices: data/api/generalPractices/
// <type>.json) and the user's levels of words (getUserWordpartLevels); a
// classic text's test by its id (getClassicLddwTest: data/api/classicLddwTest/<tid>.json); the unit's
// tested knowledge points with their levels by type (getGeneralKnowledges: data/api/generalKnowledges/
// <type>.json); the papers' questions of the user's weak question types (getStudyMainTypeWeakTests),
// for a user with a paid course.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.Map;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Homework {

    static void register() {
        Backend.HANDLERS.put("testIsFamilyChild", Homework::familyChild);
        Backend.HANDLERS.put("getRecommendData", Homework::recommend);
        Backend.HANDLERS.put("getPaperPracticeInfo", Homework::paperInfo);
        Backend.HANDLERS.put("getWytPaperList", Homework::paperList);
        Backend.HANDLERS.put("WeikePlayAuthAndUserCourseAuth", Homework::weikePlay);
        Backend.HANDLERS.put("getGeneralPractices", Homework::generalPractices);
        Backend.HANDLERS.put("getUserWordpartLevels", Homework::wordpartLevels);
        Backend.HANDLERS.put("getStudyMainTypeWeakTests", Homework::weakTests);
        Backend.HANDLERS.put("getClassicLddwTest", c -> practiceFile("classicLddwTest/" + c.str("tid").replaceAll("\\W", "")));
        Backend.HANDLERS.put("getGeneralKnowledges", c -> practiceFile("generalKnowledges/" + c.str("type").replaceAll("\\W", "")));
    }

    /**
     * Tests of the user's weak question types (those of data/api/mainTypeLevels.json below the
     * mastered level): every question of the papers of those types, answered only to a user with a
     * paid course.
     */
    private static JsonElement weakTests(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        java.util.Set<String> weak = new java.util.HashSet<>();
        for (JsonElement t : practiceFile("mainTypeLevels").getAsJsonObject().getAsJsonArray("main_types")) {
            if (uid.equals(str(t.getAsJsonObject(), "user_id")) && t.getAsJsonObject().get("level").getAsInt() < Practice.MASTERED) {
                weak.add(str(t.getAsJsonObject(), "main_type"));
            }
        }
        Map<String, JsonObject> byTest = new java.util.LinkedHashMap<>();
        for (JsonObject q : Papers.questions().values()) {
            if (weak.contains(str(q, "main_type"))) {
                byTest.putIfAbsent(str(q, "id"), q);
            }
        }
        boolean paid = Practice.paid(Integer.parseInt(uid));
        JsonObject auth = new JsonObject();
        auth.addProperty("status", paid ? 1 : 0);
        auth.addProperty("code", paid ? "1" : "0");
        JsonObject info = new JsonObject();
        info.add("auth", auth);
        info.add("tests", Papers.practice("18", "薄弱题型练习", new java.util.ArrayList<>(byTest.values())));
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }

    /** The user's stored levels ("wordpart_levels") of the words asked for (kids, comma separated). */
    private static JsonElement wordpartLevels(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        java.util.List<String> kids = java.util.Arrays.asList(c.str("kids").split(","));
        JsonArray data = new JsonArray();
        for (JsonObject r : Backend.store().find("wordpart_levels", "user_id", uid)) {
            if (kids.contains(str(r, "word_id"))) {
                data.add(r);
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private static JsonElement generalPractices(Call c) throws Fail {
        return practiceFile("generalPractices/" + c.str("type").replaceAll("\\W", ""));
    }

    /** A plain read of data/api/<path>.json; a file the server does not have is a failure. */
    private static JsonElement practiceFile(String path) throws Fail {
        try {
            JsonElement data = Backend.dataFile(path);
            if (data == null) {
                throw new Fail("没有数据");
            }
            return data;
        } catch (java.io.IOException e) {
            throw new Fail(e.toString());
        }
    }

    static final int FREE_PLAYS = 3;

    private static JsonElement weikePlay(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        String id = c.str("weike_id");
        boolean free = false;
        String md5 = "";   // names the lecture's video on the resource host, as the bundled lectures' md5
        try {
            for (JsonElement e : Backend.dataFile("getWeikeByVersionGradeUnitAndUser").getAsJsonObject().getAsJsonArray("weike")) {
                free |= id.equals(str(e.getAsJsonObject(), "id")) && "1".equals(str(e.getAsJsonObject(), "free_weike"));
                md5 = id.equals(str(e.getAsJsonObject(), "id")) ? str(e.getAsJsonObject(), "md5") : md5;
            }
        } catch (java.io.IOException e) {
            throw new Fail(e.toString());
        }
        boolean paid = Practice.paid(Integer.parseInt(uid));
        int plays = Backend.store().find("weike_plays", "user_id", uid).size();
        boolean play = paid || free && plays < FREE_PLAYS;
        if (play) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", uid);
            row.addProperty("weike_id", id);
            Backend.store().insert("weike_plays", row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("wid", Integer.parseInt("0" + id.replaceAll("\\D", "")));
        out.addProperty("pay_status", paid ? 3 : 1);   // 3: bought, 1: not bought
        out.addProperty("play_status", play ? "1" : "0");
        out.addProperty("source_path", play ? Backend.base() + "static/book/micro_lecture/mp4/" + md5 + ".mp4" : null);
        return out;
    }

    private static JsonElement paperList(Call c) throws Fail {
        JsonArray all;
        try {
            all = JsonParser.parseString(new String(Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/wyt-papers.json")), "UTF-8")).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String[][] filters = {{"type", "type"}, {"mode", "mode"}, {"is_nation_ky", "is_nation_ky"},
                {"version", "version_id"}, {"grades", "grade_id"}, {"unit", "unit_id"}};
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            boolean match = true;
            for (String[] f : filters) {
                match &= c.str(f[0]).isEmpty() || c.str(f[0]).equals(str(e.getAsJsonObject(), f[1]));
            }
            if (match) {
                found.add(e);
            }
        }
        int size = c.str("page_size").isEmpty() ? found.size() : Integer.parseInt(c.str("page_size"));
        int from = (Math.max(1, c.str("page").isEmpty() ? 1 : Integer.parseInt(c.str("page"))) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            page.add(found.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("papers", page);
        return out;
    }

    private static JsonElement paperInfo(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject given = Papers.file("paper-" + c.str("id")).getAsJsonObject("tests").getAsJsonObject("paper");
        int times = 0;
        double sum = 0;
        for (JsonObject r : Backend.store().find("practice_records", "practice_id", c.str("id"))) {
            if (uid.equals(str(r, "user_id"))) {
                times++;
                sum += Double.parseDouble("0" + str(r, "score").replaceAll("[^0-9.]", ""));
            }
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("id", str(given, "id"));
        paper.addProperty("name", str(given, "name"));
        paper.addProperty("type", str(given, "paper_type"));
        paper.addProperty("score", str(given, "score"));
        paper.addProperty("test_num", str(given, "test_num"));
        paper.addProperty("practice_time", "600");
        paper.addProperty("practice_times", String.valueOf(times));
        paper.addProperty("knowledge_num", "0");
        paper.addProperty("average_score", times == 0 ? "0" : String.valueOf(Math.round(sum / times)));
        JsonObject types = new JsonObject();
        types.add("userMainTypes", new JsonArray());
        types.add("classMainTypes", new JsonArray());
        types.add("gradeMainTypes", new JsonArray());
        JsonObject info = new JsonObject();
        info.add("paper", paper);
        info.add("main_types", types);
        JsonObject out = new JsonObject();
        out.add("paper_info", info);
        return out;
    }

    private static JsonElement recommend(Call c) throws Fail {
        JsonObject user = Account.user(c);
        String uid = str(user, "uid");
        JsonArray homework = new JsonArray();
        for (JsonObject hw : Backend.store().find("homework", "user_id", uid)) {
            if (!"waiyutong".equals(str(hw, "source"))
                    || !Backend.store().find("homework_submits", "hid", str(hw, "id")).isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(hw, "id"));
            row.addProperty("title", str(hw, "title"));
            row.addProperty("status", "2");
            row.addProperty("start_time", str(hw, "create_time"));
            row.addProperty("end_time", "2099-12-31 23:59:59");
            row.addProperty("show_time", "600");
            row.addProperty("practice_time", "600");
            row.addProperty("practice_times", 3);
            row.addProperty("config", str(hw, "config"));
            row.addProperty("score", Papers.paperScore(str(hw, "practice_id")));
            row.addProperty("kind", "1");
            row.addProperty("practice_type", "1");
            row.addProperty("unit_ids", str(user, "unit_id"));
            row.addProperty("version_id", str(user, "version_id"));
            row.addProperty("grade_id", str(user, "grade_id"));
            row.addProperty("isVIP", 0);
            row.addProperty("homeworkModel", hw.has("homework_model") ? hw.get("homework_model").getAsInt() : 0);
            homework.add(row);
        }
        JsonArray paper = new JsonArray();
        JsonObject packages;
        try {
            packages = JsonParser.parseString(new String(Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/paper-packages.json")), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> e : packages.entrySet()) {
            JsonArray papers = e.getValue().getAsJsonObject().getAsJsonArray("paperList");
            if (papers.size() == 0 || !str(user, "grade_id").equals(str(papers.get(0).getAsJsonObject(), "gradeId"))) {
                continue;
            }
            int practised = 0;
            for (JsonElement p : papers) {
                for (JsonObject r : Backend.store().find("practice_records", "practice_id", str(p.getAsJsonObject(), "id"))) {
                    if (uid.equals(str(r, "user_id"))) {
                        practised++;
                        break;
                    }
                }
            }
            JsonObject pack = e.getValue().getAsJsonObject().getAsJsonObject("package");
            JsonObject row = new JsonObject();
            row.addProperty("id", str(pack, "id"));
            row.addProperty("name", str(pack, "name"));
            row.addProperty("type", str(papers.get(0).getAsJsonObject(), "type"));
            row.addProperty("kind", "1");
            row.addProperty("paper_num", String.valueOf(papers.size()));
            row.addProperty("practice_num", practised);
            row.addProperty("is_new_package", "0");
            paper.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("homework", homework);
        out.add("paper", paper);
        return out;
    }

    /** {userId} -> {res: "true"} when a parent's WeChat is bound to the user, else "false". */
    private static JsonElement familyChild(Call c) throws Fail {
        JsonObject user = Backend.store().user(c.userId());
        if (user == null) {
            throw new Fail("用户不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("res", String.valueOf(user.has("parent_wechat") && !user.get("parent_wechat").getAsString().isEmpty()));
        return out;
    }
}
