// Stand-in for the app's server: finding a lost account (RetrieveAccountActivity) and the teachers of a school's
// grade (getTeachers, data/teachers.json). The account is looked up by name, school, grade and teacher; the
// student then proves it is theirs by two classmates' names, their outside classes, the day of their first
// log-in or the day their paid course began, and a phone they record. Once proven, the account's username is
// told and its password may be reset once. Answers are {"info": {"status", "message", ...}} as AccountApi reads.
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
import java.util.TreeSet;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Retrieve {

    static void register() {
        Backend.HANDLERS.put("getTeachers", Retrieve::teachers);
        Backend.HANDLERS.put("findAccountSearchExpand", Retrieve::search);
        Backend.HANDLERS.put("findAccountMatchName", Retrieve::matchNames);
        Backend.HANDLERS.put("findAccountGetOutside", Retrieve::outsideOptions);
        Backend.HANDLERS.put("findAccountConfirmOutside", Retrieve::confirmOutside);
        Backend.HANDLERS.put("findAccountConfirmLogin", c -> {
            JsonObject u = user(c);
            boolean ok = str(u, "uid").equals(c.str("login_time_id")) && !c.str("login_day").isEmpty()
                    && str(u, "first_login").startsWith(c.str("login_day"));
            return proven(u, ok && "0".equals(courseHistoryId(u)), ok, "首次登录日期不正确");
        });
        Backend.HANDLERS.put("findAccountConfirmOrder", c -> {
            JsonObject u = user(c);
            JsonObject ucs = Backend.store().first("ucs", "id", c.str("course_history_id"));
            boolean ok = ucs != null && str(ucs, "user_id").equals(str(u, "uid")) && !c.str("pay_day").isEmpty()
                    && str(ucs, "start_time").startsWith(c.str("pay_day"));
            return proven(u, false, ok, "课程开通日期不正确");
        });
        Backend.HANDLERS.put("findAccountGetMobileCode", c -> {
            if (Backend.store().first("users", "mobile", c.str("mobile")) != null) {
                throw new Fail("该手机号已绑定其他账号");
            }
            Backend.store().newCode("retrieve", c.str("mobile"));
            return new JsonObject();
        });
        Backend.HANDLERS.put("findAccountRecordMobile", c -> {
            JsonObject u = user(c);
            boolean ok = Backend.store().useCode("retrieve", c.str("mobile"), c.str("code"));
            if (ok) {
                u.addProperty("mobile", c.str("mobile"));
            }
            return proven(u, ok, ok, "验证码错误或已过期");
        });
        Backend.HANDLERS.put("findAccountGetInfo", c -> {
            JsonObject u = user(c);
            if (Backend.store().code("retrieve-verified", str(u, "uid")) == null) {
                throw new Fail("请先完成账号验证");
            }
            JsonObject out = new JsonObject();
            out.add("user", Account.obj("username", str(u, "username")));
            return wrap(out);
        });
        Backend.HANDLERS.put("findAccountResetPassword", c -> {
            JsonObject u = user(c);
            boolean ok = Backend.store().useVerified("retrieve", str(u, "uid"));
            if (ok) {
                u.addProperty("password", c.str("password").toLowerCase());
            }
            return result(ok, ok ? "密码已重置" : "请先完成账号验证");
        });
    }

    private static JsonObject wrap(JsonObject info) {
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }

    private static JsonObject result(boolean ok, String message) {
        JsonObject info = Account.obj("status", ok ? "1" : "0");
        info.addProperty("message", message);
        return wrap(info);
    }

    /** A passed step; when it is the last one the account counts as proven (username told, password reset once). */
    private static JsonObject proven(JsonObject u, boolean last, boolean ok, String refusal) {
        if (last) {
            Backend.store().markVerified("retrieve", str(u, "uid"));
        }
        return result(ok, ok ? "验证通过" : refusal);
    }

    /** The account asked about (user_id), else status 0 as the server answers an unknown id. */
    private static JsonObject user(Call c) throws Fail {
        JsonObject u = Backend.store().user(Integer.parseInt("0" + c.str("user_id").trim()));
        if (u == null) {
            throw new Fail("账号不存在");
        }
        return u;
    }

    private static List<JsonObject> teacherRows() throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/teachers.json")), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("teachers")) {
                rows.add(e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
        return rows;
    }

    /** The school id of "prefix,id" as the pickers send it. */
    private static String schoolId(String school) {
        return school.substring(school.indexOf(',') + 1);
    }

    /** {teachers: [{id, name}]} of the school's grade. */
    private static JsonElement teachers(Call c) throws Fail {
        JsonArray list = new JsonArray();
        for (JsonObject t : teacherRows()) {
            if (str(t, "school_id").equals(schoolId(c.str("school"))) && str(t, "grade_id").equals(c.str("grade_id"))) {
                JsonObject row = Account.obj("id", str(t, "id"));
                row.addProperty("name", str(t, "name"));
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("teachers", list);
        return out;
    }

    /** The id of the user's paid course (ucs) whose start day proves the account, "0" without one. */
    private static String courseHistoryId(JsonObject u) {
        for (JsonObject ucs : Backend.store().find("ucs", "user_id", str(u, "uid"))) {
            if (!"1".equals(str(ucs, "course_type"))) {
                return str(ucs, "id");
            }
        }
        return "0";
    }

    /** Agreed outside classes of the user (Classes' applications), by teacher id. */
    private static TreeSet<String> outsideClasses(JsonObject u) {
        TreeSet<String> ids = new TreeSet<>();
        for (JsonObject a : Backend.store().find("outside_class_applies", "user_id", str(u, "uid"))) {
            if ("2".equals(str(a, "status"))) {
                ids.add(str(a, "teacher_id"));
            }
        }
        return ids;
    }

    /**
     * The account of the name at the school and grade (and the teacher's class unless teacher_id is -1). status 0:
     * none or several; -1: cancelled or disabled; -2: a phone is bound (message: the phone, masked), the way in is
     * an SMS log-in; 1: found, with the steps that can prove it.
     */
    private static JsonElement search(Call c) throws Fail {
        String teacherClass = null;
        for (JsonObject t : teacherRows()) {
            if (str(t, "id").equals(c.str("teacher_id"))) {
                teacherClass = str(t, "class_id");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : Backend.store().find("users", "name", c.str("name").trim())) {
            if (str(u, "school_id").equals(schoolId(c.str("school"))) && str(u, "gid").equals(c.str("grade_id"))
                    && ("-1".equals(c.str("teacher_id")) || str(u, "class_id").equals(teacherClass))) {
                found.add(u);
            }
        }
        if (found.size() != 1) {
            return result(false, found.isEmpty() ? "未找到该账号，请核对填写的信息" : "找到多个同名账号，请选择教师后重试");
        }
        JsonObject u = found.get(0);
        JsonObject info = Account.obj("status", "1");
        if (!"normal".equals(str(u, "state"))) {
            info = Account.obj("status", "-1");
            info.addProperty("message", "cancelled".equals(str(u, "state")) ? "该账号已注销，无法找回" : "该账号已被禁用，请联系客服");
        } else if (!str(u, "mobile").isEmpty()) {
            String mobile = str(u, "mobile");
            info = Account.obj("status", "-2");
            info.addProperty("message", mobile.substring(0, 3) + "****" + mobile.substring(7));
        } else {
            info.addProperty("message", "");
            JsonObject user = Account.obj("id", str(u, "uid"));
            user.addProperty("class_id", str(u, "class_id").isEmpty() ? "0" : str(u, "class_id"));
            user.addProperty("outside_class", String.valueOf(outsideClasses(u).size()));
            user.addProperty("course_history_id", courseHistoryId(u));
            user.addProperty("login_time_id", u.has("first_login") ? str(u, "uid") : "0");
            info.add("user", user);
        }
        return wrap(info);
    }

    /** Both names are classmates of the user (same school and class). */
    private static JsonElement matchNames(Call c) throws Fail {
        JsonObject u = user(c);
        JsonArray names = c.json.getAsJsonArray("names");
        boolean ok = names != null && names.size() == 2;
        for (int i = 0; ok && i < names.size(); i++) {
            boolean classmate = false;
            for (JsonObject m : Backend.store().find("users", "name", names.get(i).getAsString())) {
                classmate |= m != u && str(m, "school_id").equals(str(u, "school_id")) && str(m, "class_id").equals(c.str("class_id"));
            }
            ok = classmate;
        }
        return proven(u, ok && "0".equals(courseHistoryId(u)), ok, "同学姓名不正确");
    }

    /** {info: {options: [{id, name}]}}: every outside class (data/classes.json), among which the user's are picked. */
    private static JsonElement outsideOptions(Call c) throws Fail {
        user(c);
        JsonArray options = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/classes.json")), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("outside_teachers")) {
                JsonObject option = Account.obj("id", str(e.getAsJsonObject(), "teacher_id"));
                option.addProperty("name", str(e.getAsJsonObject(), "school_name") + str(e.getAsJsonObject(), "class_name"));
                options.add(option);
            }
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
        JsonObject out = new JsonObject();
        out.add("options", options);
        return wrap(out);
    }

    /** The picked classes are exactly the user's outside classes. */
    private static JsonElement confirmOutside(Call c) throws Fail {
        JsonObject u = user(c);
        TreeSet<String> picked = new TreeSet<>();
        JsonArray ids = c.json.getAsJsonArray("class_ids");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            picked.add(ids.get(i).getAsString());
        }
        return result(picked.equals(outsideClasses(u)), picked.equals(outsideClasses(u)) ? "验证通过" : "所选班级不正确");
    }
}
