// Stand-in for the app's server: the course tables and the user's entitlements (one source of truth
// for syncData, getUserCourseInfoByUserId and getUserTypeAndInfo), and orders, which stay unpaid.
// Order status as the app reads it: "1" waiting for payment, "0" closed, "8" paid.
// A user course is active while now lies between its start_time and end_time.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

public class Courses {

    static void register() {
        Backend.HANDLERS.put("syncData", Courses::syncData);
        Backend.HANDLERS.put("getUserCourseInfoByUserId", Courses::userCourseInfo);
        Backend.HANDLERS.put("getUserTypeAndInfo", Courses::userBuyInfo);
        Backend.HANDLERS.put("addCompositionCourseOrder", c -> {
            JsonObject out = new JsonObject();
            out.add("order", newOrder(c, "composition", c.str("course_id")));
            return out;
        });
        Backend.HANDLERS.put("myOrders", Courses::myOrders);
        Backend.HANDLERS.put("orderInfo", Courses::orderInfo);
        Backend.HANDLERS.put("courseCancelOrder", Courses::cancelOrder);
        Backend.HANDLERS.put("getNotpayDikouOrder", Courses::unpaidOrder);
        Backend.HANDLERS.put("getPayParams", Courses::payParams);
        Backend.HANDLERS.put("ifOrderPayed", Courses::orderPaid);
        Backend.HANDLERS.put("getPayStatus", Courses::payStatus);
    }

    /** Gives the user a course until endTime (a new ts_user_course row). */
    public static JsonObject grant(int uid, int courseId, String endTime) {
        JsonObject course = Backend.store().first("cData", "id", courseId);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", String.valueOf(uid));
        row.addProperty("course_id", String.valueOf(courseId));
        row.addProperty("course_type", str(course, "course_type"));
        row.addProperty("start_time", Store.now());
        row.addProperty("active_time", Store.now());
        row.addProperty("end_time", endTime);
        row.addProperty("pay_status", "1");
        return Backend.store().insert("ucs", row);
    }

    /** Marks an order paid and grants its course for a year: only a test's own call does this. */
    public static void markPaid(String orderId) {
        JsonObject order = Backend.store().first("orders", "id", orderId);
        if (order != null && "1".equals(str(order, "status"))) {
            order.addProperty("status", "8");
            order.addProperty("status_str", "已支付");
            order.addProperty("pay_time", Store.now());
            if (!str(order, "course_id").isEmpty()) {
                grant(Integer.parseInt(str(order, "user_id")), Integer.parseInt(str(order, "course_id")),
                        (Integer.parseInt(Store.now().substring(0, 4)) + 1) + Store.now().substring(4));
            }
        }
    }

    static boolean active(JsonObject ucs) {
        String now = Store.now();
        return str(ucs, "start_time").compareTo(now) <= 0 && str(ucs, "end_time").compareTo(now) > 0;
    }

    /** The user's ts_user_course rows with their status ("1" active, "0" not) as of now. */
    static List<JsonObject> userCourses(int uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : Backend.store().find("ucs", "user_id", uid)) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("status", active(row) ? "1" : "0");
            rows.add(copy);
        }
        return rows;
    }

    /** Rows changed after the client's newest local stamp, and all of the user's courses. */
    private static JsonElement syncData(Call c) throws Fail {
        int uid = Account.user(c).get("uid").getAsInt();
        JsonObject out = new JsonObject();
        out.add("bvaData", since("bvaData", "updated_at", c.str("bvaDate")));
        out.add("ccData", since("ccData", "updated_at", c.str("ccDate")));
        out.add("cData", since("cData", "update_time", c.str("cDate")));
        out.add("cbData", since("cbData", "update_time", c.str("cbDate")));
        out.add("ucs", Store.array(userCourses(uid)));
        return out;
    }

    private static JsonArray since(String table, String stamp, String after) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : Backend.store().rows(table)) {
            if (str(row, stamp).compareTo(after) > 0) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    private static JsonElement userCourseInfo(Call c) throws Fail {
        JsonObject u = Account.user(c);
        JsonArray userCourse = new JsonArray();
        JsonArray history = new JsonArray();
        for (JsonObject row : userCourses(u.get("uid").getAsInt())) {
            JsonObject course = Backend.store().first("cData", "id", str(row, "course_id"));
            JsonObject uc = new JsonObject();
            for (String f : new String[]{"id", "user_id", "start_time", "end_time", "active_time", "status", "course_type"}) {
                uc.addProperty(f, str(row, f));
            }
            uc.addProperty("course_id", row.get("course_id").getAsInt());
            uc.addProperty("course_name", str(course, "name"));
            uc.addProperty("course_alias", str(course, "name"));
            userCourse.add(uc);
            JsonObject h = new JsonObject();
            h.addProperty("id", row.get("id").getAsInt());
            h.addProperty("course_id", row.get("course_id").getAsInt());
            h.addProperty("course_type", Integer.parseInt("0" + str(row, "course_type")));
            h.addProperty("course_city_id", 0);
            h.addProperty("status", Integer.parseInt(str(row, "status")));
            for (String f : new String[]{"user_id", "start_time", "end_time", "pay_status"}) {
                h.addProperty(f, str(row, f));
            }
            h.addProperty("sn_id", "");
            h.addProperty("course_alias", str(course, "name"));
            h.addProperty("alias", str(course, "name"));
            history.add(h);
        }
        JsonObject out = new JsonObject();
        out.add("userSn", Store.array(Backend.store().find("sns", "user_id", str(u, "uid"))));
        out.add("userCourse", userCourse);
        out.add("courseHistory", history);
        return out;
    }

    /** UserBuyInfo: the profile and whether the user holds an active paid course (course_id > 1). */
    private static JsonElement userBuyInfo(Call c) throws Fail {
        JsonObject u = Account.user(c);
        boolean paid = false;
        boolean hadPaid = false;
        String end = "";
        for (JsonObject row : userCourses(u.get("uid").getAsInt())) {
            if (!"1".equals(str(row, "course_id"))) {
                hadPaid = true;
                paid |= "1".equals(str(row, "status"));
                end = str(row, "end_time").compareTo(end) > 0 ? str(row, "end_time") : end;
            }
        }
        JsonObject out = new JsonObject();
        for (String f : new String[]{"grade_id", "province_id", "province_name", "city_id", "city_name", "zone_id",
                "zone_name", "school_id", "school_name", "class_id", "class_name", "school_type"}) {
            out.addProperty(f, str(u, f));
        }
        out.addProperty("course_end_time", end);
        out.addProperty("isPassTime", hadPaid && !paid ? 1 : 0);
        out.addProperty("isTrail", !paid);
        out.addProperty("trailUser", !paid);
        out.addProperty("needPayPrompt", !paid);
        // the prompt an unpaid user reads: when the paid course ended, or that the user is on trial
        out.addProperty("appAfterSummerTimeMsg", paid ? "" : hadPaid ? "您的套餐已于" + end.split(" ")[0] + "到期，续费后可继续使用全部功能"
                : "您当前是体验用户，开通套餐后可使用全部功能");
        out.addProperty("nextCourseUser", false);
        return out;
    }

    private static JsonElement newOrder(Call c, String type, String courseId) throws Fail {
        JsonObject u = Account.user(c);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", str(u, "uid"));
        order.addProperty("create_user_id", str(u, "uid"));
        order.addProperty("order_type", type);
        order.addProperty("course_id", courseId);
        JsonObject course = Backend.store().first("cData", "id", courseId);
        order.addProperty("order_title", course != null ? str(course, "name") : type + " " + courseId);
        order.addProperty("total_fee", c.str("result_price").isEmpty() ? "0" : c.str("result_price"));
        order.addProperty("create_time", Store.now());
        order.addProperty("status", "1");
        order.addProperty("status_str", "待付款");
        order.addProperty("pay_type", "");
        return Backend.store().insert("orders", order).deepCopy();
    }

    private static JsonObject order(Call c) throws Fail {
        JsonObject order = Backend.store().first("orders", "id", c.str("order_id"));
        if (order == null || !str(order, "user_id").equals(str(Account.user(c), "uid"))) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    private static JsonElement myOrders(Call c) throws Fail {
        JsonObject out = new JsonObject();
        out.add("list", Store.array(Backend.store().find("orders", "user_id", str(Account.user(c), "uid"))));
        return out;
    }

    private static JsonElement orderInfo(Call c) throws Fail {
        JsonArray list = new JsonArray();
        list.add(order(c).deepCopy());
        JsonObject out = new JsonObject();
        out.add("order_info", list);
        return out;
    }

    private static JsonElement cancelOrder(Call c) throws Fail {
        JsonObject order = order(c);
        if (!"1".equals(str(order, "status"))) {
            throw new Fail("订单不能取消");
        }
        order.addProperty("status", "0");
        order.addProperty("status_str", "已关闭");
        return new JsonObject();
    }

    private static JsonElement unpaidOrder(Call c) throws Fail {
        String id = "";
        for (JsonObject order : Backend.store().find("orders", "user_id", str(Account.user(c), "uid"))) {
            id = "1".equals(str(order, "status")) ? str(order, "id") : id;
        }
        return Account.obj("orderId", id);
    }

    /** The parameters the pay SDKs take; the SDK stand-ins answer unpaid, so the order stays open. */
    private static JsonElement payParams(Call c) throws Fail {
        JsonObject order = order(c);
        if (!"1".equals(str(order, "status"))) {
            throw new Fail("订单状态不能支付");
        }
        order.addProperty("pay_type", c.str("pay_type"));
        JsonObject out = new JsonObject();
        out.addProperty("appid", c.str("appid"));
        out.addProperty("partnerid", "stand-in");
        out.addProperty("prepayid", "order-" + str(order, "id"));
        out.addProperty("noncestr", Backend.md5(Store.now() + str(order, "id")));
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        out.addProperty("package", "Sign=WXPay");
        // The sign is left empty here and partnerid and prepayid are made-up values, whereas
        // WeChat Pay's app payment, whose fields these are (package "Sign=WXPay"), needs the
        // server to get a prepay id from WeChat and to sign these fields.
        out.addProperty("sign", "");
        out.addProperty("out_trade_no", str(order, "id"));
        out.addProperty("total_fee", str(order, "total_fee"));
        return out;
    }

    private static JsonElement orderPaid(Call c) throws Fail {
        if (!"8".equals(str(order(c), "status"))) {
            throw new Fail(Account.obj("type", "1"));
        }
        return Account.obj("type", "0");
    }

    private static JsonElement payStatus(Call c) throws Fail {
        int paid = 0;
        for (JsonObject order : Backend.store().find("orders", "user_id", str(Account.user(c), "uid"))) {
            paid = "8".equals(str(order, "status")) ? 1 : paid;
        }
        JsonObject out = new JsonObject();
        out.addProperty("PayStatus", paid);
        return out;
    }
}
