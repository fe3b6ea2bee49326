// Stand-in for the app's server: the course combos a region offers (getTrailCourses, from the
// course-city price table ccData) and the order placed for one (trailCourseSubmit). The order stays
// waiting for payment (status "1") and grants no course.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

public class Combos {

    static void register() {
        Backend.HANDLERS.put("getTrailCourses", Combos::trailCourses);
        Backend.HANDLERS.put("trailCourseSubmit", Combos::submit);
    }

    /** The region's combos at its prices; the first is the default. */
    private static JsonElement trailCourses(Call c) throws Fail {
        Account.user(c);
        JsonArray courses = new JsonArray();
        for (JsonObject row : offered(c)) {
            JsonObject course = Backend.store().first("cData", "id", str(row, "course_id"));
            JsonObject combo = new JsonObject();
            combo.addProperty("id", Integer.parseInt(str(row, "course_id")));
            combo.addProperty("name", str(row, "course_name"));
            combo.addProperty("price", str(row, "price"));
            combo.addProperty("course_type", str(row, "course_type"));
            combo.addProperty("school_type", str(course, "school_type"));
            combo.addProperty("version_id", str(course, "version_id"));
            combo.addProperty("description", str(course, "description"));
            combo.addProperty("isDefault", courses.size() == 0);
            courses.add(combo);
        }
        if (courses.size() == 0) {
            throw new Fail("所选地区暂无可购买的套餐");
        }
        JsonObject out = new JsonObject();
        out.add("courses", courses);
        return out;
    }

    /** Active ccData rows of the province and city; zone "0" stands for every zone of the city. */
    private static List<JsonObject> offered(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : Backend.store().rows("ccData")) {
            if ("1".equals(str(row, "status")) && str(row, "province_id").equals(c.str("province_id"))
                    && str(row, "city_id").equals(c.str("city_id"))
                    && ("0".equals(str(row, "zone_id")) || str(row, "zone_id").equals(c.str("zone_id")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** An unpaid package order (order_type 2) for the chosen combo at the region's price. */
    private static JsonElement submit(Call c) throws Fail {
        JsonObject u = Account.user(c);
        JsonObject offer = null;
        for (JsonObject row : offered(c)) {
            if (str(row, "course_id").equals(c.str("course_id"))) {
                offer = row;
            }
        }
        if (offer == null) {
            throw new Fail("所选地区没有这个套餐");
        }
        JsonObject order = new JsonObject();
        order.addProperty("user_id", str(u, "uid"));
        order.addProperty("create_user_id", str(u, "uid"));
        order.addProperty("order_type", "2");
        order.addProperty("course_id", str(offer, "course_id"));
        order.addProperty("order_title", str(offer, "course_name"));
        order.addProperty("total_fee", str(offer, "price"));
        order.addProperty("school_id", c.str("school_id"));
        order.addProperty("class_id", c.str("class_id"));
        order.addProperty("create_time", Store.now());
        order.addProperty("status", "1");
        order.addProperty("status_str", "待付款");
        return Backend.store().insert("orders", order).deepCopy();
    }
}
