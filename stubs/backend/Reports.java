// Stand-in for the app's server: the learning reports (学情报告) of a user, computed from the user's
// stored practice and test records. A month with practice has one stage report, dated by its last
// practice. Each answered item counts for the knowledge points its test examines and for its main
// type (the record's qstype; the points and the type names are in data/knowledges.json); an item
// with full marks is right. A point or a type is mastered when at least 60% of its items were
// right (its level). The weak tests of a month are the tests answered wrongly in it, as a paper.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Reports {
    private static final int MASTERED = 60;
    private static JsonObject data;

    static void register() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(
                Backend.root.resolve("stubs/backend/data/knowledges.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        Backend.HANDLERS.put("userHasMonthCountReport", Reports::hasReport);
        Backend.HANDLERS.put("getReportMonthCountsAndlists", Reports::months);
        Backend.HANDLERS.put("getKnowledgeReportDetail", Reports::knowledgeDetail);
        Backend.HANDLERS.put("getMainTypeReportDetail", Reports::mainTypeDetail);
        Backend.HANDLERS.put("getReportWeakTests", Reports::weakTests);
    }

    /**
     * The user's answered items of the practices done in the period (a "yyyy" or "yyyy-MM" prefix),
     * each with its practice's date; only items of a known point or with a main type count.
     */
    private static List<JsonObject> items(String uid, String period) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : Backend.store().find("practice_records", "user_id", uid)) {
            String date = str(p, "complete_time").isEmpty() ? str(p, "submit_time") : str(p, "complete_time");
            if (!date.startsWith(period)) {
                continue;
            }
            for (JsonObject t : Backend.store().find("test_records", "practice_record_id", str(p, "id"))) {
                boolean counted = !str(t, "qstype").isEmpty() || !tally(Collections.singletonList(t), true).isEmpty();
                if (uid.equals(str(t, "user_id")) && counted) {
                    JsonObject item = t.deepCopy();
                    item.addProperty("date", date);
                    items.add(item);
                }
            }
        }
        return items;
    }

    private static boolean right(JsonObject item) {
        double full = Double.parseDouble("0" + str(item, "ascore"));
        return full > 0 && Double.parseDouble("0" + str(item, "score")) >= full;
    }

    /** Items and right items by knowledge point, or by main type. */
    private static Map<String, int[]> tally(List<JsonObject> items, boolean byKnowledge) {
        Map<String, int[]> out = new LinkedHashMap<>();
        for (JsonObject item : items) {
            List<String> keys = new ArrayList<>();
            if (!byKnowledge && !str(item, "qstype").isEmpty()) {
                keys.add(str(item, "qstype"));
            }
            for (JsonElement k : byKnowledge ? data.getAsJsonArray("knowledges") : new JsonArray()) {
                if (k.getAsJsonObject().getAsJsonArray("tests").contains(new JsonPrimitive(str(item, "test_id")))) {
                    keys.add(str(k.getAsJsonObject(), "id"));
                }
            }
            for (String key : keys) {
                int[] n = out.computeIfAbsent(key, x -> new int[2]);
                n[0]++;
                n[1] += right(item) ? 1 : 0;
            }
        }
        return out;
    }

    private static int level(int[] n) {
        return Math.round(n[1] * 100f / n[0]);
    }

    /** The summary of a tally: points (or types) counted, mastered and not, items and right items. */
    private static JsonObject count(String uid, String month, Map<String, int[]> tally) {
        int master = 0;
        int times = 0;
        int right = 0;
        for (int[] n : tally.values()) {
            master += level(n) >= MASTERED ? 1 : 0;
            times += n[0];
            right += n[1];
        }
        JsonObject c = new JsonObject();
        c.addProperty("user_id", uid);
        c.addProperty("month", month);
        c.addProperty("level", String.valueOf(times == 0 ? 0 : Math.round(right * 100f / times)));
        c.addProperty("practice_times", String.valueOf(times));
        c.addProperty("right_times", String.valueOf(right));
        c.addProperty("total_count", String.valueOf(tally.size()));
        c.addProperty("master_count", String.valueOf(master));
        c.addProperty("unmaster_count", tally.size() - master);
        return c;
    }

    /** The month ("yyyy-MM") of the report date sent. */
    private static String month(Call c) throws Fail {
        if (!c.str("month").matches("\\d{4}-\\d{2}.*")) {
            throw new Fail("报告月份错误");
        }
        return c.str("month").substring(0, 7);
    }

    /** {dataFlag, year}: whether the user has a report in the year of the latest practice (else this year). */
    private static JsonElement hasReport(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        String latest = "";
        for (JsonObject item : items(uid, "")) {
            latest = str(item, "date").compareTo(latest) > 0 ? str(item, "date") : latest;
        }
        JsonObject out = new JsonObject();
        out.addProperty("dataFlag", latest.isEmpty() ? 0 : 1);
        out.addProperty("year", (latest.isEmpty() ? Store.now() : latest).substring(0, 4));
        return out;
    }

    /** The stage reports of the period sent ("yyyy" or "yyyy-MM"), newest first, with the levels and mastered counts of each month of its year. */
    private static JsonElement months(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        String period = c.str("year");
        if (!period.matches("\\d{4}(-\\d{2})?")) {
            throw new Fail("报告日期错误");
        }
        String[] series = {"knowledge_levels", "knowledge_masters", "maintype_levels", "maintype_masters"};
        int[][] values = new int[4][12];
        JsonArray lists = new JsonArray();
        for (int m = 12; m >= 1; m--) {
            String month = period.substring(0, 4) + (m < 10 ? "-0" : "-") + m;
            List<JsonObject> items = items(uid, month);
            JsonObject knowledge = count(uid, m + "月阶段报告", tally(items, true));
            JsonObject maintype = count(uid, month, tally(items, false));
            values[0][m - 1] = Integer.parseInt(str(knowledge, "level"));
            values[1][m - 1] = Integer.parseInt(str(knowledge, "master_count"));
            values[2][m - 1] = Integer.parseInt(str(maintype, "level"));
            values[3][m - 1] = Integer.parseInt(str(maintype, "master_count"));
            if (items.isEmpty() || !month.startsWith(period)) {
                continue;
            }
            String day = "";
            for (JsonObject item : items) {
                day = str(item, "date").compareTo(day) > 0 ? str(item, "date") : day;
            }
            JsonObject report = new JsonObject();
            report.addProperty("month", day.substring(0, 10));
            report.addProperty("month_str", period.substring(0, 4) + "年" + m + "月");
            report.addProperty("data_flag", 1);
            report.addProperty("more_flag", 1);
            report.addProperty("free_flag", 1);
            report.add("knowledge", knowledge);
            report.add("maintype", maintype);
            lists.add(report);
        }
        JsonObject out = new JsonObject();
        out.addProperty("lists_count", lists.size());
        for (int i = 0; i < series.length; i++) {
            JsonArray a = new JsonArray();
            for (int v : values[i]) {
                a.add(v);
            }
            out.add(series[i], a);
        }
        out.add("lists", lists);
        return out;
    }

    /** The knowledge points practised in the month, each with its level; mastered ones flagged 1, the others -1. */
    private static JsonElement knowledgeDetail(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        String month = month(c);
        Map<String, int[]> tally = tally(items(uid, month), true);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("knowledges")) {
            int[] n = tally.get(str(e.getAsJsonObject(), "id"));
            if (n != null) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.remove("tests");
                k.addProperty("text_str", str(k, "text"));
                k.addProperty("level", String.valueOf(level(n)));
                k.addProperty("change_flag", level(n) >= MASTERED ? 1 : -1);
                k.addProperty("pindex", list.size() + 1);
                k.add("weikes", new JsonArray());
                list.add(k);
            }
        }
        JsonObject out = new JsonObject();
        out.add("count", count(uid, month, tally));
        out.addProperty("length", list.size());
        out.add("knowledges", list);
        return out;
    }

    /** The main types practised in the month, each with its items, right items and level. */
    private static JsonElement mainTypeDetail(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        String month = month(c);
        Map<String, int[]> tally = tally(items(uid, month), false);
        JsonObject names = data.getAsJsonObject("main_types");
        JsonArray levels = new JsonArray();
        for (Map.Entry<String, int[]> e : tally.entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("id", e.getKey());
            t.addProperty("main_type", e.getKey());
            t.addProperty("main_type_name", names.has(e.getKey()) ? names.get(e.getKey()).getAsString() : "题型" + e.getKey());
            t.addProperty("user_id", uid);
            t.addProperty("month", month);
            t.addProperty("practice_times", String.valueOf(e.getValue()[0]));
            t.addProperty("total_count", String.valueOf(e.getValue()[0]));
            t.addProperty("master_count", String.valueOf(e.getValue()[1]));
            t.addProperty("level", String.valueOf(level(e.getValue())));
            t.addProperty("change_flag", level(e.getValue()) >= MASTERED ? 1 : -1);
            t.addProperty("pindex", levels.size() + 1);
            levels.add(t);
        }
        JsonObject out = new JsonObject();
        out.add("count", count(uid, month, tally));
        out.addProperty("length", levels.size());
        out.add("levels", levels);
        return out;
    }

    /** A paper of the tests answered wrongly in the month, their questions taken from the papers (data/papers). */
    private static JsonElement weakTests(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        Set<String> weak = new LinkedHashSet<>();
        for (JsonObject item : items(uid, month(c))) {
            if (!right(item)) {
                weak.add(str(item, "test_id"));
            }
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (Map.Entry<String, JsonObject> q : Papers.questions().entrySet()) {
            if (weak.remove(q.getKey().substring(q.getKey().indexOf('/') + 1))) {
                chosen.add(q.getValue());
            }
        }
        if (chosen.isEmpty()) {
            throw new Fail("本月没有需要加强的试题");
        }
        JsonObject tests = Papers.practice("0", "薄弱点练习", chosen);
        tests.getAsJsonObject("paper").addProperty("type", "16");
        return Practice.withAuth(Integer.parseInt(uid), tests);
    }
}
