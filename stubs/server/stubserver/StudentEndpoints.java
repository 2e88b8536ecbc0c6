/*
 * The stand-in server's endpoints of the student area: classes, enrolled students and their cards,
 * the warning list, prospects and their follow-ups, footprints and a student's lesson records.
 * Tables (rows are field maps with an auto "id"):
 *   classes     {tenantId, coachId, areaId, className, classTime, classLocation}        (classId = id)
 *   students    {tenantId, classId ("" = none), areaId, coachId, studentName, phone, gender "1"/"2",
 *                birthday, height, weight, headPicUrl, userId, handsensorNum, handsensorBound,
 *                classLevel 1..3, inDate, channel}                                       (studentId = id)
 *   cards       {tenantId, studentId, coachId, cardType "lesson"|"month"|"year", cardName, lenssonCount,
 *                remainCounts, fee, buyDate, beginTime, endTime (= finalEndTime), largess}
 *               A lesson card is valid while remainCounts > 0 and endTime is not past; a month or
 *               year card while endTime is not past. Roll call deducts from remainCounts.
 *   potentials  {tenantId, coachId, studentName, phone, gender, birthday, height, weight, identityNum,
 *                school, address, channel, channelRemark, customerState, headPicUrl, followState
 *                "0".."4", followDate, nextDate}   ids from POTENTIAL_BASE + n, apart from students'
 *   follows     {potentialId, coachId, followName, info, followState, followChange, followDate, nextDate}
 *   experiences {tenantId, studentName, phone, gender, birthday, potentialId ("" = not claimed), coachId}
 *               trial-experience records; a coach claims one by scanning its QR code and so gets
 *               its prospect
 *   footprints  {studentId, coachId, content, footprintDate "yyyy-MM-dd HH:mm:ss", itemType "nor"|"sen",
 *                medias [{mediaType MEDIA_IMG|MEDIA_VIDEO, mediaUrl, mediaMp4Url, thumbnailUrl, width, height
 *                (the file's own size, left out when unknown), ...}],
 *                handSensorDataId, handSensorData {...}}   other areas add rows through addFootprint
 * Read from the attendance area: lessons {className, lessonDate, beginTime, endTime, location} and
 * studentAttendance {lessonId, studentId, state} (states "1".."3" attended, "4" absent).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.map;

class StudentEndpoints {

    /** mediaType of a photo footprint (the app's GetFootPrintsResponse...MEDIA_TYPE_IMG). */
    public static final String MEDIA_IMG = "1";
    /** mediaType of a video footprint: anything but MEDIA_IMG. */
    public static final String MEDIA_VIDEO = "2";

    /** Prospect ids start above this, so they never meet a student id. */
    static final int POTENTIAL_BASE = 5000;

    private static final String[] FOLLOW_STATES = {"待跟进", "跟进中", "已约课", "已试听", "已失效"};

    /** A 1x1 PNG, the picture of the seeded photo footprints. */
    private static final byte[] PIXEL_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static void register(StubServer s) {
        s.onReset(() -> seed(s));
        Store st = s.store;

        // ---- classes and rosters ----
        s.post("coach/classes", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            List<Object> classes = new ArrayList<>();
            for (Map<String, Object> c : st.where("classes", c -> same(c.get("coachId"), coach.get("id")))) {
                classes.add(classJson(c));
            }
            return page(classes, r);
        });
        s.post("coach/students", r -> {
            Map<String, Object> clazz = st.get("classes", "id", r.need("classId"), "班级不存在");
            List<Object> students = new ArrayList<>();
            for (Map<String, Object> row : st.where("students", x -> same(x.get("classId"), clazz.get("id")))) {
                students.add(studentJson(st, row));
            }
            return map("totalCount", students.size(), "students", page(students, r));
        });
        s.post("coach/getStudentByIds", r -> {
            List<Object> students = new ArrayList<>();
            for (String id : r.need("studentIds").split(",")) {
                Map<String, Object> row = id.trim().isEmpty() ? null : st.find("students", "id", id.trim());
                if (row != null) {
                    students.add(studentJson(st, row));
                }
            }
            return students;
        });
        s.post("coach/addStudent", r -> {
            Map<String, Object> clazz = st.get("classes", "id", r.need("classId"), "班级不存在");
            String name = r.need("studentName");
            // The roster's add screen sends its gender spinner's position (0 男, 1 女); students keep 1 男, 2 女.
            String gender = String.valueOf(number(r.p("gender")) + 1);
            Map<String, Object> row = newStudent(st, clazz.get("tenantId"), clazz.get("areaId"), clazz.get("coachId"), name,
                    r.p("phoneNumber"), gender, r.p("birthday"), number(r.p("height")), number(r.p("weight")));
            row.put("classId", clazz.get("id"));
            row.put("headPicUrl", r.p("icon"));
            return map("studentId", String.valueOf(row.get("id")), "gender", gender);
        });
        s.post("coach/putStudentInClass", r -> {
            Map<String, Object> clazz = st.get("classes", "id", r.need("classId"), "班级不存在");
            Map<String, Object> row = st.get("students", "id", r.need("studentId"), "学员不存在");
            row.put("classId", clazz.get("id"));
            return "";
        });
        s.post("coach/removeStudent", r -> {
            Map<String, Object> row = st.get("students", "id", r.need("studentId"), "学员不存在");
            if (!same(row.get("classId"), r.need("classId"))) {
                throw new StubServer.Refusal("该学员不在此班级");
            }
            row.put("classId", "");
            return "";
        });
        s.post("coach/editStudent", r -> {
            Map<String, Object> row = anyStudent(st, r.need("studentId"));
            if (r.fields.containsKey("studentName")) {
                if (r.p("studentName").trim().isEmpty()) {
                    throw new StubServer.Refusal("学员姓名不能为空");
                }
                row.put("studentName", r.p("studentName").trim());
            }
            if (r.fields.containsKey("phoneNumber")) {
                row.put("phone", r.p("phoneNumber"));
            }
            if (r.fields.containsKey("gender")) {
                row.put("gender", r.p("gender"));
            }
            if (r.fields.containsKey("birthday")) {
                row.put("birthday", r.p("birthday"));
            }
            if (r.fields.containsKey("height")) {
                row.put("height", number(r.p("height")));
            }
            if (r.fields.containsKey("weight")) {
                row.put("weight", number(r.p("weight")));
            }
            if (r.fields.containsKey("handsensorNum")) {
                row.put("handsensorNum", r.p("handsensorNum"));
            }
            if (r.fields.containsKey("classLevel")) {
                row.put("classLevel", number(r.p("classLevel")));
            }
            return "";
        });
        s.post("coach/uploadStudentIcon", r -> {
            StubServer.Part icon = r.file("icon");
            if (icon == null || icon.bytes.length == 0) {
                throw new StubServer.Refusal("请选择图片");
            }
            String url = s.keepFile(icon.fileName, icon.bytes);
            // The picture belongs to the student whose account is targetUserId; adding screens
            // send none and keep the URL for the student they create.
            String target = r.p("targetUserId");
            if (!target.isEmpty()) {
                Map<String, Object> row = st.find("students", "userId", target);
                if (row == null) {
                    throw new StubServer.Refusal("学员不存在");
                }
                row.put("headPicUrl", url);
            }
            return map("iconPath", url);
        });
        s.post("coach/getAreaList", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            List<Object> areas = new ArrayList<>();
            for (Map<String, Object> a : st.where("areas", a -> same(a.get("tenantId"), coach.get("tenantId")))) {
                areas.add(map("areaId", String.valueOf(a.get("id")), "areaName", a.get("areaName")));
            }
            return areas;
        });

        // ---- enrolled students and cards ----
        s.post("coach/allStudents", r -> {
            String tenantId = r.need("tenantId");
            String name = r.p("name").trim();
            String areaId = r.p("areaId");
            List<Object> students = new ArrayList<>();
            for (Map<String, Object> row : st.where("students", x -> same(x.get("tenantId"), tenantId))) {
                if ((areaId.isEmpty() || "0".equals(areaId) || same(row.get("areaId"), areaId))
                        && String.valueOf(row.get("studentName")).contains(name)) {
                    students.add(studentJson(st, row));
                }
            }
            return map("totalCount", students.size(), "students", page(students, r));
        });
        s.post("coach/saveStudent", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            String name = r.need("name").trim();
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new StubServer.Refusal("手机号格式不正确");
            }
            // New students go to the tenant's first campus until they are put in a class.
            Map<String, Object> area = st.where("areas", a -> same(a.get("tenantId"), coach.get("tenantId"))).get(0);
            Map<String, Object> row = newStudent(st, coach.get("tenantId"), area.get("id"), coach.get("id"), name, phone,
                    "1", "", 0, 0);
            row.put("inDate", r.p("inDate"));
            row.put("channel", r.p("channel"));
            return map("studentId", String.valueOf(row.get("id")));
        });
        s.post("studentCard/save", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            Map<String, Object> student = st.get("students", "id", r.need("studentId"), "学员不存在");
            String type = r.need("cardType");
            String begin = r.need("beginTime");
            String end = r.need("endTime");
            if (!type.equals("lesson") && !type.equals("month") && !type.equals("year")) {
                throw new StubServer.Refusal("卡类型不正确");
            }
            if (end.compareTo(begin) < 0) {
                throw new StubServer.Refusal("结束时间不能早于起始时间");
            }
            int lessons = number(r.p("lenssonCount"));
            double fee = Double.parseDouble(r.need("payFeeStr"));
            if (lessons < 0 || fee < 0) {
                throw new StubServer.Refusal("课次或金额不正确");
            }
            Map<String, Object> card = newCard(st, student, coach.get("id"), type, lessons, lessons, (int) Math.round(fee),
                    r.p("buyDate").isEmpty() ? today(0) : r.p("buyDate"), begin, end);
            card.put("largess", r.p("largess"));
            return map("cardId", String.valueOf(card.get("id")));
        });
        s.post("studentCard/cardList", r -> {
            String studentId = r.need("studentId");
            List<Map<String, Object>> cards = st.where("cards", c -> same(c.get("studentId"), studentId));
            cards.sort((a, b) -> String.valueOf(b.get("buyDate")).compareTo(String.valueOf(a.get("buyDate"))));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : cards) {
                list.add(map("cardType", c.get("cardType"), "cardTypeName", c.get("cardName"),
                        "beginTime", c.get("beginTime"), "finalEndTime", c.get("endTime"), "fee", c.get("fee"),
                        "buyDate", c.get("buyDate"), "finalLenssonCount", c.get("lenssonCount"),
                        "remainCounts", c.get("remainCounts")));
            }
            return list;
        });
        s.post("studentCard/getWarnList", r -> {
            String tenantId = r.need("tenantId");
            int remainCounts = number(r.p("remainCounts"));
            int remainDays = number(r.p("remainDays"));
            if (remainCounts <= 0 && remainDays <= 0) {
                throw new StubServer.Refusal("请选择预警条件");
            }
            String name = r.p("name").trim();
            String areaId = r.p("areaId");
            List<Object> students = new ArrayList<>();
            for (Map<String, Object> row : st.where("students", x -> same(x.get("tenantId"), tenantId))) {
                if (!(areaId.isEmpty() || "0".equals(areaId) || same(row.get("areaId"), areaId))
                        || !String.valueOf(row.get("studentName")).contains(name)) {
                    continue;
                }
                Map<String, Object> card = currentCard(st, row.get("id"));
                if (card == null) {
                    continue;
                }
                boolean warn = remainCounts > 0
                        ? "lesson".equals(card.get("cardType")) && (int) card.get("remainCounts") < remainCounts
                        : daysUntil(String.valueOf(card.get("endTime"))) < remainDays;
                if (warn) {
                    students.add(studentJson(st, row));
                }
            }
            return map("totalCount", students.size(), "students", page(students, r));
        });
        s.post("attendanceStudent/getStudentAttendances", r -> {
            String studentId = r.need("studentId");
            List<Object> lessons = new ArrayList<>();
            for (Map<String, Object> a : st.where("studentAttendance", a -> same(a.get("studentId"), studentId))) {
                String state = String.valueOf(a.get("state"));
                Map<String, Object> lesson = st.find("lessons", "id", a.get("lessonId"));
                if (lesson != null && ("1".equals(state) || "2".equals(state) || "3".equals(state))) {
                    lessons.add(map("className", lesson.get("className"), "lessonDate", lesson.get("lessonDate"),
                            "beginTime", lesson.get("beginTime"), "endTime", lesson.get("endTime"),
                            "location", lesson.get("location")));
                }
            }
            return lessons;
        });

        // ---- prospects ----
        s.post("potential/getStudentList", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            String name = r.p("name").trim();
            List<Map<String, Object>> rows = st.where("potentials", p -> same(p.get("tenantId"), coach.get("tenantId"))
                    && String.valueOf(p.get("studentName")).contains(name));
            Collections.reverse(rows);
            List<Object> students = new ArrayList<>();
            for (Map<String, Object> p : rows) {
                students.add(potentialJson(st, p));
            }
            return map("totalCount", students.size(), "students", page(students, r));
        });
        s.post("potential/saveStudent", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            String name = r.need("name").trim();
            String phone = r.need("phone").trim();
            Map<String, Object> p = r.p("id").isEmpty() ? newPotential(st, coach, name, phone)
                    : st.get("potentials", "id", r.p("id"), "潜在学员不存在");
            p.put("studentName", name);
            p.put("phone", phone);
            for (String f : new String[]{"gender", "birthday", "identityNum", "school", "address", "channel",
                    "channelRemark", "customerState", "headPicUrl"}) {
                if (r.fields.containsKey(f)) {
                    p.put(f, r.p(f));
                }
            }
            if (r.fields.containsKey("height")) {
                p.put("height", number(r.p("height")));
            }
            if (r.fields.containsKey("weight")) {
                p.put("weight", number(r.p("weight")));
            }
            return map("id", String.valueOf(p.get("id")));
        });
        s.post("potential/saveFollow", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            Map<String, Object> p = st.get("potentials", "id", r.need("studentId"), "潜在学员不存在");
            String info = r.need("info").trim();
            String state = r.need("followState");
            if (!state.matches("[0-4]")) {
                throw new StubServer.Refusal("跟进状态不正确");
            }
            String before = FOLLOW_STATES[Integer.parseInt(String.valueOf(p.get("followState")))];
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
            Map<String, Object> follow = st.insert("follows", map("potentialId", p.get("id"), "coachId", coach.get("id"),
                    "followName", coach.get("name"), "info", info, "followState", state,
                    "followChange", before + "→" + FOLLOW_STATES[Integer.parseInt(state)], "followDate", now,
                    "nextDate", r.p("nextDate")));
            p.put("followState", state);
            p.put("followDate", now);
            p.put("nextDate", r.p("nextDate"));
            return followJson(follow);
        });
        s.post("potential/getFollowList", r -> {
            String studentId = r.need("studentId");
            // Oldest first: the app turns the list round and puts a new record on top.
            List<Map<String, Object>> rows = st.where("follows", f -> same(f.get("potentialId"), studentId));
            List<Object> follows = new ArrayList<>();
            for (Map<String, Object> f : rows) {
                follows.add(followJson(f));
            }
            return follows;
        });
        s.post("promotion/experience", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            Map<String, Object> record = st.find("experiences", "id", r.need("recordId"));
            if (record == null || !same(record.get("tenantId"), coach.get("tenantId"))) {
                throw new StubServer.Refusal("体验记录不存在");
            }
            Map<String, Object> p = st.find("potentials", "id", record.get("potentialId"));
            if (p == null) {
                p = newPotential(st, coach, (String) record.get("studentName"), (String) record.get("phone"));
                p.put("gender", record.get("gender"));
                p.put("birthday", record.get("birthday"));
                // source 举办活动, intention 体验课程
                p.put("channel", "4");
                p.put("customerState", "3");
                record.put("potentialId", p.get("id"));
                record.put("coachId", coach.get("id"));
            }
            return potentialJson(st, p);
        });

        // ---- footprints ----
        StubServer.Handler footPrints = r -> {
            String studentId = r.need("studentId");
            List<Map<String, Object>> rows = st.where("footprints", f -> same(f.get("studentId"), studentId));
            rows.sort((a, b) -> String.valueOf(b.get("footprintDate")).compareTo(String.valueOf(a.get("footprintDate"))));
            Set<String> days = new LinkedHashSet<>();
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> f : rows) {
                days.add(String.valueOf(f.get("footprintDate")).substring(0, 10));
                items.add(footprintJson(f));
            }
            // Newest first overall; each page is sent oldest first, the order the app turns round.
            List<Object> pageItems = page(items, r);
            Collections.reverse(pageItems);
            return map("totalCount", items.size(), "totalDayCount", days.size(), "footPrints", pageItems);
        };
        s.post("coach/footPrintsByPage", footPrints);
        s.post("coach/footPrints", footPrints);
        s.post("coach/removeFootprint", r -> {
            Map<String, Object> f = st.get("footprints", "id", r.need("footprintItemId"), "成长轨迹不存在");
            st.table("footprints").remove(f);
            return "";
        });
    }

    // ---- helpers other areas may call ----

    /** Adds a footprint row for a student and answers it. */
    public static Map<String, Object> addFootprint(Store st, Object studentId, Object coachId, String footprintDate,
                                                   String content, String itemType, List<Object> medias,
                                                   Object handSensorDataId, Map<String, Object> handSensorData) {
        return st.insert("footprints", map("studentId", studentId, "coachId", coachId, "content", content,
                "footprintDate", footprintDate, "itemType", itemType, "medias", medias == null ? new ArrayList<>() : medias,
                "handSensorDataId", handSensorDataId == null ? 0 : handSensorDataId, "handSensorData", handSensorData,
                "createTime", System.currentTimeMillis()));
    }

    /** One media of a footprint, mediaType MEDIA_IMG or MEDIA_VIDEO, with the size of its file when known. */
    public static Map<String, Object> media(String mediaType, String mediaUrl, String thumbnailUrl, String mediaTime,
                                            byte[] file) {
        Map<String, Object> m = map("mediaType", mediaType, "mediaUrl", mediaUrl,
                "mediaMp4Url", MEDIA_VIDEO.equals(mediaType) ? mediaUrl : "", "thumbnailUrl", thumbnailUrl,
                "mediaTime", mediaTime, "mediaOrder", "1");
        int[] size = Media.size(file);
        if (size != null) {
            m.put("width", String.valueOf(size[0]));
            m.put("height", String.valueOf(size[1]));
        }
        return m;
    }

    /** The student's valid card that ends last, or null: what the app shows as the student's card. */
    public static Map<String, Object> currentCard(Store st, Object studentId) {
        Map<String, Object> best = null;
        for (Map<String, Object> c : st.where("cards", c -> same(c.get("studentId"), studentId))) {
            boolean valid = String.valueOf(c.get("endTime")).compareTo(today(0)) >= 0
                    && (!"lesson".equals(c.get("cardType")) || (int) c.get("remainCounts") > 0);
            if (valid && (best == null || String.valueOf(c.get("endTime")).compareTo(String.valueOf(best.get("endTime"))) > 0)) {
                best = c;
            }
        }
        return best;
    }

    /** A student as the app's StudentsBean reads it. */
    public static Map<String, Object> studentJson(Store st, Map<String, Object> row) {
        Map<String, Object> tenant = st.find("tenants", "id", row.get("tenantId"));
        Map<String, Object> area = st.find("areas", "id", row.get("areaId"));
        Map<String, Object> card = currentCard(st, row.get("id"));
        int absence = 0;
        for (Map<String, Object> a : st.where("studentAttendance", a -> same(a.get("studentId"), row.get("id")))) {
            if ("4".equals(String.valueOf(a.get("state")))) {
                absence++;
            }
        }
        Map<String, Object> m = map("studentId", String.valueOf(row.get("id")), "studentName", row.get("studentName"),
                "phoneNumber", row.get("phone"), "gender", row.get("gender"), "birthday", row.get("birthday"),
                "headPicUrl", row.get("headPicUrl"), "height", row.get("height"), "weight", row.get("weight"),
                "userId", row.get("userId"), "areaName", area == null ? "" : area.get("areaName"),
                "absenceCount", absence, "handsensorBound", row.get("handsensorBound"),
                "handsensorNum", row.get("handsensorNum"), "classId", String.valueOf(row.get("classId")),
                "coachId", String.valueOf(row.get("coachId")), "tenantId", String.valueOf(row.get("tenantId")),
                "tenantName", tenant == null ? "" : tenant.get("name"), "tenantPic", tenant == null ? "" : tenant.get("pic"),
                "classLevel", row.get("classLevel"), "channel", row.get("channel"), "type", "",
                "school", "", "address", "", "channelRemark", "", "customerState", "", "identityNum", "",
                "followState", "", "followDate", "", "nextDate", "");
        if (card == null) {
            m.putAll(map("cardId", "", "cardState", "0", "feeType", "", "remainCounts", "", "finalEndTime", "",
                    "cardName", "", "remainFee", ""));
        } else {
            boolean lesson = "lesson".equals(card.get("cardType"));
            int fee = (int) card.get("fee");
            double remainFee;
            if (lesson) {
                int total = Math.max(1, (int) card.get("lenssonCount"));
                remainFee = fee * (double) (int) card.get("remainCounts") / total;
            } else {
                int total = Math.max(1, daysBetween(String.valueOf(card.get("beginTime")), String.valueOf(card.get("endTime"))));
                remainFee = fee * (double) Math.min(total, Math.max(0, daysUntil(String.valueOf(card.get("endTime"))))) / total;
            }
            m.putAll(map("cardId", String.valueOf(card.get("id")), "cardState", "1", "feeType", lesson ? "1" : "2",
                    "remainCounts", lesson ? String.valueOf(card.get("remainCounts")) : "",
                    "finalEndTime", card.get("endTime"), "cardName", card.get("cardName"),
                    "remainFee", String.format(Locale.US, "%.2f", remainFee)));
        }
        return m;
    }

    // ---- private helpers ----

    private static Map<String, Object> classJson(Map<String, Object> c) {
        return map("classId", String.valueOf(c.get("id")), "className", c.get("className"), "classTime", c.get("classTime"),
                "classLocation", c.get("classLocation"), "tenantId", String.valueOf(c.get("tenantId")));
    }

    private static Map<String, Object> potentialJson(Store st, Map<String, Object> p) {
        Map<String, Object> tenant = st.find("tenants", "id", p.get("tenantId"));
        return map("studentId", String.valueOf(p.get("id")), "studentName", p.get("studentName"),
                "phoneNumber", p.get("phone"), "gender", p.get("gender"), "birthday", p.get("birthday"),
                "headPicUrl", p.get("headPicUrl"), "height", p.get("height"), "weight", p.get("weight"),
                "userId", "", "areaName", "", "absenceCount", 0, "handsensorBound", "", "handsensorNum", "",
                "classId", "", "coachId", String.valueOf(p.get("coachId")), "tenantId", String.valueOf(p.get("tenantId")),
                "tenantName", tenant == null ? "" : tenant.get("name"), "tenantPic", "", "cardId", "", "cardState", "0",
                "feeType", "", "remainCounts", "", "finalEndTime", "", "cardName", "", "school", p.get("school"),
                "address", p.get("address"), "channel", p.get("channel"), "channelRemark", p.get("channelRemark"),
                "type", "", "customerState", p.get("customerState"), "followState", p.get("followState"),
                "followDate", p.get("followDate"), "nextDate", p.get("nextDate"), "identityNum", p.get("identityNum"),
                "classLevel", 1, "remainFee", "");
    }

    private static Map<String, Object> followJson(Map<String, Object> f) {
        return map("id", f.get("id"), "followName", f.get("followName"), "info", f.get("info"),
                "followState", f.get("followState"), "followChange", f.get("followChange"),
                "followDate", f.get("followDate"), "nextDate", f.get("nextDate"));
    }

    private static Map<String, Object> footprintJson(Map<String, Object> f) {
        List<Object> medias = new ArrayList<>();
        int order = 0;
        for (Object o : (List<?>) f.get("medias")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = new java.util.LinkedHashMap<>((Map<String, Object>) o);
            m.put("mediaId", f.get("id") + "-" + (++order));
            m.put("footprintItemId", String.valueOf(f.get("id")));
            m.put("createTime", String.valueOf(f.get("createTime")));
            medias.add(m);
        }
        return map("id", String.valueOf(f.get("id")), "content", f.get("content"), "coachId", f.get("coachId"),
                "studentId", f.get("studentId"), "footprintDate", f.get("footprintDate"), "createTime", f.get("createTime"),
                "updateTime", f.get("createTime"), "isThumbup", "0", "handSensorDataId", f.get("handSensorDataId"),
                "itemType", f.get("itemType"), "footprintId", f.get("id"), "handSensorData", f.get("handSensorData"),
                "medias", medias);
    }

    /** A student or a prospect by id; refused when neither. */
    private static Map<String, Object> anyStudent(Store st, String id) {
        Map<String, Object> row = st.find("students", "id", id);
        if (row == null) {
            row = st.find("potentials", "id", id);
        }
        if (row == null) {
            throw new StubServer.Refusal("学员不存在");
        }
        return row;
    }

    private static Map<String, Object> newStudent(Store st, Object tenantId, Object areaId, Object coachId, String name,
                                                  String phone, String gender, String birthday, int height, int weight) {
        Map<String, Object> row = st.insert("students", map("tenantId", tenantId, "classId", "", "areaId", areaId,
                "coachId", coachId, "studentName", name, "phone", phone, "gender", gender.isEmpty() ? "1" : gender,
                "birthday", birthday, "height", height, "weight", weight, "headPicUrl", "", "handsensorNum", "",
                "handsensorBound", "", "classLevel", 1, "inDate", today(0), "channel", ""));
        row.put("userId", String.valueOf(100000 + (int) row.get("id")));
        return row;
    }

    private static Map<String, Object> newCard(Store st, Map<String, Object> student, Object coachId, String type,
                                               int lessons, int remain, int fee, String buyDate, String begin, String end) {
        String name = "lesson".equals(type) ? "次卡" : "month".equals(type) ? "月卡" : "年卡";
        return st.insert("cards", map("tenantId", student.get("tenantId"), "studentId", student.get("id"),
                "coachId", coachId, "cardType", type, "cardName", name, "lenssonCount", lessons, "remainCounts", remain,
                "fee", fee, "buyDate", buyDate, "beginTime", begin, "endTime", end, "largess", "0"));
    }

    private static Map<String, Object> newPotential(Store st, Map<String, Object> coach, String name, String phone) {
        Map<String, Object> p = st.insert("potentials", map("tenantId", coach.get("tenantId"), "coachId", coach.get("id"),
                "studentName", name, "phone", phone, "gender", "0", "birthday", "", "height", 0, "weight", 0,
                "identityNum", "", "school", "", "address", "", "channel", "", "channelRemark", "",
                "customerState", "", "headPicUrl", "", "followState", "0", "followDate", "", "nextDate", ""));
        p.put("id", POTENTIAL_BASE + (int) p.get("id"));
        return p;
    }

    private static List<Object> page(List<Object> all, StubServer.Req r) {
        int current = Math.max(1, number(r.p("currentPage")));
        int size = number(r.p("pageSize"));
        if (size <= 0) {
            return all;
        }
        int from = Math.min(all.size(), (current - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static int number(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Today plus the days, as yyyy-MM-dd. */
    static String today(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static int daysUntil(String date) {
        return daysBetween(today(0), date);
    }

    private static int daysBetween(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return (int) Math.round((f.parse(to).getTime() - f.parse(from).getTime()) / 86400000.0);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    // ---- demo data: tenant 1, coach 1, areas 1 and 2 ----

    private static void seed(StubServer s) {
        Store st = s.store;
        Object tenant = 1;
        Object coach = 1;
        Map<String, Object> c1 = st.insert("classes", map("tenantId", tenant, "coachId", coach, "areaId", 1,
                "className", "周六少儿篮球初级班", "classTime", "周六 09:00-10:30", "classLocation", "总校区1号场"));
        Map<String, Object> c2 = st.insert("classes", map("tenantId", tenant, "coachId", coach, "areaId", 1,
                "className", "周日少儿篮球提高班", "classTime", "周日 14:00-15:30", "classLocation", "总校区2号场"));
        Map<String, Object> c3 = st.insert("classes", map("tenantId", tenant, "coachId", coach, "areaId", 2,
                "className", "东城周三晚班", "classTime", "周三 18:30-20:00", "classLocation", "东城校区篮球馆"));

        // name, class, area, phone, gender, birthday, height, weight, level, card: type, lessons, remain, fee, begin, end
        Object[][] students = {
                {"张小明", c1.get("id"), 1, "13900000001", "1", "2013-05-12", 142, 36, 1, "lesson", 24, 3, 2400, -60, 120},
                {"李浩然", c1.get("id"), 1, "13900000002", "1", "2012-09-03", 148, 40, 1, "lesson", 48, 20, 4320, -90, 200},
                {"王子涵", c1.get("id"), 1, "13900000003", "2", "2013-01-21", 139, 33, 1, "month", 0, 0, 600, -20, 10},
                {"刘一鸣", c2.get("id"), 1, "13900000004", "1", "2011-11-30", 155, 45, 2, "year", 0, 0, 6800, -300, 65},
                {"陈思远", c2.get("id"), 1, "13900000005", "1", "2011-07-08", 158, 47, 3, "lesson", 36, 8, 3240, -40, 150},
                {"杨博文", c2.get("id"), 1, "13900000006", "1", "2012-02-17", 150, 42, 2, "lesson", 24, 0, 2400, -200, -5},
                {"赵天宇", c3.get("id"), 2, "13900000007", "1", "2013-10-01", 140, 35, 1, "lesson", 24, 6, 2400, -30, 90},
                {"周嘉怡", c3.get("id"), 2, "13900000008", "2", "2012-12-24", 146, 37, 1, null, 0, 0, 0, 0, 0},
        };
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object[] x : students) {
            Map<String, Object> row = newStudent(st, tenant, x[2], coach, (String) x[0], (String) x[3], (String) x[4],
                    (String) x[5], (int) x[6], (int) x[7]);
            row.put("classId", x[1]);
            row.put("classLevel", x[8]);
            row.put("inDate", today((int) x[13]));
            if (x[9] != null) {
                newCard(st, row, coach, (String) x[9], (int) x[10], (int) x[11], (int) x[12], today((int) x[13]),
                        today((int) x[13]), today((int) x[14]));
            }
            rows.add(row);
        }
        rows.get(0).put("handsensorNum", "XLM001");
        rows.get(0).put("handsensorBound", "XLM001");

        // prospects, one already followed up
        Map<String, Object> owner = st.find("coaches", "id", coach);
        Map<String, Object> p1 = newPotential(st, owner, "孙悦", "13700000001");
        p1.put("gender", "2");
        p1.put("channel", "2");
        Map<String, Object> p2 = newPotential(st, owner, "吴昊", "13700000002");
        p2.put("gender", "1");
        p2.put("channel", "4");
        Map<String, Object> f = st.insert("follows", map("potentialId", p2.get("id"), "coachId", coach,
                "followName", owner.get("name"), "info", "家长咨询周末班，约了下周体验课", "followState", "2",
                "followChange", "待跟进→已约课", "followDate", today(-2) + " 18:20", "nextDate", today(5)));
        p2.put("followState", f.get("followState"));
        p2.put("followDate", f.get("followDate"));
        p2.put("nextDate", f.get("nextDate"));
        // a trial experience of a promotion, not yet claimed
        st.insert("experiences", map("tenantId", tenant, "studentName", "林可欣", "phone", "13700000003",
                "gender", "2", "birthday", "2014-03-15", "potentialId", "", "coachId", ""));

        // footprints of 张小明: two photos on one day, band data on another
        Object first = rows.get(0).get("id");
        String photo1 = s.keepFile("footprint1.png", PIXEL_PNG);
        String photo2 = s.keepFile("footprint2.png", PIXEL_PNG);
        List<Object> medias1 = new ArrayList<>();
        medias1.add(media(MEDIA_IMG, photo1, photo1, "", PIXEL_PNG));
        addFootprint(st, first, coach, today(-3) + " 10:05:00", "运球练习", "nor", medias1, null, null);
        List<Object> medias2 = new ArrayList<>();
        medias2.add(media(MEDIA_IMG, photo2, photo2, "", PIXEL_PNG));
        addFootprint(st, first, coach, today(-3) + " 10:20:00", "投篮练习", "nor", medias2, null, null);
        Map<String, Object> band = map("id", "1", "theUserId", rows.get(0).get("userId"), "handSensor", "XLM001",
                "beginTime", today(-10) + " 09:00:00", "endTime", today(-10) + " 10:30:00", "kcal", "320",
                "walk", "1200", "run", "800", "shoot", "45", "pass", "30", "dribble", "520", "stopTime", "600",
                "lightTime", "1800", "middleTime", "1500", "hardTime", "900", "walkingTime", "1500",
                "runningTime", "1200", "shootingTime", "600", "passingTime", "300", "dribbleTime", "1800",
                "avgAngle", "45", "avgAccSpeed", "2.1", "avgSpeed", "3.2", "kcalArray", "10,15,15",
                "dribbleArray", "", "shootArray", "", "runDistance", "1800", "enhancedShootArray", new ArrayList<>());
        addFootprint(st, first, coach, today(-10) + " 10:30:00", "小篮魔训练数据", "sen", null, 1, band);
    }
}
