// Stand-in for the app's server: the compositions a student enters for correction (selfApply*),
// kept as the user's test records (so that a correction asks for them by test_record_id, as the
// app does), the ones with the correction states composition1..3,
// checked before a correction (selfSubmitCheck, which also says whether the user read the rules of
// buying credits, isReadRule) and analysed by the system on submit (word and sentence counts
// computed from the text), and the user's correction records (getCorrectRecordByType: those of
// compositions written in practice from data/essays.json, and the user's own). Teacher and fine
// corrections need bought credits, which only a paid order gives; orders here stay unpaid, so none
// are left. The teacher corrections a user applied for (getCompositionList) are those of
// data/essays.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

public class Essays {

    private static final List<String> LINKS = Arrays.asList("and", "but", "or", "so", "because", "although",
            "though", "when", "while", "if", "then", "however", "first", "finally", "also", "besides");

    static void register() throws java.io.IOException {
        JsonObject data = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                Backend.root.resolve("stubs/backend/data/essays.json")), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement row : data.getAsJsonArray("correctRecords")) {
            Backend.store().rows("correctRecords").add(row.getAsJsonObject());
        }
        for (JsonElement row : data.getAsJsonArray("teacherCorrections")) {
            Backend.store().rows("teacherCorrections").add(row.getAsJsonObject());
        }
        Backend.HANDLERS.put("getCorrectRecordByType", Essays::records);
        Backend.HANDLERS.put("isReadRule", Essays::readRule);
        Backend.HANDLERS.put("addSaveCompositionTest", Essays::save);
        Backend.HANDLERS.put("selfApplyList", Essays::list);
        Backend.HANDLERS.put("selfApplyDel", Essays::delete);
        Backend.HANDLERS.put("selfSubmitCheck", Essays::check);
        Backend.HANDLERS.put("selfSubmit", Essays::submit);
        Backend.HANDLERS.put("getCompositionList", c -> {
            JsonObject out = new JsonObject();
            out.add("list", new com.google.gson.Gson().toJsonTree(Backend.store().find("teacherCorrections", "user_id", uid(c))));
            return out;
        });
    }

    private static String uid(Call c) throws Fail {
        return str(Account.user(c), "uid");
    }

    /** The user's own compositions: their test records that carry correction states. */
    private static List<JsonObject> own(String uid) {
        List<JsonObject> rows = Backend.store().find("test_records", "user_id", uid);
        rows.removeIf(r -> !r.has("composition1"));
        return rows;
    }

    private static JsonObject essay(Call c) throws Fail {
        JsonObject row = Backend.store().first("test_records", "id", c.str("test_id"));
        if (row == null || !str(row, "user_id").equals(uid(c)) || !row.has("composition1")) {
            throw new Fail("作文不存在");
        }
        return row;
    }

    /** A new composition (id "0" or empty) or changes to one of the user's own. */
    private static JsonElement save(Call c) throws Fail {
        String id = c.str("id");
        JsonObject row = id.isEmpty() || "0".equals(id) ? new JsonObject() : Backend.store().first("test_records", "id", id);
        if (row == null || row.has("user_id") && (!str(row, "user_id").equals(uid(c)) || !row.has("composition1"))) {
            throw new Fail("作文不存在");
        }
        row.addProperty("title", c.str("title_text"));
        row.addProperty("titleImg", c.str("title_img_url"));
        row.addProperty("answer", c.str("answer_content"));
        row.addProperty("answerImg", c.str("answer_content_img_url"));
        if (!row.has("user_id")) {
            row.addProperty("user_id", uid(c));
            row.addProperty("createTime", Store.now());
            for (String f : new String[]{"composition1", "composition2", "composition3"}) {
                row.addProperty(f, "0");
            }
            Backend.store().insert("test_records", row);
        }
        return new JsonPrimitive("保存成功");
    }

    /** The user's compositions, newest first, ten a page (page 1 first). */
    private static JsonElement list(Call c) throws Fail {
        List<JsonObject> rows = own(uid(c));
        java.util.Collections.reverse(rows);
        int page = Math.max(1, Integer.parseInt("0" + c.str("page").trim()));
        int from = Math.min(rows.size(), (page - 1) * 10);
        JsonObject out = new JsonObject();
        out.add("list", Store.array(rows.subList(from, Math.min(rows.size(), from + 10))));
        return out;
    }

    /**
     * The user's correction records: compositions written in practice (data/essays.json) and own
     * compositions, newest first. type -1 all, 3 with an AI correction asked for, -2 without one,
     * 2 marked to rewrite, 1 marked mastered; page_size a page.
     */
    private static JsonElement records(Call c) throws Fail {
        String uid = uid(c);
        List<JsonObject> rows = new java.util.ArrayList<>(Backend.store().find("correctRecords", "user_id", uid));
        for (JsonObject e : own(uid)) {
            JsonObject r = new JsonObject();
            r.addProperty("id", str(e, "id"));
            r.addProperty("test_record_id", str(e, "id"));
            r.addProperty("from_str", "自主作文");
            r.addProperty("title_short", str(e, "title"));
            r.addProperty("result_answer_text", str(e, "answer"));
            r.addProperty("create_time", str(e, "createTime"));
            r.addProperty("state", "0");
            r.addProperty("summary", "");
            for (String f : new String[]{"composition1", "composition2", "composition3"}) {
                r.addProperty(f, str(e, f));
            }
            String[][] stats = {{"wordCount", "word_count"}, {"uniqueWord", "unique_word"}, {"avgWordLen", "avg_word_len"},
                    {"conjunctionWordCount", "conjunction_word_count"}, {"sentenceCount", "sentence_count"}, {"avgSentenceLen", "avg_sentence_len"}};
            for (String[] f : stats) {
                if (e.has(f[0])) {
                    r.addProperty(f[1], Double.parseDouble(str(e, f[0])));
                }
            }
            rows.add(r);
        }
        rows.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        String type = c.str("type");
        rows.removeIf(r -> {
            boolean ai = !"0".equals(str(r, "composition2")) || !"0".equals(str(r, "composition3"));
            return "3".equals(type) && !ai || "-2".equals(type) && ai
                    || ("1".equals(type) || "2".equals(type)) && !type.equals(str(r, "mark"));
        });
        int size = Math.max(1, Integer.parseInt("0" + c.str("page_size").trim()));
        int from = Math.min(rows.size(), (Math.max(1, Integer.parseInt("0" + c.str("page_num").trim())) - 1) * size);
        JsonObject out = new JsonObject();
        out.add("correctRecord", Store.array(rows.subList(from, Math.min(rows.size(), from + size))));
        return out;
    }

    /** The user has read the rules of buying correction credits. */
    private static JsonElement readRule(Call c) throws Fail {
        if (Backend.store().first("ruleReads", "user_id", uid(c)) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", uid(c));
            row.addProperty("create_time", Store.now());
            Backend.store().insert("ruleReads", row);
        }
        return new JsonPrimitive("已阅读");
    }

    private static JsonElement delete(Call c) throws Fail {
        Backend.store().rows("test_records").remove(essay(c));
        return new JsonPrimitive("删除成功");
    }

    /** Code 1 may go ahead; 4 a message; 2 a correction that needs credits (lastNum left). */
    private static JsonElement check(Call c) throws Fail {
        JsonObject row = essay(c);
        String mode = c.str("correct_mode");
        JsonObject out = new JsonObject();
        if (!"0".equals(str(row, "composition" + mode))) {
            out.addProperty("code", 4);
            out.addProperty("msg", "该作文已提交批改");
        } else if ("1".equals(mode) && str(row, "answer").trim().isEmpty()) {
            out.addProperty("code", 4);
            out.addProperty("msg", "作文内容为空，无法分析");
        } else if ("1".equals(mode)) {
            out.addProperty("code", 1);
            out.addProperty("msg", "");
        } else {
            out.addProperty("code", 2);
            out.addProperty("msg", "批改次数不足，请先购买");
            out.addProperty("lastNum", 0);
            out.addProperty("onlyOne", "0");
            out.addProperty("imgLastNum", 0);
            out.addProperty("isReadRule", Backend.store().first("ruleReads", "user_id", uid(c)) != null ? "1" : "0");
            out.addProperty("msgRule", "");
            out.addProperty("msgNum", "0");
        }
        return out;
    }

    /** The system analysis (mode 1) of the text; other modes need credits. */
    private static JsonElement submit(Call c) throws Fail {
        JsonObject row = essay(c);
        if (!"1".equals(c.str("correct_mode"))) {
            throw new Fail("批改次数不足，请先购买");
        }
        if (!"0".equals(str(row, "composition1"))) {
            throw new Fail("该作文已提交批改");
        }
        String text = str(row, "answer");
        Matcher m = Pattern.compile("[A-Za-z']+").matcher(text);
        int words = 0;
        int letters = 0;
        int links = 0;
        Set<String> unique = new HashSet<>();
        while (m.find()) {
            words++;
            letters += m.group().length();
            unique.add(m.group().toLowerCase());
            links += LINKS.contains(m.group().toLowerCase()) ? 1 : 0;
        }
        int sentences = 0;
        for (String s : text.split("[.!?]+")) {
            sentences += s.trim().isEmpty() ? 0 : 1;
        }
        row.addProperty("wordCount", String.valueOf(words));
        row.addProperty("uniqueWord", String.valueOf(unique.size()));
        row.addProperty("avgWordLen", words == 0 ? "0" : String.format("%.1f", (float) letters / words));
        row.addProperty("conjunctionWordCount", String.valueOf(links));
        row.addProperty("sentenceCount", String.valueOf(sentences));
        row.addProperty("avgSentenceLen", sentences == 0 ? "0" : String.format("%.1f", (float) words / sentences));
        row.addProperty("composition1", "1");
        return new JsonPrimitive("提交成功");
    }
}
