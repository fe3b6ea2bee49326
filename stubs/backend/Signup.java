// Stand-in for the app's server: the lists a new account is filled from (the student site's
// District/ pages, the static class list, the textbook versions of a region), the serial bound to a
// registered user (boundSnForApp, which grants the serial's course), the class QR code shown at the
// end of registration and the base information completed on first login (fillBase).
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

class Signup {
    /** provinces, cities, zones, schools and classes of data/districts.json. */
    static JsonObject districts;

    static void register() {
        try {
            districts = JsonParser.parseString(new String(Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/districts.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Backend.HANDLERS.put("District/province.html", c -> districts.get("provinces"));
        Backend.HANDLERS.put("District/city.html", c -> where("cities", "provice_id", c.str("provinceId")));
        Backend.HANDLERS.put("District/zone.html", c -> where("zones", "city_id", c.str("cityId")));
        Backend.HANDLERS.put("District/schools.html", Signup::schools);
        Backend.HANDLERS.put("District/classes.html", c -> districts.get("classes"));
        Backend.HANDLERS.put("getStaticClasses", Signup::staticClasses);
        Backend.HANDLERS.put("getDistrictVersions", Signup::versions);
        Backend.HANDLERS.put("boundSnForApp", Signup::boundSn);
        Backend.HANDLERS.put("getUserClassApplyQrcode", Signup::classQrcode);
        Backend.HANDLERS.put("fillBase", Signup::fillBase);
    }

    private static JsonArray where(String list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : districts.getAsJsonArray(list)) {
            if (value.equals(Account.str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    /** {zoneId} -> the zone's schools by school type: {"0": [...] or null, "1": [...] or null}. */
    private static JsonElement schools(Call c) {
        JsonObject out = new JsonObject();
        for (String type : new String[]{"0", "1"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : where("schools", "zone_id", c.str("zoneId"))) {
                if (type.equals(Account.str(e.getAsJsonObject(), "school_type"))) {
                    list.add(e);
                }
            }
            out.add(type, list.size() > 0 ? list : com.google.gson.JsonNull.INSTANCE);
        }
        return out;
    }

    private static JsonElement staticClasses(Call c) {
        JsonObject out = new JsonObject();
        out.add("classes", districts.get("classes"));
        return out;
    }

    /** The version aliases of the region: a row with city or zone "0" holds for the whole province or city. */
    private static JsonElement versions(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject row : Backend.store().find("bvaData", "province_id", c.str("province_id"))) {
            String city = Account.str(row, "city_id");
            String zone = Account.str(row, "zone_id");
            if ("1".equals(Account.str(row, "status")) && (city.equals("0") || city.equals(c.str("city_id")))
                    && (zone.equals("0") || zone.equals(c.str("zone_id")))) {
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("versionAlias", list);
        return out;
    }

    /** Binds an unused serial to the user and grants its course. */
    private static JsonElement boundSn(Call c) throws Fail {
        JsonObject u = Account.user(c);
        JsonObject sn = Backend.store().first("sns", "sn", c.str("sn").toUpperCase());
        if (sn == null) {
            throw new Fail("序列号不存在");
        }
        if (!Account.str(sn, "user_id").isEmpty()) {
            throw new Fail("该序列号已被使用");
        }
        sn.addProperty("user_id", Account.str(u, "uid"));
        sn.addProperty("status", "1");
        JsonObject granted = Courses.grant(u.get("uid").getAsInt(), Integer.parseInt(Account.str(sn, "course_id")),
                Account.str(sn, "end_time"));
        JsonObject out = new JsonObject();
        out.addProperty("course_history_id", Account.str(sn, "id"));
        out.addProperty("course_id", Account.str(granted, "course_id"));
        out.addProperty("course_start_time", Account.str(granted, "start_time"));
        out.addProperty("course_end_time", Account.str(granted, "end_time"));
        out.addProperty("course_alias", Account.str(Backend.store().first("cData", "id", Account.str(sn, "course_id")), "name"));
        return out;
    }

    /** The join-class QR code of the user's class and the customer-service QR code. */
    private static JsonElement classQrcode(Call c) throws Fail {
        JsonObject u = Account.user(c);
        JsonObject group = new JsonObject();
        group.addProperty("class_id", Account.str(u, "class_id"));
        group.addProperty("name", Account.str(u, "school_name") + Account.str(u, "class_name"));
        group.addProperty("qrUrl", Backend.base() + "static/float_icon.png");
        group.addProperty("kfUrl", Backend.base() + "static/float_icon.png");
        JsonObject out = new JsonObject();
        out.add("group", group);
        return out;
    }

    /** Stores the region, school, class and version given on first login and clears the step. */
    private static JsonElement fillBase(Call c) throws Fail {
        JsonObject u = Account.user(c);
        String[][] fields = {{"province_id", "province_id"}, {"city_id", "city_id"}, {"zone_id", "zone_id"},
                {"school_id", "school"}, {"school_name", "school_name"}, {"school_type", "school_type"},
                {"grade_id", "grade_id"}, {"class_id", "class_id"}, {"version_id", "book_version_id"},
                {"version_alias_id", "version_alias_id"}};
        for (String[] f : fields) {
            u.addProperty(f[0], c.str(f[1]));
        }
        u.remove("base_steps");
        return new JsonObject();
    }
}
