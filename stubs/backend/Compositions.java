// Stand-in for the app's server: the written compositions of a topic (correctRecord) and their
// correction state (getCompositionStatus), from the practice records the server holds. The draft
// is always there; an AI (mode 2) or AI+ (mode 3) correction is there once asked for (a row of
// "composition_corrections": test_record_id, correct_mode; a correction record of data/essays.json;
// the states of a composition the user entered, Essays). The correction (getCompositionScore
// Detail) is not the real grader: a plain count over the stored text (words, word lengths,
// sentences and their lengths, paragraphs, the closed word classes found by the lists below) with
// the practice's score as a percentage (0 without a practice); it knows no related words
// (getCompositionScoreDetail2) and no word bank: the words of a class (getCompositionWordList)
// come back as not in the bank.
// Asking for a correction (submitCompositionCheck, then submitComposition) needs an AI correction
// credit left of the user's packages (CompositionCourses); each one asked for uses one.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Compositions {

    static void register() {
        Backend.HANDLERS.put("correctRecord", Compositions::records);
        Backend.HANDLERS.put("getCompositionStatus", Compositions::status);
        Backend.HANDLERS.put("getCompositionScoreDetail", Compositions::detail);
        Backend.HANDLERS.put("getCompositionWordList", Compositions::words);
        Backend.HANDLERS.put("submitCompositionCheck", Compositions::check);
        Backend.HANDLERS.put("submitComposition", Compositions::ask);
        Backend.HANDLERS.put("getCompositionScoreDetail2", c -> {
            JsonObject out = new JsonObject();
            out.add("related", new JsonArray());
            return out;
        });
    }

    /** The caller's composition practices of the topic (types: its test id), newest first. */
    private static JsonElement records(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonArray list = new JsonArray();
        for (JsonObject p : Backend.store().find("practice_records", "practice_id", c.str("types"))) {
            if (uid.equals(str(p, "user_id")) && "8".equals(str(p, "practice_type"))) {
                JsonObject r = p.deepCopy();
                r.addProperty("practice_record_id", str(p, "id"));
                r.addProperty("test_record_id", str(Backend.store().first("test_records", "practice_record_id", str(p, "id")), "id"));
                list.add(r);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newest.add(list.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("practice_record", newest);
        return out;
    }

    /** Per practice record (ids joined by "|"): the draft, AI and AI+ correction states. */
    private static JsonElement status(Call c) throws Fail {
        JsonArray list = new JsonArray();
        for (String id : c.str("practice_record_id").split("\\|")) {
            if (id.isEmpty()) {
                continue;
            }
            String testRecord = str(Backend.store().first("test_records", "practice_record_id", id), "id");
            JsonArray modes = new JsonArray();
            for (int mode = 0; mode < 3; mode++) {
                JsonObject t = new JsonObject();
                t.addProperty("test_record_id", testRecord);
                t.addProperty("correct_mode", String.valueOf(mode));
                t.addProperty("status", mode == 0 || corrected(testRecord, mode + 1) ? "2" : "0");
                modes.add(t);
            }
            JsonArray groups = new JsonArray();
            groups.add(modes);
            JsonObject s = new JsonObject();
            s.addProperty("practice_id", id);
            s.add("test_list", groups);
            list.add(s);
        }
        JsonObject out = new JsonObject();
        out.add("status_list", list);
        return out;
    }

    /** Closed word classes: the statistics key and its words. */
    static final String[][] CLASSES = {
        {"art", "a an the"},
        {"pron", "i me my mine you your yours he him his she her hers it its we us our ours they them their theirs"},
        {"prep", "in on at of to for with from by about into over under after before between through"},
        {"conj", "and but or so because if when while although though than"},
        {"interj", "oh ah wow hey hi hello"},
        {"num", "one two three four five six seven eight nine ten first second third"}};

    /** AI corrections the user may still ask for: what is left of their valid AI packages (CompositionCourses) less those asked. */
    static int left(String uid) {
        int credits = 0;
        for (JsonObject row : Backend.store().find("compositionCourses", "user_id", uid)) {
            if ("2".equals(str(row, "type")) && str(row, "end_time").compareTo(Store.now()) > 0) {
                credits += Integer.parseInt(str(row, "total_num")) - Integer.parseInt(str(row, "use_num"));
            }
        }
        return Math.max(0, credits - Backend.store().find("composition_corrections", "user_id", uid).size());
    }

    /** Whether a correction may be asked for: code 3 (confirm, corrections left), 4 (asked already), 5 (buy). */
    private static JsonElement check(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        int mode = Integer.parseInt("0" + c.str("correct_mode").replaceAll("\\D", ""));
        int left = left(uid);
        JsonObject out = new JsonObject();
        out.addProperty("code", corrected(c.str("test_record_id"), mode) ? 4 : left > 0 ? 3 : 5);
        out.addProperty("lastNum", left);
        out.addProperty("imgLastNum", left);
        out.addProperty("onlyOne", "0");
        out.addProperty("isReadRule", "1");
        out.addProperty("msgRule", "");
        out.addProperty("msgNum", String.valueOf(left));
        out.addProperty("msg", corrected(c.str("test_record_id"), mode) ? "该作文已申请过批改"
                : left > 0 ? "本次批改将使用1次批改次数，剩余" + left + "次，是否申请？" : "批改次数不足，购买课程后可申请批改");
        return out;
    }

    /** Asks for the correction of a written composition in a mode; answers the correction's id. */
    private static JsonElement ask(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject test = Backend.store().first("test_records", "id", c.str("test_record_id"));
        if (test == null || !uid.equals(str(test, "user_id"))) {
            throw new Fail("作文记录不存在");
        }
        String mode = c.str("correct_mode");
        if (corrected(str(test, "id"), Integer.parseInt(mode))) {
            throw new Fail("该作文已申请过批改");
        }
        if (left(uid) <= 0) {
            throw new Fail("批改次数不足");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", uid);
        row.addProperty("test_record_id", str(test, "id"));
        row.addProperty("practice_record_id", c.str("practice_record_id"));
        row.addProperty("correct_mode", mode);
        return new com.google.gson.JsonPrimitive(Backend.store().insert("composition_corrections", row).get("id").getAsString());
    }

    /** The words sent (word_str, joined by ","), none of them in a word bank (file_id 0, no stars). */
    private static JsonElement words(Call c) throws Fail {
        Account.user(c);
        JsonArray list = new JsonArray();
        for (String w : c.str("word_str").split(",")) {
            if (!w.isEmpty()) {
                JsonObject word = new JsonObject();
                word.addProperty("word_id", 0);
                word.addProperty("level", 0);
                word.addProperty("word_str", w);
                word.addProperty("file_id", 0);
                word.addProperty("star_num", 0);
                word.add("last_star_arr", new JsonArray());
                word.add("star_arr", new JsonArray());
                list.add(word);
            }
        }
        JsonObject wordList = new JsonObject();
        wordList.addProperty("detail_auth", 1);
        wordList.addProperty("list_auth", 1);
        wordList.addProperty("practice_auth", 1);
        wordList.add("list", list);
        JsonObject out = new JsonObject();
        out.add("word_list", wordList);
        return out;
    }

    static boolean corrected(String testRecordId, int mode) {
        // a composition the user entered (Essays) keeps the state of each mode, and so does one corrected before (data/essays.json)
        JsonObject own = Backend.store().first("test_records", "id", testRecordId);
        if (own != null && own.has("composition1")) {
            return !"0".equals(str(own, "composition" + mode));
        }
        for (JsonObject r : Backend.store().find("correctRecords", "test_record_id", testRecordId)) {
            if ("1".equals(str(r, "composition" + mode))) {
                return true;
            }
        }
        for (JsonObject r : Backend.store().find("composition_corrections", "test_record_id", testRecordId)) {
            if (String.valueOf(mode).equals(str(r, "correct_mode"))) {
                return true;
            }
        }
        return false;
    }

    /** The correction of a written composition in a mode: status2 "1" with the result, "0" not asked for. */
    private static JsonElement detail(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject test = Backend.store().first("test_records", "id", c.str("test_record_id"));
        if (test == null || !uid.equals(str(test, "user_id"))) {
            throw new Fail("作文记录不存在");
        }
        int mode = Integer.parseInt("0" + c.str("correct_mode").replaceAll("\\D", ""));
        JsonObject out = new JsonObject();
        out.addProperty("id", Integer.parseInt(str(test, "id")));
        if ((mode != 1 || test.has("composition1")) && !corrected(str(test, "id"), mode)) {
            out.addProperty("status2", "0");
            return out;
        }
        String text = str(test, "answer").trim();
        JsonObject practice = Backend.store().first("practice_records", "id", str(test, "practice_record_id"));
        double ascore = Double.parseDouble("0" + str(practice, "ascore").replaceAll("[^0-9.]", ""));
        double score = Double.parseDouble("0" + str(practice, "score").replaceAll("[^0-9.]", ""));
        out.addProperty("status2", "1");
        out.addProperty("answer", text);
        out.addProperty("answer_html", text);
        out.addProperty("essay_normalized", text);
        out.addProperty("score", ascore > 0 ? Math.round(score * 1000 / ascore) / 10.0 : 0);
        out.addProperty("showDanju", "0");
        JsonArray details = new JsonArray();
        JsonArray simple = new JsonArray();
        java.util.Set<String> unique = new java.util.HashSet<>();
        java.util.List<String> found = new java.util.ArrayList<>();
        int words = 0, letters = 0, gsid = 0;
        int[] wordLen = new int[5];      // <4, 4~6, 7~10, 11~15, >15 letters
        int[] sentenceLen = new int[9];  // 1~5, 6~10, 11~15, 16~20, 21~25, 26~30, 31~40, 41~50, >50 words
        int pid = 0, at = 0;
        for (String paragraph : text.split("\n\n")) {
            int offset = text.indexOf(paragraph, at);
            JsonArray sentences = new JsonArray();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[^.!?]+[.!?]*").matcher(paragraph);
            int sid = 0;
            while (m.find()) {
                String sentence = m.group().trim();
                String[] ws = sentence.replaceAll("[^A-Za-z' ]", " ").trim().split("\\s+");
                if (sentence.isEmpty() || ws[0].isEmpty()) {
                    continue;
                }
                for (String w : ws) {
                    found.add(w.toLowerCase());
                    letters += w.length();
                    unique.add(w.toLowerCase());
                    wordLen[w.length() < 4 ? 0 : w.length() <= 6 ? 1 : w.length() <= 10 ? 2 : w.length() <= 15 ? 3 : 4]++;
                }
                words += ws.length;
                int n = ws.length;
                sentenceLen[n <= 30 ? (n - 1) / 5 : n <= 40 ? 6 : n <= 50 ? 7 : 8]++;
                simple.add(sentence);
                JsonObject range = new JsonObject();
                range.addProperty("sid", sid++);
                range.addProperty("gsid", gsid++);
                range.addProperty("offset", offset + paragraph.indexOf(sentence));
                range.addProperty("length", sentence.length());
                JsonObject s = new JsonObject();
                s.add("sentence", range);
                s.add("questions", new JsonArray());
                sentences.add(s);
            }
            JsonObject p = new JsonObject();
            p.addProperty("pid", pid++);
            p.addProperty("offset", offset);
            p.addProperty("length", paragraph.length());
            p.add("sentences", sentences);
            details.add(p);
            at = offset + paragraph.length();
        }
        out.add("details", details);
        JsonObject st = new JsonObject();
        st.addProperty("word_count", words);
        st.addProperty("unique_word", unique.size());
        st.addProperty("avg_word_len", words == 0 ? 0 : Math.round(letters * 10.0 / words) / 10.0);
        st.addProperty("sentence_count", simple.size());
        st.addProperty("avg_sentence_len", simple.size() == 0 ? 0 : Math.round(words * 10.0 / simple.size()) / 10.0);
        st.addProperty("sentence_simple_count", simple.size());
        st.add("sentence_simple_list", simple);
        for (String kind : new String[]{"compound", "complex", "compound_complex"}) {
            st.addProperty("sentence_" + kind + "_count", 0);
            st.add("sentence_" + kind + "_list", new JsonArray());
        }
        java.util.Set<String> stop = new java.util.LinkedHashSet<>();
        for (String[] cls : CLASSES) {
            java.util.Set<String> inClass = new java.util.LinkedHashSet<>();
            int n = 0;
            for (String w : found) {
                if ((" " + cls[1] + " ").contains(" " + w + " ")) {
                    inClass.add(w);
                    n++;
                }
            }
            stop.addAll(inClass);
            JsonArray list = new JsonArray();
            inClass.forEach(list::add);
            st.addProperty(cls[0] + "_count", n);
            st.add(cls[0] + "_list", list);
            if ("conj".equals(cls[0])) {
                st.add("conjunction_word_count", list);
                st.add("conjunction_word_list", list);
            }
        }
        JsonArray stopList = new JsonArray();
        stop.forEach(stopList::add);
        st.addProperty("stopwords_count", stop.size());
        st.add("stopwords_list", stopList);
        st.add("foreign_list", new JsonArray());
        String[] wordKeys = {"4less", "4to6", "7to10", "11to15", "16more"};
        for (int i = 0; i < wordKeys.length; i++) {
            st.addProperty("long_word_" + wordKeys[i], wordLen[i]);
        }
        String[] sentenceKeys = {"1to5", "6to10", "11to15", "16to20", "21to25", "26to30", "31to40", "41to50", "51more"};
        for (int i = 0; i < sentenceKeys.length; i++) {
            st.addProperty("sentence_word_" + sentenceKeys[i], sentenceLen[i]);
        }
        out.add("statistics", st);
        return out;
    }
}
