// Stand-in for the app's server: classes outside school. A teacher is looked up by class code
// (data/classes.json), a student applies to join, and the applications are listed by state; a
// student taken into a class leaves it. The user's class in school (getUserOnlineInfo) is the
// stored user's school and class, found in data/classes.json's school_classes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class Classes {

    static void register() {
        Backend.HANDLERS.put("getOutsideTeacherInfo", Classes::outsideTeacher);
        Backend.HANDLERS.put("joinOutsideClass", Classes::joinOutside);
        Backend.HANDLERS.put("getOutsideClassApply", Classes::outsideApplies);
        Backend.HANDLERS.put("cancelOutsideClassApply", Classes::cancelOutside);
        Backend.HANDLERS.put("leaveOutsideClass", Classes::leaveOutside);
        Backend.HANDLERS.put("getUserOnlineInfo", Classes::schoolClass);
    }

    private static JsonObject teacher(String code) throws Fail {
        for (JsonElement e : classes().getAsJsonArray("outside_teachers")) {
            if (str(e.getAsJsonObject(), "teacher_id").equals(code.replaceFirst("^0+", ""))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("班级码不存在");
    }

    private static JsonObject classes() throws Fail {
        try {
            String text = new String(Files.readAllBytes(Backend.root.resolve("stubs/backend/data/classes.json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
    }

    /** {user_class}: the user's class in school (its code is its teacher's id), in class (2); none for a user without one. */
    private static JsonElement schoolClass(Call c) throws Fail {
        JsonObject user = Account.user(c);
        JsonObject out = new JsonObject();
        for (JsonElement e : classes().getAsJsonArray("school_classes")) {
            JsonObject k = e.getAsJsonObject();
            if (str(k, "school_id").equals(str(user, "school_id")) && str(k, "class_id").equals(str(user, "class_id"))) {
                JsonObject mine = new JsonObject();
                mine.addProperty("apply_status", "2");
                mine.addProperty("teacher_id", str(k, "teacher_id"));
                mine.addProperty("sname", str(user, "school_name"));
                mine.addProperty("cname", str(user, "class_name"));
                mine.addProperty("stu_num", "" + Backend.store().find("users", "class_id", str(k, "class_id")).stream()
                        .filter(u -> str(u, "school_id").equals(str(k, "school_id"))).count());
                mine.addProperty("online_class_id", str(k, "class_id"));
                out.add("user_class", mine);
            }
        }
        return out;
    }

    /** {teacher_id} -> "code name school class", the words the join dialog shows. */
    private static JsonElement outsideTeacher(Call c) throws Fail {
        JsonObject t = teacher(c.str("teacher_id"));
        return new JsonPrimitive(str(t, "teacher_id") + " " + str(t, "teacher_name") + " " + str(t, "school_name") + " " + str(t, "class_name"));
    }

    /** A new application (status 1) to the teacher's class, unless one is open or agreed. */
    private static JsonElement joinOutside(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject t = teacher(c.str("teacher_id"));
        for (JsonObject a : Backend.store().find("outside_class_applies", "user_id", uid)) {
            if (str(a, "teacher_id").equals(str(t, "teacher_id")) && ("1".equals(str(a, "status")) || "2".equals(str(a, "status")))) {
                throw new Fail("已申请过该班级");
            }
        }
        JsonObject row = t.deepCopy();
        row.addProperty("user_id", uid);
        row.addProperty("student_id", uid);
        row.addProperty("status", "1");
        row.addProperty("apply_time", Store.now());
        row.addProperty("apply_time_diff", "今天");
        Backend.store().insert("outside_class_applies", row);
        return new JsonPrimitive("1");
    }

    /** {apply_id}: a pending application of the user's is withdrawn (status 0, listed no more). */
    private static JsonElement cancelOutside(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject a = Backend.store().first("outside_class_applies", "id", c.str("apply_id"));
        if (a == null || !uid.equals(str(a, "user_id")) || !"1".equals(str(a, "status"))) {
            throw new Fail("没有待审核的申请");
        }
        a.addProperty("status", "0");
        return new JsonPrimitive("1");
    }

    /** {apply_id}: the user leaves the class of an agreed application (status 4, listed no more). */
    private static JsonElement leaveOutside(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject a = Backend.store().first("outside_class_applies", "id", c.str("apply_id"));
        if (a == null || !uid.equals(str(a, "user_id")) || !"2".equals(str(a, "status"))) {
            throw new Fail("您不在该班级");
        }
        a.addProperty("status", "4");
        return new JsonPrimitive("1");
    }

    /** {applys: {applys: pending, agrees: agreed, refuses: refused, classes: []}} */
    private static JsonElement outsideApplies(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        JsonObject lists = new JsonObject();
        String[] names = {"applys", "agrees", "refuses"};
        for (String name : names) {
            lists.add(name, new JsonArray());
        }
        lists.add("classes", new JsonArray());
        for (JsonObject a : Backend.store().find("outside_class_applies", "user_id", uid)) {
            int status = Integer.parseInt(str(a, "status"));
            if (status >= 1 && status <= 3) {
                lists.getAsJsonArray(names[status - 1]).add(a);
            }
        }
        JsonObject out = new JsonObject();
        out.add("applys", lists);
        return out;
    }
}
