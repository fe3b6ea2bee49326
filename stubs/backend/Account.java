// Stand-in for the app's server: log-in, sessions, SMS codes, registration and passwords.
// Login answers carry the client's codes in "uid": >0 ok, -1 no such user, -2 disabled, -3 wrong
// password, -5 logged in on a PC, -9 cancelled, -101 not authorised (with app_auth.msg).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

import backend.Backend.Call;
import backend.Backend.Fail;

class Account {
    /** Passwords the server asks the user to change (MD5 of 123456, 111111, 000000). */
    private static final List<String> WEAK = Arrays.asList("e10adc3949ba59abbe56e057f20f883e",
            "96e79218965eb72c92a549dd5a330112", "670b14728ad9902aecba32e22fa4f6bd");

    /** The school grades' names, by their id (gid 1 to 12). */
    private static final String[] GRADE_NAMES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级",
            "九年级", "高一", "高二", "高三"};

    static void register() {
        Backend.HANDLERS.put("checkVersion", Account::checkVersion);
        Backend.HANDLERS.put("login", Account::login);
        Backend.HANDLERS.put("dynamicLogin", Account::dynamicLogin);
        Backend.HANDLERS.put("getDynamicPasswordCode", c -> sendCode(c, "login", true));
        Backend.HANDLERS.put("getResetPasswordCode", c -> sendCode(c, "reset", true));
        Backend.HANDLERS.put("getRegPhoneCode", c -> sendCode(c, "register", false));
        Backend.HANDLERS.put("getBoundCode", Account::boundCode);
        Backend.HANDLERS.put("verifyResetPasswordCode", c -> verifyCode(c, "reset"));
        Backend.HANDLERS.put("verifyPhoneRegisterCode", c -> verifyCode(c, "register"));
        Backend.HANDLERS.put("resetPassword", Account::resetPassword);
        Backend.HANDLERS.put("changePassword", Account::changePassword);
        Backend.HANDLERS.put("needModifyPassword", c -> new JsonPrimitive(String.valueOf(WEAK.contains(str(user(c), "password")))));
        Backend.HANDLERS.put("logout", Account::logout);
        Backend.HANDLERS.put("conncetionTest", Account::connectionTest);
        Backend.HANDLERS.put("getUserDetailInfo", Account::userDetail);
        Backend.HANDLERS.put("newPhoneRegister", Account::phoneRegister);
        Backend.HANDLERS.put("isUsernameExist", c -> obj("res", String.valueOf(byName(c.str("username")) != null)));
        Backend.HANDLERS.put("User/checkUsername.html", c -> new JsonPrimitive(byName(c.str("username")) == null));
        Backend.HANDLERS.put("User/snValidate.html", Account::snValidate);
        Backend.HANDLERS.put("User/registerBySn.html", Account::registerBySn);
    }

    static String str(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    static JsonObject obj(String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(field, value);
        return o;
    }

    static JsonObject byName(String name) {
        Store s = Backend.store();
        JsonObject u = s.first("users", "username", name.trim());
        return u != null ? u : s.first("users", "mobile", name.trim());
    }

    /** The caller's user, by userId / user_id / uid. */
    static JsonObject user(Call c) throws Fail {
        int uid = c.userId() != 0 ? c.userId() : Integer.parseInt("0" + c.str("uid").trim());
        JsonObject u = Backend.store().user(uid);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    /**
     * The last release in the store's "releases" table; with none stored the installed version (productVersion) is the
     * newest. is_validate "1": registration is open (LoginActivity shows its link).
     */
    private static JsonElement checkVersion(Call c) {
        List<JsonObject> releases = Backend.store().rows("releases");
        if (!releases.isEmpty()) {
            return releases.get(releases.size() - 1);
        }
        JsonObject out = obj("version", c.str("productVersion"));
        out.addProperty("force_update", "0");
        out.addProperty("is_validate", "1");
        out.addProperty("release_note", "");
        out.addProperty("release_time", "");
        out.addProperty("url", "");
        return out;
    }

    private static JsonElement login(Call c) {
        JsonObject u = byName(c.str("username"));
        if ("id".equals(c.str("password"))) {
            // the remembered user logs in again by its id (LoginActivity's auto-login)
            u = Backend.store().user(Integer.parseInt("0" + c.str("username").trim()));
            return u == null ? code(-1, null) : session(c, u);
        }
        if (u == null) {
            return code(-1, null);
        }
        if (str(u, "password").isEmpty() || !str(u, "password").equalsIgnoreCase(c.str("password"))) {
            return code(-3, u);
        }
        return session(c, u);
    }

    private static JsonElement dynamicLogin(Call c) throws Fail {
        if (!Backend.store().useCode("login", c.str("mobile"), c.str("code"))) {
            throw new Fail("验证码错误或已过期");
        }
        JsonObject u = Backend.store().first("users", "mobile", c.str("mobile"));
        return u == null ? code(-1, null) : session(c, u);
    }

    /** The login answer for a known user: a session (its token also the session cookie), or the code that refuses it. */
    private static JsonObject session(Call c, JsonObject u) {
        if ("disabled".equals(str(u, "state"))) {
            return code(-2, u);
        }
        if ("cancelled".equals(str(u, "state"))) {
            return code(-9, u);
        }
        if (u.has("on_pc") && u.get("on_pc").getAsBoolean()) {
            return code(-5, u);
        }
        if (!u.has("authorised") || !u.get("authorised").getAsBoolean()) {
            return code(-101, u);
        }
        int uid = u.get("uid").getAsInt();
        if (!u.has("first_login")) {
            u.addProperty("first_login", Store.now());
        }
        JsonObject out = code(uid, u);
        out.addProperty("token", Backend.store().newToken(uid));
        c.exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + str(out, "token") + "; Path=/");
        out.addProperty("username", str(u, "username"));
        out.addProperty("schoolType", str(u, "school_type"));
        out.add("base_steps", u.has("base_steps") ? u.get("base_steps") : new JsonArray());
        out.addProperty("use_mobile_login_tip", "0");
        out.addProperty("havedExpand", false);
        out.addProperty("boundedMobile", !str(u, "mobile").isEmpty());
        out.addProperty("isWeakPassword", WEAK.contains(str(u, "password")));
        return out;
    }

    private static JsonObject code(int uid, JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("uid", String.valueOf(uid));
        JsonObject auth = new JsonObject();
        // minutes of use allowed (AppAuthBean.app_time, an int); -1 for no limit, and for no user
        auth.addProperty("app_time", u == null ? -1 : Integer.parseInt(str(u, "app_time")));
        auth.addProperty("msg", uid == -101 ? "账号未授权，请联系学校或客服开通" : "");
        auth.addProperty("url", "");
        out.add("app_auth", auth);
        return out;
    }

    private static JsonElement sendCode(Call c, String purpose, boolean mustExist) throws Fail {
        String mobile = c.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        boolean exists = Backend.store().first("users", "mobile", mobile) != null;
        if (mustExist && !exists) {
            throw new Fail("该手机号未绑定账号");
        }
        if (!mustExist && exists) {
            throw new Fail("该手机号已注册");
        }
        Backend.store().newCode(purpose, mobile);
        return new JsonObject();
    }

    /**
     * A phone to bind: with verify_has_bound "1" one bound to another account is refused (the client shows the account
     * after the colon); with need_send_code "1" the code for "bind" is sent.
     */
    private static JsonElement boundCode(Call c) throws Fail {
        String mobile = c.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        JsonObject owner = Backend.store().first("users", "mobile", mobile);
        if ("1".equals(c.str("verify_has_bound")) && owner != null && c.userId() != owner.get("uid").getAsInt()) {
            throw new Fail("该手机号已注册账号：" + str(owner, "username"));
        }
        if ("1".equals(c.str("need_send_code"))) {
            Backend.store().newCode("bind", mobile);
        }
        return new JsonObject();
    }

    private static JsonElement verifyCode(Call c, String purpose) throws Fail {
        if (!Backend.store().useCode(purpose, c.str("mobile"), c.str("code"))) {
            throw new Fail("验证码错误或已过期");
        }
        // the next step (resetPassword, newPhoneRegister) may now act for this mobile once
        Backend.store().markVerified(purpose, c.str("mobile"));
        return new JsonObject();
    }

    private static JsonElement resetPassword(Call c) throws Fail {
        JsonObject u = Backend.store().first("users", "mobile", c.str("mobile"));
        if (u == null || !Backend.store().useVerified("reset", c.str("mobile"))) {
            throw new Fail("请先验证手机号");
        }
        u.addProperty("password", c.str("password").toLowerCase());
        JsonObject user = new JsonObject();
        user.addProperty("id", str(u, "uid"));
        user.addProperty("username", str(u, "username"));
        user.addProperty("name", str(u, "name"));
        JsonObject out = new JsonObject();
        out.add("user", user);
        return out;
    }

    private static JsonElement changePassword(Call c) throws Fail {
        JsonObject u = user(c);
        if (!str(u, "password").equalsIgnoreCase(c.str("oldPassword"))) {
            throw new Fail("原密码错误");
        }
        u.addProperty("password", c.str("password").toLowerCase());
        return new JsonObject();
    }

    private static JsonElement logout(Call c) throws Fail {
        Backend.store().endSession(user(c).get("uid").getAsInt());
        return new JsonObject();
    }

    /** The heartbeat: status 0 when the session was ended or replaced by a later log-in. */
    private static JsonElement connectionTest(Call c) throws Fail {
        if (!Backend.store().tokenValid(user(c).get("uid").getAsInt(), c.str("token"))) {
            throw new Fail("账号已在其他设备登录");
        }
        return obj("update_interval", "1800");
    }

    private static JsonElement userDetail(Call c) throws Fail {
        JsonObject u = user(c);
        JsonObject info = new JsonObject();
        String[][] fields = {{"user_id", "uid"}, {"username", "username"}, {"name", "name"}, {"mobile", "mobile"},
                {"pid", "province_id"}, {"pname", "province_name"}, {"cid", "city_id"}, {"cname", "city_name"},
                {"zid", "zone_id"}, {"zname", "zone_name"}, {"sid", "school_id"}, {"sname", "school_name"},
                {"gid", "gid"}, {"czid", "class_id"}, {"czname", "class_name"}, {"grade_id", "grade_id"}, {"version_id", "version_id"},
                {"version_alias_id", "version_alias_id"}, {"vaname", "version_alias_name"}, {"book_id", "book_id"},
                {"unit_id", "unit_id"}, {"version_school_type", "school_type"}, {"state", "school_type"}};
        for (String[] f : fields) {
            info.addProperty(f[0], str(u, f[1]));
        }
        String gid = str(u, "gid");
        info.addProperty("gname", gid.matches("[1-9]|1[0-2]") ? GRADE_NAMES[Integer.parseInt(gid) - 1] : "");
        // "2": the username was given by the system and may be changed once (AccountSecurityActivity)
        info.addProperty("status", str(u, "status").isEmpty() ? "1" : str(u, "status"));
        info.add("sns", Store.array(Backend.store().find("sns", "user_id", str(u, "uid"))));
        JsonObject out = new JsonObject();
        out.add("user_info", info);
        return out;
    }

    private static JsonElement phoneRegister(Call c) throws Fail {
        String mobile = c.str("mobile");
        if (!Backend.store().useVerified("register", mobile)) {
            throw new Fail("请先验证手机号");
        }
        JsonObject u = newUser(mobile, "", c.str("name"));
        String[][] fields = {{"province_id", "province_id"}, {"city_id", "city_id"}, {"zone_id", "zone_id"},
                {"school_id", "school"}, {"school_name", "school_name"}, {"grade_id", "grade_id"},
                {"class_id", "class_id"}, {"class_name", "class_name"}, {"version_id", "book_version_id"},
                {"version_alias_id", "version_alias_id"}};
        for (String[] f : fields) {
            u.addProperty(f[0], c.str(f[1]));
        }
        u.addProperty("mobile", mobile);
        u.addProperty("status", "2");
        JsonObject sn = Backend.store().first("sns", "sn", c.str("sn").toUpperCase());
        if (sn != null && str(sn, "user_id").isEmpty()) {
            sn.addProperty("user_id", str(u, "uid"));
            sn.addProperty("status", "1");
            Courses.grant(u.get("uid").getAsInt(), Integer.parseInt(str(sn, "course_id")), str(sn, "end_time"));
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", str(u, "uid"));
        user.addProperty("username", str(u, "username"));
        user.addProperty("name", str(u, "name"));
        user.addProperty("use_mobile_login_tip", 0);
        JsonObject out = new JsonObject();
        out.add("user", user);
        return out;
    }

    /** A new enabled, authorised student with the free course 1. */
    static JsonObject newUser(String username, String password, String name) {
        Store s = Backend.store();
        int uid = 1000;
        for (JsonObject u : s.rows("users")) {
            uid = Math.max(uid, u.get("uid").getAsInt());
        }
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid + 1);
        u.addProperty("username", username);
        u.addProperty("password", password.toLowerCase());
        u.addProperty("name", name);
        u.addProperty("state", "normal");
        u.addProperty("authorised", true);
        u.addProperty("school_type", "2");
        u.addProperty("app_time", "-1");
        u.addProperty("unit_id", "00000201");
        u.addProperty("book_id", "1");
        s.rows("users").add(u);
        Courses.grant(uid + 1, 1, "2099-12-31 23:59:59");
        return u;
    }

    /** User/snValidate.html: a serial number that exists and is not used yet. */
    private static JsonElement snValidate(Call c) {
        JsonObject sn = Backend.store().first("sns", "sn", c.str("sn").toUpperCase());
        if (sn == null) {
            return status("0", "序列号不存在");
        }
        return str(sn, "user_id").isEmpty() ? status("1", "该序列号可以使用") : status("0", "该序列号已被使用");
    }

    /** User/registerBySn.html: a new user on an unused serial number, which grants its course. */
    private static JsonElement registerBySn(Call c) {
        JsonObject sn = Backend.store().first("sns", "sn", c.str("rbs_sn").toUpperCase());
        if (sn == null || !str(sn, "user_id").isEmpty()) {
            return status("0", "序列号无效或已被使用");
        }
        if (c.str("rbs_username").isEmpty() || byName(c.str("rbs_username")) != null) {
            return status("0", "用户名已存在");
        }
        if (!c.str("rbs_password").equals(c.str("rbs_repassword"))) {
            return status("0", "两次密码不一致");
        }
        JsonObject u = newUser(c.str("rbs_username"), c.str("rbs_password"), c.str("rbs_name"));
        String[][] fields = {{"province_id", "rbs_province"}, {"city_id", "rbs_city"}, {"zone_id", "rbs_zone"},
                {"school_name", "rbs_schoolName"}, {"grade_id", "rbs_grade"}, {"class_id", "rbs_class"},
                {"class_name", "rbs_className"}, {"mobile", "rbs_phone"}, {"version_id", "rbs_version"}};
        for (String[] f : fields) {
            u.addProperty(f[0], c.str(f[1]));
        }
        sn.addProperty("user_id", str(u, "uid"));
        sn.addProperty("status", "1");
        Courses.grant(u.get("uid").getAsInt(), Integer.parseInt(str(sn, "course_id")), str(sn, "end_time"));
        return status("1", "注册成功");
    }

    private static JsonObject status(String status, String info) {
        JsonObject out = obj("status", status);
        out.addProperty("info", info);
        return out;
    }
}
