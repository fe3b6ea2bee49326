// Stand-in for the app's server: the famous-teacher recorded courses (types, course sets, lessons from
// data/teacher.json, each playing the video on the resource host that its md5 names), what a user may
// watch (free lessons subscribed, paid record orders, the teacher VIP package) and the record course
// orders, which stay unpaid like every order here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

/**
 * Copies every table of teacher.json into the shared Store at registration, and the handlers then
 * read and add rows there. A lesson is watchable when the user has a recordMarks row for it, or an
 * order with status 8 that names the lesson, or names id 0 and the lesson's set. Orders written by
 * newOrder start at status 1, so they alone do not pass that test, while mark adds recordMarks
 * rows for free lessons, and for VIP lessons while the user's mingshiVip end_time sorts after the
 * current time. checkPlay, coursePlay, playHistory and the lists all use that same owns test.
 */
public class Teacher {

    static void register() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Backend.root.resolve("stubs/backend/data/teacher.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : data.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                Backend.store().rows(table.getKey()).add(row.getAsJsonObject());
            }
        }
        Backend.HANDLERS.put("getCourseTypeList", c -> list(Store.array(Backend.store().rows("recordTypes"))));
        Backend.HANDLERS.put("getHotCourseList", c -> list(groups(c, null)));
        Backend.HANDLERS.put("getCourseList", Teacher::courseList);
        Backend.HANDLERS.put("getIsPayCourseList", Teacher::subscribed);
        Backend.HANDLERS.put("getMingshiTaoCanInfo", Teacher::packageInfo);
        Backend.HANDLERS.put("groupDetail", Teacher::groupDetail);
        Backend.HANDLERS.put("coursePlay", Teacher::coursePlay);
        Backend.HANDLERS.put("courseCheckPlay", Teacher::checkPlay);
        Backend.HANDLERS.put("markCourseSingle", c -> mark(c, List.of(lesson(c.str("course_id")))));
        Backend.HANDLERS.put("markCourseGroupAll", c -> mark(c, Backend.store().find("recordCourses", "group_id", c.str("group_id"))));
        Backend.HANDLERS.put("addPlayHistory", Teacher::playHistory);
        Backend.HANDLERS.put("addRecordCourseOrder", Teacher::newOrder);
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject out = new JsonObject();
        out.add("list", rows);
        return out;
    }

    private static int uid(Call c) throws Fail {
        return Account.user(c).get("uid").getAsInt();
    }

    /** The user holds the teacher VIP package (a mingshiVip row) that is not over yet. */
    static JsonObject vip(int uid) {
        JsonObject row = Backend.store().first("mingshiVip", "user_id", uid);
        return row != null && str(row, "end_time").compareTo(Store.now()) > 0 ? row : null;
    }

    private static JsonObject lesson(String id) throws Fail {
        JsonObject row = Backend.store().first("recordCourses", "id", id);
        if (row == null) {
            throw new Fail("课程不存在");
        }
        return row;
    }

    private static JsonObject group(String id) throws Fail {
        JsonObject row = Backend.store().first("recordGroups", "id", id);
        if (row == null) {
            throw new Fail("课程不存在");
        }
        return row;
    }

    /** A lesson may be watched when it was subscribed (free) or paid for, alone or with its set. */
    static boolean owns(int uid, JsonObject lesson) {
        for (JsonObject m : Backend.store().find("recordMarks", "user_id", uid)) {
            if (str(m, "course_id").equals(str(lesson, "id"))) {
                return true;
            }
        }
        for (JsonObject o : Backend.store().find("orders", "user_id", uid)) {
            if (o.has("record_course_id") && "8".equals(str(o, "status"))
                    && (str(o, "record_course_id").equals(str(lesson, "id"))
                    || "0".equals(str(o, "record_course_id")) && str(o, "record_course_group_id").equals(str(lesson, "group_id")))) {
                return true;
            }
        }
        return false;
    }

    /** The lessons of a set with the user's is_mark (1 watchable) and is_read. */
    private static JsonArray lessons(int uid, String groupId) {
        JsonArray rows = new JsonArray();
        for (JsonObject l : Backend.store().find("recordCourses", "group_id", groupId)) {
            JsonObject row = l.deepCopy();
            row.addProperty("is_mark", owns(uid, l) ? 1 : 0);
            row.addProperty("is_read", Backend.store().find("recordHistory", "course_id", str(l, "id")).stream()
                    .anyMatch(h -> str(h, "user_id").equals(String.valueOf(uid))) ? 1 : 0);
            rows.add(row);
        }
        return rows;
    }

    private static JsonArray groups(Call c, String type) throws Fail {
        int uid = uid(c);
        JsonArray rows = new JsonArray();
        for (JsonObject g : Backend.store().rows("recordGroups")) {
            if (type == null || str(g, "type").equals(type)) {
                JsonObject row = g.deepCopy();
                row.addProperty("title_old", str(g, "title"));
                row.addProperty("image_mobile_url", str(g, "image_mobile_url"));
                row.addProperty("record_course_num", String.valueOf(lessons(uid, str(g, "id")).size()));
                row.addProperty("total_price", g.get("group_price_total").getAsFloat());
                row.addProperty("total_price_dis", g.get("group_price_total_dis").getAsFloat());
                row.addProperty("total_price_vip", g.get("group_price_total_vip").getAsFloat());
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonElement courseList(Call c) throws Fail {
        JsonObject out = list(groups(c, c.str("type")));
        out.addProperty("vip", vip(uid(c)) != null ? "1" : "0");
        return out;
    }

    /** The course sets of which the user may watch at least one lesson. */
    private static JsonElement subscribed(Call c) throws Fail {
        int uid = uid(c);
        JsonArray rows = new JsonArray();
        for (JsonElement g : groups(c, null)) {
            if (Backend.store().find("recordCourses", "group_id", str(g.getAsJsonObject(), "id")).stream().anyMatch(l -> owns(uid, l))) {
                rows.add(g);
            }
        }
        return list(rows);
    }

    private static JsonElement packageInfo(Call c) throws Fail {
        JsonObject row = vip(uid(c));
        JsonObject out = new JsonObject();
        if (row != null) {
            JsonObject info = new JsonObject();
            info.addProperty("status", "1");
            info.addProperty("isEnd", "0");
            info.addProperty("endTime", str(row, "end_time"));
            out.add("info", info);
        }
        return out;
    }

    private static JsonElement groupDetail(Call c) throws Fail {
        JsonObject info = group(c.str("group_id")).deepCopy();
        JsonArray rows = lessons(uid(c), c.str("group_id"));
        boolean all = rows.size() > 0;
        for (JsonElement r : rows) {
            all &= r.getAsJsonObject().get("is_mark").getAsInt() == 1;
        }
        info.add("record_course_list", rows);
        info.addProperty("record_course_num", String.valueOf(rows.size()));
        info.addProperty("is_sub_all", all ? 1 : 0);
        info.addProperty("description_mobile_url", "");
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }

    /** One lesson with its set; the play address only for a lesson the user may watch. */
    private static JsonElement coursePlay(Call c) throws Fail {
        int uid = uid(c);
        JsonObject l = lesson(c.str("id"));
        JsonObject g = group(str(l, "group_id"));
        JsonObject info = l.deepCopy();
        for (String f : new String[]{"teacher_name", "create_time", "description", "group_price_total",
                "group_price_total_dis", "group_price_total_vip"}) {
            info.add(f, g.get(f));
        }
        info.addProperty("group_title", str(g, "title"));
        JsonArray rows = lessons(uid, str(l, "group_id"));
        int left = 0;
        for (JsonElement r : rows) {
            left += r.getAsJsonObject().get("is_mark").getAsInt() == 1 ? 0 : 1;
        }
        info.add("record_course_list", rows);
        info.addProperty("record_course_list_count", rows.size());
        info.addProperty("last_num", left);
        info.addProperty("is_mark", owns(uid, l) ? 1 : 0);
        info.addProperty("play_url", owns(uid, l) ? Backend.base() + "static/book/micro_lecture/mp4/" + str(l, "md5") + ".mp4" : "");
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }

    /**
     * What the user may do with a lesson (type 1) or a whole set (type 2): 6 watch; free: 10 / 16
     * subscribe; exclusive: 7 / 17 buy; VIP course: 8 / 18 buy, or subscribe with the VIP package.
     */
    private static JsonElement checkPlay(Call c) throws Fail {
        int uid = uid(c);
        boolean single = "1".equals(c.str("type"));
        List<JsonObject> rows = single ? List.of(lesson(c.str("id"))) : Backend.store().find("recordCourses", "group_id", c.str("group_id"));
        JsonObject head = single ? rows.get(0) : group(c.str("group_id"));
        boolean all = true;
        for (JsonObject l : rows) {
            all &= owns(uid, l);
        }
        String charge = str(head, "charge_type");
        String mode;
        if (all) {
            mode = "6";
        } else if ("0".equals(charge) || "2".equals(charge) && vip(uid) != null) {
            mode = single ? "10" : "16";
        } else if ("1".equals(charge)) {
            mode = single ? "7" : "17";
        } else {
            mode = single ? "8" : "18";
        }
        return Account.obj("mode", mode);
    }

    /** Subscribes free lessons (or VIP lessons with the package); paid ones must be bought. */
    private static JsonElement mark(Call c, List<JsonObject> rows) throws Fail {
        int uid = uid(c);
        for (JsonObject l : rows) {
            if (!"0".equals(str(l, "charge_type")) && !("2".equals(str(l, "charge_type")) && vip(uid) != null)) {
                throw new Fail("该课程需购买后观看");
            }
        }
        for (JsonObject l : rows) {
            if (!owns(uid, l)) {
                JsonObject m = new JsonObject();
                m.addProperty("user_id", String.valueOf(uid));
                m.addProperty("course_id", str(l, "id"));
                m.addProperty("create_time", Store.now());
                Backend.store().insert("recordMarks", m);
            }
        }
        return new JsonObject();
    }

    private static JsonElement playHistory(Call c) throws Fail {
        int uid = uid(c);
        if (!owns(uid, lesson(c.str("id")))) {
            throw new Fail("请先购买课程");
        }
        JsonObject h = new JsonObject();
        h.addProperty("user_id", String.valueOf(uid));
        h.addProperty("course_id", c.str("id"));
        h.addProperty("create_time", Store.now());
        Backend.store().insert("recordHistory", h);
        return new JsonObject();
    }

    /** An unpaid order for one lesson (course_record_id) or a whole set (id 0 and the set's id). */
    private static JsonElement newOrder(Call c) throws Fail {
        int uid = uid(c);
        String lessonId = c.str("course_record_id");
        JsonObject head = "0".equals(lessonId) ? group(c.str("course_record_group_id")) : lesson(lessonId);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", String.valueOf(uid));
        order.addProperty("create_user_id", String.valueOf(uid));
        order.addProperty("order_type", Integer.parseInt("0" + c.str("type").trim()));
        order.addProperty("record_course_id", lessonId);
        order.addProperty("record_course_group_id", "0".equals(lessonId) ? c.str("course_record_group_id") : str(head, "group_id"));
        order.addProperty("order_title", str(head, "title"));
        order.addProperty("total_fee", c.str("result_price").isEmpty() ? "0" : c.str("result_price"));
        order.addProperty("product_num", "1");
        order.addProperty("create_time", Store.now());
        order.addProperty("status", "1");
        order.addProperty("status_str", "待付款");
        order.addProperty("pay_type", "");
        return Backend.store().insert("orders", order).deepCopy();
    }
}
