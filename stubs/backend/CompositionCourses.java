// Stand-in for the app's server: the composition correction credits a user holds
// (getUserCompositionCourse) and the use of one package (getUserCompositionCourseUseRecord). Each row of "compositionCourses" is a credit package a paid order gave
// (type "2" AI correction, "3" AI plus fine correction); orders here stay unpaid, so only seeded rows
// give credits. The packages for sale of a correction mode (getCompositionCourse, with the
// photo check service when img_type is "1") are those of data/composition-packages.json. A package counts what is left of it until its end_time.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class CompositionCourses {

    private static JsonObject packages;

    static void register() throws java.io.IOException {
        packages = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                Backend.root.resolve("stubs/backend/data/composition-packages.json")), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        Backend.HANDLERS.put("getUserCompositionCourse", CompositionCourses::userCourses);
        Backend.HANDLERS.put("getUserCompositionCourseUseRecord", CompositionCourses::useRecord);
        Backend.HANDLERS.put("getCompositionCourse", CompositionCourses::packages);
    }

    /** The user's packages with what is left of each, and the AI and fine credits still usable. */
    private static JsonElement userCourses(Call c) throws Fail {
        JsonObject u = Account.user(c);
        JsonArray list = new JsonArray();
        int ai = 0;
        int teacher = 0;
        for (JsonObject row : Backend.store().find("compositionCourses", "user_id", str(u, "uid"))) {
            JsonObject course = row.deepCopy();
            int left = Integer.parseInt(str(row, "total_num")) - Integer.parseInt(str(row, "use_num"));
            boolean ended = str(row, "end_time").compareTo(Store.now()) <= 0;
            course.addProperty("is_deadline", ended ? 1 : 0);
            course.addProperty("is_end", ended || left == 0 ? 1 : 0);
            list.add(course);
            if (!ended) {
                ai += "2".equals(str(row, "type")) ? left : 0;
                teacher += "3".equals(str(row, "type")) ? left : 0;
            }
        }
        JsonObject courses = new JsonObject();
        courses.add("compositionCourse", list);
        courses.addProperty("AICorrect", ai);
        courses.addProperty("teacherCorrect", teacher);
        JsonObject out = new JsonObject();
        out.add("compositionCourse", courses);
        return out;
    }

    /** {id} -> the user's package as its use record; no correction here uses credits, so its log is empty. */
    private static JsonElement useRecord(Call c) throws Fail {
        JsonObject u = Account.user(c);
        JsonObject row = Backend.store().first("compositionCourses", "id", c.str("id"));
        if (row == null || !str(row, "user_id").equals(str(u, "uid"))) {
            throw new Fail("套餐不存在");
        }
        JsonObject record = row.deepCopy();
        record.addProperty("name", str(row, "course_name"));
        record.add("submitLog", new JsonArray());
        JsonObject out = new JsonObject();
        out.add("useRecord", record);
        return out;
    }

    /** The packages of the mode asked for, and the photo check service when a photo is sent. */
    private static JsonElement packages(Call c) {
        JsonObject all = packages;
        JsonObject out = new JsonObject();
        out.add("composition_list", all.has(c.str("mode")) ? all.get(c.str("mode")) : new JsonArray());
        out.add("img_list", "1".equals(c.str("img_type")) ? all.get("img") : new JsonArray());
        return out;
    }
}
