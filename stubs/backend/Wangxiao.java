// Stand-in for the online-school (网校) server of com.beltemex: class calendars, lessons of a day,
// replays, entering a classroom, log-out and passwords, for students and teachers. Its users and
// weekly courses are in stubs/backend/data/wangxiao.json; a course has a lesson on each of its
// weekdays (1 = Monday) between from and to, and its replay is the video on the resource host that
// the course's md5 names. Requests carry the headers token, starttime and sign
// (SignUtils: md5(sha1(md5(sorted key+value) + md5(key) + starttime) + token)). Replies are plain
// {"code":0,...}; an unknown token gets -40666 (logged in elsewhere), a wrong sign 10002.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import backend.Backend.Call;

import static backend.Account.str;

/**
 * Loads wangxiao.json once into a static object and keeps sessions on its user rows: login writes
 * a fresh token there, signed finds the user by the token header and recomputes the sign from the
 * sorted form fields, the key and starttime before it runs the action, and exit removes the token.
 * Lessons are derived, not stored: an id is curriculumid × 100000 plus the day's epoch day, so
 * course 3 on epoch day 20000 gives 320000, which lessonOf splits back into 3 and 20000. The
 * lesson state, the replay video and entry to a classroom follow the current clock.
 */
public class Wangxiao {
    private static JsonObject data;

    static void register() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(
                    Backend.root.resolve("stubs/backend/data/wangxiao.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Backend.HANDLERS.put("student/Mycourse/studentCourseList", c -> signed(c, Wangxiao::calendar));
        Backend.HANDLERS.put("teacher/Personalcourse/teachCourseList", c -> signed(c, Wangxiao::calendar));
        Backend.HANDLERS.put("student/Mycourse/getLessonsByDate", c -> signed(c, Wangxiao::lessons));
        Backend.HANDLERS.put("teacher/Personalcourse/getLessonsByDate", c -> signed(c, Wangxiao::lessons));
        Backend.HANDLERS.put("student/Mycourse/getLessonsPlayback", c -> signed(c, (u, call) -> replay(call.str("toteachid"))));
        Backend.HANDLERS.put("teacher/Personalcourse/getPeriodinfo", c -> signed(c, Wangxiao::periodInfo));
        Backend.HANDLERS.put("student/Mycourse/intoClassroom", c -> signed(c, Wangxiao::classroom));
        Backend.HANDLERS.put("teacher/Personalcourse/intoClassroom", c -> signed(c, Wangxiao::classroom));
        Backend.HANDLERS.put("index/Login/exitLogin", c -> signed(c, Wangxiao::exit));
        Backend.HANDLERS.put("student/User/updateUserPass", c -> signed(c, Wangxiao::password));
        Backend.HANDLERS.put("teacher/Teacher/updatePass", c -> signed(c, Wangxiao::password));
    }

    /**
     * Logs a user in as the module's entry does and returns what it stores in WX_CONFIG (uid,
     * usertype, username, organid, token, key, imgurl), or null on a wrong name or password.
     */
    public static synchronized JsonObject login(String username, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "username").equals(username) && str(user, "password").equals(password)) {
                user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                JsonObject session = user.deepCopy();
                session.remove("password");
                session.addProperty("key", str(data, "key"));
                return session;
            }
        }
        return null;
    }

    public static synchronized String passwordOf(int uid) {
        return str(user(uid), "password");
    }

    interface Action {
        JsonObject act(JsonObject user, Call call);
    }

    private static synchronized JsonElement signed(Call c, Action action) {
        String token = c.exchange.getRequestHeaders().getFirst("token");
        JsonObject user = null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (!str(e.getAsJsonObject(), "token").isEmpty() && str(e.getAsJsonObject(), "token").equals(token)) {
                user = e.getAsJsonObject();
            }
        }
        if (user == null) {
            return reply(-40666, "您的账号已在别处登录");
        }
        Map<String, String> sorted = new TreeMap<>(c.form);
        StringBuilder flat = new StringBuilder();
        for (Map.Entry<String, String> field : sorted.entrySet()) {
            flat.append(field.getKey()).append(field.getValue());
        }
        String starttime = c.exchange.getRequestHeaders().getFirst("starttime");
        String sign = hash("MD5", hash("SHA-1", hash("MD5", flat.toString()) + hash("MD5", str(data, "key")) + starttime) + token);
        if (!sign.equals(c.exchange.getRequestHeaders().getFirst("sign"))) {
            return reply(10002, "签名错误");
        }
        return action.act(user, c);
    }

    private static JsonObject reply(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("info", info);
        return o;
    }

    private static String hash(String algorithm, String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject user(int uid) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean teacher(JsonObject user) {
        return user.get("usertype").getAsInt() == 2;
    }

    /** The user's courses with a lesson on the day, in the order of the data file. */
    private static List<JsonObject> coursesOn(JsonObject user, LocalDate day) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            boolean mine = teacher(user) ? str(course, "teacherid").equals(str(user, "uid"))
                    : course.getAsJsonArray("students").contains(user.get("uid"));
            if (mine && !day.isBefore(LocalDate.parse(str(course, "from"))) && !day.isAfter(LocalDate.parse(str(course, "to")))
                    && course.getAsJsonArray("weekdays").contains(new JsonPrimitive(day.getDayOfWeek().getValue()))) {
                found.add(course);
            }
        }
        return found;
    }

    /** The days of the month of "date" that have lessons, with their number of lessons. */
    private static JsonObject calendar(JsonObject user, Call c) {
        LocalDate first = LocalDate.parse(c.str("date")).withDayOfMonth(1);
        JsonArray days = new JsonArray();
        for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
            int num = coursesOn(user, day).size();
            if (num > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("timestr", day.toString());
                d.addProperty("year", String.valueOf(day.getYear()));
                d.addProperty("month", String.format("%02d", day.getMonthValue()));
                d.addProperty("day", String.format("%02d", day.getDayOfMonth()));
                d.addProperty("num", num);
                days.add(d);
            }
        }
        JsonArray months = new JsonArray();
        months.add(days);
        JsonObject out = reply(0, "");
        out.add("data", months);
        return out;
    }

    /** 0 before the lesson, 1 during it, 2 after it. */
    private static int state(JsonObject course, LocalDate day) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(day.atTime(LocalTime.parse(str(course, "starttime"))))) {
            return 0;
        }
        return now.isBefore(day.atTime(LocalTime.parse(str(course, "endtime")))) ? 1 : 2;
    }

    /** A lesson's id: its course and its day. */
    private static int lessonId(JsonObject course, LocalDate day) {
        return course.get("curriculumid").getAsInt() * 100000 + (int) day.toEpochDay();
    }

    private static JsonObject lesson(JsonObject user, JsonObject course, LocalDate day) {
        int sort = 0;
        for (LocalDate d = LocalDate.parse(str(course, "from")); !d.isAfter(day); d = d.plusDays(1)) {
            if (course.getAsJsonArray("weekdays").contains(new JsonPrimitive(d.getDayOfWeek().getValue()))) {
                sort++;
            }
        }
        JsonObject teacher = user(course.get("teacherid").getAsInt());
        JsonObject l = new JsonObject();
        int id = lessonId(course, day);
        int state = state(course, day);
        l.addProperty("id", id);
        l.addProperty("toteachid", id);
        l.addProperty("lessonsid", id);
        l.addProperty("schedulingid", course.get("curriculumid").getAsInt());
        l.addProperty("curriculumid", course.get("curriculumid").getAsInt());
        l.addProperty("organid", str(user, "organid"));
        l.addProperty("coursename", str(course, "coursename"));
        l.addProperty("gradename", str(course, "gradename"));
        l.addProperty("teacherid", str(course, "teacherid"));
        l.addProperty("teachername", str(teacher, "nickname"));
        l.addProperty("nickname", str(teacher, "nickname"));
        l.addProperty("periodsort", sort);
        l.addProperty("periodname", "第" + sort + "课");
        l.addProperty("starttime", str(course, "starttime"));
        l.addProperty("endtime", str(course, "endtime"));
        l.addProperty("type", 1);
        l.addProperty("buttonstatus", state);
        l.addProperty("classstatus", state == 0 ? 2 : state == 1 ? 1 : 0);
        l.addProperty("statusinfo", state == 0 ? "未开始" : state == 1 ? "上课中" : "已结束");
        l.addProperty("sum", course.getAsJsonArray("students").size());
        return l;
    }

    private static JsonObject lessons(JsonObject user, Call c) {
        LocalDate day = LocalDate.parse(c.str("date"));
        JsonArray list = new JsonArray();
        for (JsonObject course : coursesOn(user, day)) {
            list.add(lesson(user, course, day));
        }
        JsonObject page = new JsonObject();
        page.add("data", list);
        JsonObject out = reply(0, "");
        out.add("data", page);
        return out;
    }

    /** The lesson of the id, or null: its course and day, found by the id. */
    private static Object[] lessonOf(String toteachid) {
        int id;
        try {
            id = Integer.parseInt(toteachid);
        } catch (NumberFormatException e) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (course.get("curriculumid").getAsInt() == id / 100000) {
                return new Object[]{course, LocalDate.ofEpochDay(id % 100000)};
            }
        }
        return null;
    }

    /** The replay of a lesson; a lesson not yet over has no video. */
    private static JsonObject replay(String toteachid) {
        Object[] lesson = lessonOf(toteachid);
        if (lesson == null) {
            return reply(20001, "课节不存在");
        }
        JsonObject course = (JsonObject) lesson[0];
        LocalDate day = (LocalDate) lesson[1];
        JsonObject info = new JsonObject();
        info.addProperty("teachername", str(user(course.get("teacherid").getAsInt()), "nickname"));
        info.addProperty("starttime", day + " " + str(course, "starttime"));
        info.addProperty("lessonsname", str(course, "coursename"));
        JsonArray videos = new JsonArray();
        if (state(course, day) == 2) {
            JsonObject v = new JsonObject();
            String path = Backend.base() + "static/book/micro_lecture/mp4/" + str(course, "md5") + ".mp4";
            v.addProperty("playpath", path);
            v.addProperty("https_playpath", path);
            v.addProperty("duration", str(course, "duration"));
            v.addProperty("part", "1");
            v.addProperty("size", course.get("size").getAsLong());
            videos.add(v);
        }
        info.add("video", videos);
        JsonObject out = reply(0, "");
        out.add("data", info);
        return out;
    }

    private static JsonObject periodInfo(JsonObject user, Call c) {
        JsonObject out = replay(c.str("toteachtimeid"));
        if (out.has("data")) {
            JsonObject playback = new JsonObject();
            playback.add("data", out.remove("data"));
            JsonObject d = new JsonObject();
            d.add("playback", playback);
            out.add("data", d);
        }
        return out;
    }

    /** The room of a lesson in progress; before it starts the student waits for the teacher. */
    private static JsonObject classroom(JsonObject user, Call c) {
        Object[] lesson = lessonOf(c.str("toteachid"));
        if (lesson == null) {
            return reply(20001, "课节不存在");
        }
        int state = state((JsonObject) lesson[0], (LocalDate) lesson[1]);
        if (state != 1) {
            return reply(state == 0 ? -60016 : -1, state == 0 ? "请等待老师进入教室" : "课程已结束");
        }
        JsonObject url = new JsonObject();
        url.addProperty("serial", c.str("toteachid"));
        url.addProperty("username", str(user, "nickname"));
        url.addProperty("usertype", teacher(user) ? "0" : "2");
        url.addProperty("ts", System.currentTimeMillis() / 1000);
        JsonObject d = new JsonObject();
        d.add("urlParam", url);
        JsonObject out = reply(0, "");
        out.add("data", d);
        return out;
    }

    private static JsonObject exit(JsonObject user, Call c) {
        user.remove("token");
        return reply(0, "");
    }

    private static JsonObject password(JsonObject user, Call c) {
        String pass = c.str("newpass");
        if (pass.length() < 6 || !pass.equals(c.str("repass"))) {
            return reply(10003, "密码不符合要求");
        }
        user.addProperty("password", pass);
        return reply(0, "");
    }
}
