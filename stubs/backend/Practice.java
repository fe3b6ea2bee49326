// Stand-in for the app's server: practices by type and id. Their questions are those of the papers
// (data/papers) that data/api/practice/<type>.json lists for the id, those of the user's wrong-question
// bank, or those of the knowledge points not yet mastered; an id the stand-in does not hold has no
// tests. The auth part is worked out from the user's courses: only a user with an active paid
// course may practise. The listening classroom's lessons are those of the grade asked for.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Practice {

    static void register() {
        Backend.HANDLERS.put("getPracticeTests", Practice::practiceTests);
        Backend.HANDLERS.put("getUserQuestions", Practice::wrongQuestions);
        Backend.HANDLERS.put("removeTestFromBank", Practice::removeFromBank);
        Backend.HANDLERS.put("addTestToBank", Practice::addToBank);
        Backend.HANDLERS.put("getUserTestRecords", Practice::testRecords);
        Backend.HANDLERS.put("getItemTestList", c -> file("itemTests/" + c.str("index").replaceAll("\\W", "")));
        Backend.HANDLERS.put("listeningClassroom", Practice::listeningLessons);
    }

    /** The listening lessons of data/api/listeningClassroom.json of the grade asked for (grade_id); none for another. */
    private static JsonElement listeningLessons(Call c) throws Fail {
        JsonObject all = file("listeningClassroom").getAsJsonObject();
        JsonArray lessons = new JsonArray();
        for (JsonElement e : all.getAsJsonArray("data")) {
            if (c.str("grade_id").equals(str(e.getAsJsonObject(), "grade_id"))) {
                lessons.add(e);
            }
        }
        all.add("data", lessons);
        return all;
    }

    /** The level from which a knowledge point counts as mastered. */
    static final int MASTERED = 60;

    static boolean paid(int uid) {
        for (JsonObject ucs : Courses.userCourses(uid)) {
            if (!"1".equals(str(ucs, "course_type")) && "1".equals(str(ucs, "status"))) {
                return true;
            }
        }
        return false;
    }

    /** A plain read of a data file; a list the server does not have is a failure. */
    private static JsonElement file(String path) throws Fail {
        try {
            JsonElement data = Backend.dataFile(path);
            if (data == null) {
                throw new Fail("没有数据");
            }
            return data;
        } catch (IOException e) {
            throw new Fail(e.toString());
        }
    }

    /** The caller's saved wrong questions, of the grade and unit asked for when given. */
    private static JsonElement wrongQuestions(Call c) throws Fail {
        String uid = Account.user(c).get("uid").getAsString();
        JsonArray list = new JsonArray();
        for (JsonObject q : bank()) {
            if (uid.equals(str(q, "user_id"))
                    && (c.str("grade").isEmpty() || c.str("grade").equals(str(q, "SaveGrade")))
                    && (c.str("unit").isEmpty() || c.str("unit").equals(str(q, "SaveUnit")))) {
                list.add(q);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalNum", String.valueOf(list.size()));
        out.add("questions", list);
        return out;
    }

    /** The saved wrong questions of all users, first taken from data/api/wrongQuestions.json. */
    static List<JsonObject> bank() throws Fail {
        Store s = Backend.store();
        synchronized (s) {
            if (s.rows("personal_questions_loaded").isEmpty()) {
                s.rows("personal_questions_loaded").add(new JsonObject());
                for (JsonElement e : file("wrongQuestions").getAsJsonArray()) {
                    s.rows("personal_questions").add(e.getAsJsonObject());
                }
            }
            return new ArrayList<>(s.rows("personal_questions"));
        }
    }

    /** Takes the sent question (ts_personal_question row "0") out of the caller's bank. */
    private static JsonElement removeFromBank(Call c) throws Fail {
        String uid = Account.user(c).get("uid").getAsString();
        JsonObject sent = JsonParser.parseString(c.str("ts_personal_question")).getAsJsonObject().getAsJsonObject("0");
        JsonArray removed = new JsonArray();
        for (JsonObject q : bank()) {
            if (uid.equals(str(q, "user_id")) && str(q, "testid").equals(str(sent, "testid"))) {
                Backend.store().rows("personal_questions").remove(q);
                removed.add(q);
            }
        }
        if (removed.size() == 0) {
            throw new Fail("错题不存在");
        }
        JsonObject delete = new JsonObject();
        delete.add("ts_personal_question", removed);
        JsonObject out = new JsonObject();
        out.add("delete", delete);
        return out;
    }

    /** Keeps the sent question (ts_personal_question row "0") in the caller's bank and returns it with its id. */
    private static JsonElement addToBank(Call c) throws Fail {
        String uid = Account.user(c).get("uid").getAsString();
        JsonObject sent = JsonParser.parseString(c.str("ts_personal_question")).getAsJsonObject().getAsJsonObject("0");
        // the seeded bank is loaded first, so the new id follows its ids
        bank();
        sent.addProperty("user_id", uid);
        JsonArray saved = new JsonArray();
        saved.add(Backend.store().insert("personal_questions", sent));
        JsonObject out = new JsonObject();
        out.add("ts_personal_question", saved);
        return out;
    }

    /** How often the caller practised a test, with the answers of the latest num practices. */
    private static JsonElement testRecords(Call c) throws Fail {
        String uid = Account.user(c).get("uid").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : Backend.store().find("test_records", "test_id", c.str("tid"))) {
            if (uid.equals(str(t, "user_id"))) {
                mine.add(t);
            }
        }
        JsonArray latest = new JsonArray();
        int num = c.str("num").isEmpty() ? mine.size() : Integer.parseInt(c.str("num"));
        for (int i = mine.size() - 1; i >= 0 && latest.size() < num; i--) {
            JsonObject practice = Backend.store().first("practice_records", "id", str(mine.get(i), "practice_record_id"));
            JsonObject r = new JsonObject();
            r.addProperty("answer", str(mine.get(i), "answer"));
            r.addProperty("practice_record_id", str(mine.get(i), "practice_record_id"));
            r.addProperty("complete_time", str(practice, "complete_time"));
            latest.add(r);
        }
        JsonObject knowledges = new JsonObject();
        knowledges.add("word", new JsonArray());
        knowledges.add("grammars", new JsonArray());
        knowledges.add("phrases", new JsonArray());
        JsonObject out = new JsonObject();
        out.addProperty("practice_num", mine.size());
        out.add("practice_record", latest);
        out.add("knowledges", knowledges);
        return out;
    }

    /**
     * The tests of a practice by its type and id: a word of a word homework (10, 30), the user's
     * wrong-question bank (142), the knowledge points the user has not mastered (55), the questions
     * data/api/practice/<type>.json lists for the id (all it lists when no id is given), else a
     * homework (1) or a paper by its id.
     */
    private static JsonElement practiceTests(Call c) throws Fail {
        String type = c.str("type").replaceAll("\\W", "");
        String id = c.str("id");
        if ("10".equals(type) || "30".equals(type)) {
            return WordHomework.wordTests(c);   // one word of a word homework
        }
        int uid = Account.user(c).get("uid").getAsInt();
        Map<String, JsonObject> questions = Papers.questions();
        Set<String> refs = new LinkedHashSet<>();
        String name;
        if ("142".equals(type)) {
            name = "错题本练习";
            for (JsonObject q : bank()) {
                for (String ref : questions.keySet()) {
                    if (String.valueOf(uid).equals(str(q, "user_id")) && ref.endsWith("/" + str(q, "testid"))) {
                        refs.add(ref);
                        break;
                    }
                }
            }
        } else if ("55".equals(type)) {
            name = "薄弱知识点练习";
            JsonObject byPoint = file("practice/16").getAsJsonObject().getAsJsonObject("tests");
            for (JsonElement k : file("getKnowledgesForData").getAsJsonObject().getAsJsonArray("knowledges")) {
                if (k.getAsJsonObject().get("level").getAsInt() < MASTERED && byPoint.has(str(k.getAsJsonObject(), "knowledge_id"))) {
                    byPoint.getAsJsonArray(str(k.getAsJsonObject(), "knowledge_id")).forEach(r -> refs.add(r.getAsString()));
                }
            }
        } else {
            JsonObject index;
            try {
                JsonElement data = Backend.dataFile("practice/" + type);
                if (data == null) {
                    return Papers.practiceTests(c);   // a homework or a paper the stand-in holds
                }
                index = data.getAsJsonObject();
            } catch (IOException e) {
                throw new Fail(e.toString());
            }
            name = str(index, "name");
            for (Map.Entry<String, JsonElement> e : index.getAsJsonObject("tests").entrySet()) {
                if (e.getKey().equals(id) || id.isEmpty()) {
                    e.getValue().getAsJsonArray().forEach(r -> refs.add(r.getAsString()));
                }
            }
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (String ref : refs) {
            chosen.add(questions.get(ref));
        }
        if (chosen.isEmpty()) {
            throw new Fail("没有对应试题");
        }
        return withAuth(uid, Papers.practice(id.isEmpty() ? type : id, name, chosen));
    }

    /** The tests with the auth part worked out from the user's courses. */
    static JsonElement withAuth(int uid, JsonElement tests) {
        boolean paid = paid(uid);
        JsonObject auth = new JsonObject();
        auth.addProperty("status", paid ? 1 : 0);
        auth.addProperty("code", paid ? "1" : "0");
        auth.addProperty("is_free_user", paid ? 0 : 1);
        JsonObject info = new JsonObject();
        info.add("auth", auth);
        info.add("tests", tests);
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }
}
