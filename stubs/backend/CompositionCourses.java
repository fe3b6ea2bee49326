// Stand-in for the app's server: the composition correction credits a user holds
// (getUserCompositionCourse). Each row of "compositionCourses" is a credit package a paid order gave
// (type "2" AI correction, "3" AI plus fine correction); orders here stay unpaid, so only seeded rows
// give credits. A package counts what is left of it until its end_time.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

class CompositionCourses {

    static void register() {
        Backend.HANDLERS.put("getUserCompositionCourse", CompositionCourses::userCourses);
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
}
