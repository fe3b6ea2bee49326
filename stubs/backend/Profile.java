// Stand-in for the app's server, for the "我的" screens: profile edits (editUser stores the changed
// name, contact and school fields on the user, read back by getUserDetailInfo; changeAvatar stores
// the picked portrait's id), the bound phone (getUserMobile; unbinding takes an SMS code sent to
// it: getUnBoundCode, unBound), the smart code image (getUserAruco: data/static/aruco/<uid>.png),
// whether compositions are recognised automatically (OcrZidong keeps the user's choice) and the
// benefits centre's gift pack, which each user receives once (getGaotuGiftLog, receiveGaotuGift), the class
// picked for the profile (getOriginClassId: a class the school has, data/districts.json's class_num), the
// default textbook (changeDefaultBook keeps the version, alias, grade and unit on the user, as
// getUserDetailInfo answers them), the settings' resource packs of a version (getResourceList,
// data/resources.json; each pack is a plain zip in data/static/book/resource/ holding under mp3/ the
// audio of the unit practices, data/api/generalPractices, which the stand-in answers alike for every
// unit) and the user's courses with their serials (getProfileCourseList).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend.Call;
import backend.Backend.Fail;

public class Profile {

    static void register() {
        Backend.HANDLERS.put("editUser", Profile::editUser);
        Backend.HANDLERS.put("changeAvatar", c -> {
            Account.user(c).addProperty("avatar_id", c.str("cap_id"));
            return new JsonObject();
        });
        Backend.HANDLERS.put("getUserMobile", Profile::userMobile);
        Backend.HANDLERS.put("getUnBoundCode", c -> {
            Backend.store().newCode("unbind", boundMobile(c));
            return new JsonObject();
        });
        Backend.HANDLERS.put("unBound", c -> {
            JsonObject u = Account.user(c);
            if (!Backend.store().useCode("unbind", boundMobile(c), c.str("code"))) {
                throw new Fail("验证码错误或已过期");
            }
            u.addProperty("mobile", "");
            return new JsonObject();
        });
        Backend.HANDLERS.put("getUserAruco", Profile::userAruco);
        Backend.HANDLERS.put("getGaotuGiftLog", Profile::giftLog);
        Backend.HANDLERS.put("OcrZidong", c -> {
            Account.user(c).addProperty("auto_ocr", c.str("type"));
            return new JsonObject();
        });
        Backend.HANDLERS.put("receiveGaotuGift", Profile::receiveGift);
        Backend.HANDLERS.put("getOriginClassId", Profile::originClassId);
        Backend.HANDLERS.put("changeDefaultBook", Profile::changeDefaultBook);
        Backend.HANDLERS.put("getResourceList", Profile::resourceList);
        Backend.HANDLERS.put("getProfileCourseList", Profile::courseList);
    }

    /** {school: "prefix,id", grade_id, class_id} -> {class_id}: the class of that number, if the school has it. */
    private static JsonElement originClassId(Call c) throws Fail {
        Account.user(c);
        String schoolId = c.str("school").substring(c.str("school").indexOf(',') + 1);
        for (JsonElement e : Signup.districts.getAsJsonArray("schools")) {
            JsonObject school = e.getAsJsonObject();
            if (schoolId.equals(Account.str(school, "id"))) {
                int number = Integer.parseInt("0" + c.str("class_id"));
                if (number < 1 || number > Integer.parseInt(Account.str(school, "class_num"))) {
                    throw new Fail(Account.str(school, "name") + "没有这个班级");
                }
                return Account.obj("class_id", String.valueOf(number));
            }
        }
        throw new Fail("学校不存在");
    }

    /** {version, grade, unit, version_alias_id}: the user's textbook from now on, if the version has that grade's book. */
    private static JsonElement changeDefaultBook(Call c) throws Fail {
        JsonObject u = Account.user(c);
        JsonObject book = null;
        for (JsonObject row : Backend.store().find("cbData", "version_id", c.str("version"))) {
            if (c.str("grade").equals(Account.str(row, "grade_id"))) {
                book = row;
            }
        }
        if (book == null) {
            throw new Fail("该版本没有这个年级的教材");
        }
        JsonObject alias = Backend.store().first("bvaData", "id", c.str("version_alias_id"));
        u.addProperty("version_id", c.str("version"));
        u.addProperty("grade_id", c.str("grade"));
        u.addProperty("unit_id", c.str("unit"));
        u.addProperty("book_id", Account.str(book, "book_id"));
        u.addProperty("version_alias_id", c.str("version_alias_id"));
        u.addProperty("version_alias_name", Account.str(alias, "alias"));
        return new JsonObject();
    }

    /**
     * {version_id, school_type, resource_update_time} -> the version's packs changed since that time (all of them
     * under update, which the client inserts where it has none) and the newest change time.
     */
    private static JsonElement resourceList(Call c) throws Fail {
        Account.user(c);
        long since = Long.parseLong("0" + c.str("resource_update_time").replaceAll("\\D", ""));
        long newest = since;
        JsonArray changed = new JsonArray();
        try {
            String text = new String(Files.readAllBytes(Backend.root.resolve("stubs/backend/data/resources.json")), StandardCharsets.UTF_8);
            for (JsonElement e : JsonParser.parseString(text.replace("${base}", Backend.base())).getAsJsonObject().getAsJsonArray("resources")) {
                JsonObject pack = e.getAsJsonObject();
                long time = pack.get("update_time").getAsLong();
                if (Account.str(pack, "version_id").equals(c.str("version_id")) && Account.str(pack, "school_type").equals(c.str("school_type"))
                        && time > since) {
                    changed.add(pack);
                    newest = Math.max(newest, time);
                }
            }
        } catch (IOException e) {
            throw new Fail("stand-in error: " + e);
        }
        JsonObject out = new JsonObject();
        out.addProperty("resource_update_time", String.valueOf(newest));
        out.add("insert", new JsonArray());
        out.add("update", changed);
        return out;
    }

    /** {courses}: the user's courses (ucs) with the course's name and the serial that granted it. */
    private static JsonElement courseList(Call c) throws Fail {
        JsonObject u = Account.user(c);
        JsonArray courses = new JsonArray();
        for (JsonObject ucs : Backend.store().find("ucs", "user_id", Account.str(u, "uid"))) {
            JsonObject row = ucs.deepCopy();
            JsonObject course = Backend.store().first("cData", "id", Account.str(ucs, "course_id"));
            for (String field : new String[]{"name", "description", "school_type", "grade_type", "version_id", "book_count", "term_count"}) {
                row.addProperty(field, Account.str(course, field));
            }
            row.addProperty("alias", Account.str(course, "name"));
            boolean active = Courses.active(ucs);
            row.addProperty("status", active ? "1" : "0");
            row.addProperty("status_text", active ? "使用中" : "已过期");
            row.addProperty("pay_status_text", "1".equals(Account.str(ucs, "pay_status")) ? "已支付" : "未支付");
            for (JsonObject sn : Backend.store().find("sns", "user_id", Account.str(u, "uid"))) {
                if (Account.str(sn, "course_id").equals(Account.str(ucs, "course_id"))) {
                    row.addProperty("sn_id", Account.str(sn, "id"));
                    row.addProperty("sn", Account.str(sn, "sn"));
                    row.add("sn_info", Account.obj("sn", Account.str(sn, "sn")));
                }
            }
            courses.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("courses", courses);
        return out;
    }

    private static JsonElement giftLog(Call c) throws Fail {
        JsonObject log = new JsonObject();
        log.addProperty("haveReceived", Account.user(c).has("gift_received") ? 1 : 0);
        JsonObject out = new JsonObject();
        out.add("gaotuGiftLog", log);
        return out;
    }

    private static JsonElement receiveGift(Call c) throws Fail {
        JsonObject u = Account.user(c);
        if (u.has("gift_received")) {
            throw new Fail("您已经领取过这个礼包");
        }
        u.addProperty("gift_received", Store.now());
        return new JsonObject();
    }

    /** {"user":{"aruco_url":...}}: the user's code image, "" for a user who has none. */
    private static JsonElement userAruco(Call c) throws Fail {
        String uid = Account.user(c).get("uid").getAsString();
        String path = "static/aruco/" + uid + ".png";
        JsonObject user = new JsonObject();
        user.addProperty("aruco_url", Files.isRegularFile(Backend.root.resolve("stubs/backend/data/" + path))
                ? Backend.base() + path : "");
        JsonObject out = new JsonObject();
        out.add("user", user);
        return out;
    }

    /** The request's mobile, which must be the one bound to the user. */
    private static String boundMobile(Call c) throws Fail {
        JsonObject u = Account.user(c);
        if (!u.has("mobile") || u.get("mobile").getAsString().isEmpty() || !u.get("mobile").getAsString().equals(c.str("mobile"))) {
            throw new Fail("该手机号未绑定当前账号");
        }
        return c.str("mobile");
    }

    /** {"mobile":{"mobile":...}} for a bound phone, {"mobile":[]} without one. */
    private static JsonElement userMobile(Call c) throws Fail {
        JsonObject u = Account.user(c);
        JsonObject out = new JsonObject();
        if (u.has("mobile") && !u.get("mobile").getAsString().isEmpty()) {
            JsonObject mobile = new JsonObject();
            mobile.addProperty("mobile", u.get("mobile").getAsString());
            out.add("mobile", mobile);
        } else {
            out.add("mobile", new com.google.gson.JsonArray());
        }
        return out;
    }

    /**
     * ts_user.0 and ts_user_expand.0 hold the edited rows; their fields map onto the user record
     * (the school grade is the user's gid; grade_id stays the default book's grade).
     */
    private static JsonElement editUser(Call c) throws Fail {
        JsonObject u = Account.user(c);
        copy(c.json.getAsJsonObject("ts_user"), u, new String[][]{{"name", "name"}, {"phone", "mobile"},
                {"email", "email"}});
        copy(c.json.getAsJsonObject("ts_user_expand"), u, new String[][]{{"province_id", "province_id"},
                {"city_id", "city_id"}, {"zone_id", "zone_id"}, {"school_id", "school_id"},
                {"school_name", "school_name"}, {"grade_id", "gid"}, {"class_id", "class_id"},
                {"class_name", "class_name"}});
        return new JsonObject();
    }

    private static void copy(JsonObject rows, JsonObject u, String[][] fields) {
        JsonObject row = rows == null ? null : rows.getAsJsonObject("0");
        if (row == null) {
            return;
        }
        for (String[] f : fields) {
            if (row.has(f[0]) && !row.get(f[0]).isJsonNull()) {
                u.addProperty(f[1], row.get(f[0]).getAsString());
            }
        }
    }
}
