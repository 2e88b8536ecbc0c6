/*
 * The stand-in server's timetable and attendance endpoints: the coach's lessons by month and day,
 * the coach's start/end-of-class check-in with its photos, and the students' roll call (single,
 * whole lesson, cancel, class photo, search of a walk-in student).
 * Tables: lessons {tenantId, coachId, classId, areaId, className, lessonDate "yyyy-MM-dd",
 * beginTime "HH:mm", endTime, location, cardType}, studentAttendance {lessonId, studentId, state
 * "1".."5", cardId, deducted, coachId, checkInTime}, attendanceCoach {lessonId, coachId,
 * first/last State, Pic, Time, Address, Longitude, Latitude}, studentRollCall {lessonId, coachId,
 * remark, address, pic, checkInTime}. It reads the students area's classes {className,
 * classLocation}, students {tenantId, classId, studentName, headPicUrl, classLevel, userId, height,
 * weight, birthday} and cards {studentId, cardType, remainCounts, beginTime, endTime, ...}, and
 * takes one lesson off a lesson card's remainCounts for each student marked present.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static stubserver.StubServer.map;

class AttendanceEndpoints {

    static void register(StubServer s) {
        s.onReset(() -> seed(s.store));
        Store st = s.store;

        s.post("lesson/lessonInMonth", r -> {
            String coachId = r.need("coachId");
            String begin = r.need("beginDate");
            String end = r.need("endDate");
            TreeSet<String> days = new TreeSet<>();
            for (Map<String, Object> lesson : st.where("lessons", l -> text(l.get("coachId")).equals(coachId))) {
                String date = text(lesson.get("lessonDate"));
                if (date.compareTo(begin) >= 0 && date.compareTo(end) <= 0) {
                    days.add(date);
                }
            }
            List<Object> list = new ArrayList<>();
            for (String day : days) {
                list.add(map("lessonDate", day));
            }
            return list;
        });
        s.post("lesson/lessonListByDate", r -> {
            String coachId = r.need("coachId");
            String date = r.need("lessonDate");
            List<Map<String, Object>> lessons = st.where("lessons", l -> text(l.get("coachId")).equals(coachId)
                    && text(l.get("lessonDate")).equals(date));
            lessons.sort((a, b) -> text(a.get("beginTime")).compareTo(text(b.get("beginTime"))));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> lesson : lessons) {
                list.add(lessonInDate(st, lesson));
            }
            return list;
        });

        s.post("attendanceCoach/queryDetail", r -> {
            Map<String, Object> lesson = lesson(st, r);
            Map<String, Object> record = st.find("attendanceCoach", "lessonId", lesson.get("id"));
            return coachRecord(record);
        });
        s.post("attendanceCoach/rollCall", r -> {
            Map<String, Object> lesson = lesson(st, r);
            String type = r.need("type");
            if (!"first".equals(type) && !"last".equals(type)) {
                throw new StubServer.Refusal("打卡类型不正确");
            }
            String address = r.need("address");
            if (text(lesson.get("lessonDate")).compareTo(day(0)) > 0) {
                throw new StubServer.Refusal("课程未开始，无法打卡");
            }
            Map<String, Object> record = st.find("attendanceCoach", "lessonId", lesson.get("id"));
            if (record == null) {
                record = st.insert("attendanceCoach", map("lessonId", lesson.get("id"), "coachId", r.p("coachId")));
            }
            if (record.get(type + "State") != null) {
                throw new StubServer.Refusal("已打卡，无法重复打卡");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
            String lessonTime = lesson.get("lessonDate") + " " + lesson.get("first".equals(type) ? "beginTime" : "endTime");
            // 上课打卡晚于上课时间为迟到, 下课打卡早于下课时间为早退
            String state = "first".equals(type) ? (now.compareTo(lessonTime) <= 0 ? "1" : "2")
                    : (now.compareTo(lessonTime) >= 0 ? "1" : "3");
            record.put(type + "State", state);
            record.put(type + "Time", now.substring(11));
            record.put(type + "Address", address);
            record.put(type + "Longitude", r.p("longitude"));
            record.put(type + "Latitude", r.p("latitude"));
            record.put(type + "Remark", r.p("remark"));
            return coachRecord(record);
        });
        s.post("attendanceCoach/uploadPic", r -> {
            Map<String, Object> record = st.get("attendanceCoach", "id", r.need("attendanceCoachId"), "请先打卡");
            String type = r.need("type");
            if (!"first".equals(type) && !"last".equals(type)) {
                throw new StubServer.Refusal("打卡类型不正确");
            }
            String url = keepPic(s, r);
            record.put(type + "Pic", url);
            return url;
        });

        s.post("attendanceStudent/queryDetail", r -> {
            Map<String, Object> lesson = lesson(st, r);
            Map<String, Object> rollCall = st.find("studentRollCall", "lessonId", lesson.get("id"));
            List<Object> students = new ArrayList<>();
            int lack = 0;
            for (Map<String, Object> student : lessonStudents(st, lesson)) {
                Map<String, Object> attendance = attendance(st, lesson, student.get("id"));
                if (attendance != null && "4".equals(attendance.get("state"))) {
                    lack++;
                }
                students.add(studentBean(st, lesson, student));
            }
            return map("studentCount", students.size(), "lackCount", lack,
                    "address", rollCall == null || text(rollCall.get("address")).isEmpty()
                            ? location(st, lesson) : rollCall.get("address"),
                    "remark", rollCall == null ? "" : rollCall.get("remark"),
                    "cardType", map("typeCode", lesson.get("cardType")),
                    "students", students);
        });
        s.post("attendanceStudent/rollCallSingle", r -> {
            Map<String, Object> lesson = lesson(st, r);
            Map<String, Object> student = student(st, lesson, r.need("studentId"));
            String state = r.need("state");
            mark(st, lesson, student, state, r.p("cardId"), r.p("coachId"));
            if (r.fields.containsKey("remark")) {
                rollCall(st, lesson, r.p("coachId")).put("remark", r.p("remark"));
            }
            return studentBean(st, lesson, student);
        });
        s.post("attendanceStudent/rollCall", r -> {
            Map<String, Object> attendance;
            try {
                attendance = StubServer.GSON.fromJson(r.need("attendance"),
                        new TypeToken<Map<String, Object>>() { }.getType());
            } catch (RuntimeException e) {
                throw new StubServer.Refusal("点名数据格式不正确");
            }
            if (attendance == null) {
                throw new StubServer.Refusal("点名数据格式不正确");
            }
            Map<String, Object> lesson = st.get("lessons", "id", number(attendance.get("lessonId")), "课程不存在");
            String coachId = number(attendance.get("coachId"));
            checkCoach(st, lesson, coachId);
            Object items = attendance.get("students");
            if (!(items instanceof List) || ((List<?>) items).isEmpty()) {
                throw new StubServer.Refusal("请选择学员");
            }
            List<Object[]> marks = new ArrayList<>();
            for (Object o : (List<?>) items) {
                Map<?, ?> item = (Map<?, ?>) o;
                Map<String, Object> student = student(st, lesson, number(item.get("studentId")));
                String state = text(item.get("state"));
                checkState(state);
                marks.add(new Object[]{student, state, item.get("cardId") == null ? "" : number(item.get("cardId"))});
            }
            for (Object[] m : marks) {
                @SuppressWarnings("unchecked")
                Map<String, Object> student = (Map<String, Object>) m[0];
                mark(st, lesson, student, (String) m[1], (String) m[2], coachId);
            }
            Map<String, Object> rollCall = rollCall(st, lesson, coachId);
            rollCall.put("remark", text(attendance.get("remark")));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
            rollCall.put("checkInTime", now);
            int had = 0;
            for (Map<String, Object> a : st.where("studentAttendance", a -> text(a.get("lessonId")).equals(text(lesson.get("id"))))) {
                if (present(text(a.get("state")))) {
                    had++;
                }
            }
            return map("checkInTime", now, "studentNum", String.valueOf(had));
        });
        s.post("attendanceStudent/cancelAttendance", r -> {
            Map<String, Object> lesson = lesson(st, r);
            Map<String, Object> student = student(st, lesson, r.need("studentId"));
            Map<String, Object> attendance = attendance(st, lesson, student.get("id"));
            if (attendance == null) {
                throw new StubServer.Refusal("该学员未点名");
            }
            refund(st, attendance);
            st.table("studentAttendance").remove(attendance);
            return studentBean(st, lesson, student);
        });
        s.post("attendanceStudent/uploadPic", r -> {
            Map<String, Object> lesson = lesson(st, r);
            String url = keepPic(s, r);
            rollCall(st, lesson, r.p("coachId")).put("pic", url);
            return url;
        });
        s.post("attendanceStudent/searchStudent", r -> {
            String tenantId = r.need("tenantId");
            String name = r.p("studentName");
            Map<String, Object> tenant = st.get("tenants", "id", tenantId, "机构不存在");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> student : st.where("students", x -> text(x.get("tenantId")).equals(tenantId)
                    && text(x.get("studentName")).contains(name))) {
                Map<String, Object> bean = cardFields(st, student.get("id"), day(0), null);
                bean.put("studentId", text(student.get("id")));
                bean.put("studentName", student.get("studentName"));
                bean.put("headPicUrl", student.get("headPicUrl"));
                bean.put("tenantName", tenant.get("name"));
                bean.put("birthday", student.get("birthday"));
                bean.put("weight", student.get("weight"));
                bean.put("height", student.get("height"));
                bean.put("userId", student.get("userId") == null ? null : text(student.get("userId")));
                list.add(bean);
            }
            return list;
        });
    }

    /** The demo coach's lessons from yesterday to tomorrow; yesterday's has the coach checked in. */
    private static void seed(Store st) {
        Map<String, Object> yesterday = lesson(st, 1, "周六少儿篮球初级班", "总校区1号场", day(-1), "16:00", "17:30");
        lesson(st, 1, "周六少儿篮球初级班", "总校区1号场", day(0), "09:00", "10:30");
        lesson(st, 2, "周日少儿篮球提高班", "总校区2号场", day(0), "18:00", "19:30");
        lesson(st, 2, "周日少儿篮球提高班", "总校区2号场", day(1), "10:00", "11:30");
        st.insert("attendanceCoach", map("lessonId", yesterday.get("id"), "coachId", 1,
                "firstState", "1", "firstTime", "15:52", "firstAddress", "总校区",
                "lastState", "1", "lastTime", "17:36", "lastAddress", "总校区"));
    }

    private static Map<String, Object> lesson(Store st, int classId, String className, String location,
                                              String date, String begin, String end) {
        return st.insert("lessons", map("tenantId", 1, "coachId", 1, "classId", classId, "areaId", 1,
                "className", className, "lessonDate", date, "beginTime", begin, "endTime", end,
                "location", location, "cardType", "lesson"));
    }

    /** The day offset from today, "yyyy-MM-dd". */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** The lesson of the call's lessonId, taught in the tenant of its coachId. */
    private static Map<String, Object> lesson(Store st, StubServer.Req r) {
        String coachId = r.need("coachId");
        Map<String, Object> lesson = st.get("lessons", "id", r.need("lessonId"), "课程不存在");
        checkCoach(st, lesson, coachId);
        return lesson;
    }

    private static void checkCoach(Store st, Map<String, Object> lesson, String coachId) {
        Map<String, Object> coach = st.get("coaches", "id", coachId, "教练不存在");
        if (!text(coach.get("tenantId")).equals(text(lesson.get("tenantId")))) {
            throw new StubServer.Refusal("无权操作该课程");
        }
    }

    private static Map<String, Object> lessonInDate(Store st, Map<String, Object> lesson) {
        int had = 0;
        int lack = 0;
        for (Map<String, Object> a : st.where("studentAttendance", a -> text(a.get("lessonId")).equals(text(lesson.get("id"))))) {
            String state = text(a.get("state"));
            if (present(state)) {
                had++;
            } else if ("4".equals(state)) {
                lack++;
            }
        }
        Map<String, Object> coach = st.find("attendanceCoach", "lessonId", lesson.get("id"));
        Map<String, Object> rollCall = st.find("studentRollCall", "lessonId", lesson.get("id"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        String begin = lesson.get("lessonDate") + " " + lesson.get("beginTime");
        String end = lesson.get("lessonDate") + " " + lesson.get("endTime");
        int state = now.compareTo(begin) < 0 ? 2 : now.compareTo(end) <= 0 ? 1 : 3;
        Map<String, Object> cls = st.find("classes", "id", lesson.get("classId"));
        return map("lessonId", lesson.get("id"),
                "className", cls == null ? lesson.get("className") : cls.get("className"),
                "lessonDate", lesson.get("lessonDate"), "beginTime", lesson.get("beginTime"),
                "endTime", lesson.get("endTime"), "location", location(st, lesson),
                "studentCount", lessonStudents(st, lesson).size(), "hadCount", had, "lackCount", lack,
                "state", state,
                "coachFirstState", coach == null || coach.get("firstState") == null ? "0" : coach.get("firstState"),
                "coachLastState", coach == null || coach.get("lastState") == null ? "0" : coach.get("lastState"),
                "attendanceStudentId", rollCall == null ? 0 : rollCall.get("id"));
    }

    private static Object location(Store st, Map<String, Object> lesson) {
        Map<String, Object> cls = st.find("classes", "id", lesson.get("classId"));
        if (text(lesson.get("location")).isEmpty() && cls != null) {
            return cls.get("classLocation");
        }
        return lesson.get("location");
    }

    /** The coach's check-in record as the app reads it; states null until checked in. */
    private static Map<String, Object> coachRecord(Map<String, Object> record) {
        Map<String, Object> answer = map("attendanceCoachId", record == null ? 0 : record.get("id"));
        for (String type : new String[]{"first", "last"}) {
            for (String field : new String[]{"State", "Pic", "Time", "Address"}) {
                answer.put(type + field, record == null ? null : record.get(type + field));
            }
        }
        return answer;
    }

    /** The class's students, then the walk-ins marked in this lesson. */
    private static List<Map<String, Object>> lessonStudents(Store st, Map<String, Object> lesson) {
        List<Map<String, Object>> students = st.where("students", x -> text(x.get("classId")).equals(text(lesson.get("classId"))));
        for (Map<String, Object> a : st.where("studentAttendance", a -> text(a.get("lessonId")).equals(text(lesson.get("id"))))) {
            Map<String, Object> student = st.find("students", "id", a.get("studentId"));
            if (student != null && !students.contains(student)) {
                students.add(student);
            }
        }
        return students;
    }

    private static Map<String, Object> student(Store st, Map<String, Object> lesson, String studentId) {
        Map<String, Object> student = st.get("students", "id", studentId, "学员不存在");
        if (!text(student.get("tenantId")).equals(text(lesson.get("tenantId")))) {
            throw new StubServer.Refusal("学员不存在");
        }
        return student;
    }

    private static Map<String, Object> attendance(Store st, Map<String, Object> lesson, Object studentId) {
        for (Map<String, Object> a : st.table("studentAttendance")) {
            if (text(a.get("lessonId")).equals(text(lesson.get("id"))) && text(a.get("studentId")).equals(text(studentId))) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, Object> rollCall(Store st, Map<String, Object> lesson, String coachId) {
        Map<String, Object> rollCall = st.find("studentRollCall", "lessonId", lesson.get("id"));
        if (rollCall == null) {
            rollCall = st.insert("studentRollCall", map("lessonId", lesson.get("id"), "coachId", coachId,
                    "remark", "", "address", "", "pic", "", "checkInTime", ""));
        }
        return rollCall;
    }

    /** One student's roll-call row in the queryDetail / rollCallSingle answers. */
    private static Map<String, Object> studentBean(Store st, Map<String, Object> lesson, Map<String, Object> student) {
        Map<String, Object> attendance = attendance(st, lesson, student.get("id"));
        Object cardId = attendance == null ? null : attendance.get("cardId");
        Map<String, Object> bean = cardFields(st, student.get("id"), text(lesson.get("lessonDate")), cardId);
        bean.put("studentId", student.get("id"));
        bean.put("studentName", student.get("studentName"));
        bean.put("headPicUrl", student.get("headPicUrl"));
        bean.put("classLevel", student.get("classLevel") == null ? 0 : student.get("classLevel"));
        bean.put("state", attendance == null ? "" : attendance.get("state"));
        bean.put("remark", "");
        bean.put("attendanceCardId", cardId == null ? 0 : cardId);
        bean.put("weight", student.get("weight") == null ? null : text(student.get("weight")));
        bean.put("height", student.get("height") == null ? null : text(student.get("height")));
        bean.put("userId", student.get("userId") == null ? null : text(student.get("userId")));
        return bean;
    }

    /**
     * cardState, feeType, remainCounts, finalEndTime and studentCards: the student's cards valid on
     * the day, plus the card used for the lesson when it is no longer valid.
     */
    private static Map<String, Object> cardFields(Store st, Object studentId, String date, Object usedCardId) {
        List<Object> cards = new ArrayList<>();
        Map<String, Object> main = null;
        for (Map<String, Object> card : st.where("cards", c -> text(c.get("studentId")).equals(text(studentId)))) {
            boolean used = usedCardId != null && text(card.get("id")).equals(text(usedCardId));
            if (valid(card, date) || used) {
                cards.add(cardInfo(card));
                if (main == null || used) {
                    main = card;
                }
            }
        }
        boolean lessonCard = main != null && "lesson".equals(main.get("cardType"));
        return map("cardState", main == null ? "0" : "1",
                "feeType", main == null ? "" : lessonCard ? "1" : "2",
                "remainCounts", main == null ? "" : text(number(main.get("remainCounts"))),
                "finalEndTime", main == null ? "" : endTime(main),
                "studentCards", cards);
    }

    /** A card as attendance/bean/CardInfo reads it. */
    private static Map<String, Object> cardInfo(Map<String, Object> card) {
        String type = text(card.get("cardType"));
        String name = card.get("cardName") != null ? text(card.get("cardName"))
                : "lesson".equals(type) ? "次卡" : "month".equals(type) ? "月卡" : "year".equals(type) ? "年卡" : "课程卡";
        int remain = Integer.parseInt(number(card.get("remainCounts")));
        return map("id", card.get("id"), "studentId", card.get("studentId"), "cardType", type, "cardName", name,
                "beginTime", card.get("beginTime"), "endTime", card.get("endTime"), "finalEndTime", endTime(card),
                "remainCounts", remain, "feeType", "lesson".equals(type) ? "1" : "2",
                "fee", (int) Double.parseDouble(number(card.get("fee"))));
    }

    private static String endTime(Map<String, Object> card) {
        return card.get("finalEndTime") != null ? text(card.get("finalEndTime")) : text(card.get("endTime"));
    }

    /** A card usable on the day: within its dates, and a lesson card with lessons left. */
    private static boolean valid(Map<String, Object> card, String date) {
        String begin = text(card.get("beginTime"));
        String end = endTime(card);
        if ((!begin.isEmpty() && begin.compareTo(date) > 0) || (!end.isEmpty() && end.compareTo(date) < 0)) {
            return false;
        }
        return !"lesson".equals(card.get("cardType")) || Integer.parseInt(number(card.get("remainCounts"))) > 0;
    }

    private static boolean present(String state) {
        return "1".equals(state) || "2".equals(state) || "3".equals(state);
    }

    private static void checkState(String state) {
        if (!present(state) && !"4".equals(state) && !"5".equals(state)) {
            throw new StubServer.Refusal("点名状态不正确");
        }
    }

    /**
     * Stores the student's state for the lesson. A present student uses a card: the one asked for,
     * else the only valid card or the first of the lesson's card type; a lesson card loses one lesson.
     */
    private static void mark(Store st, Map<String, Object> lesson, Map<String, Object> student, String state,
                             String cardId, String coachId) {
        checkState(state);
        String date = text(lesson.get("lessonDate"));
        Map<String, Object> card = null;
        if (present(state)) {
            if (!cardId.isEmpty() && !"0".equals(cardId)) {
                card = st.find("cards", "id", cardId);
                if (card == null || !text(card.get("studentId")).equals(text(student.get("id")))) {
                    throw new StubServer.Refusal("课程卡不存在");
                }
            } else {
                List<Map<String, Object>> valid = st.where("cards", c -> text(c.get("studentId")).equals(text(student.get("id")))
                        && valid(c, date));
                for (Map<String, Object> c : valid) {
                    if (card == null || text(lesson.get("cardType")).equals(c.get("cardType"))
                            && !text(lesson.get("cardType")).equals(card.get("cardType"))) {
                        card = c;
                    }
                }
            }
        }
        Map<String, Object> attendance = attendance(st, lesson, student.get("id"));
        if (attendance != null && card != null && text(card.get("id")).equals(text(attendance.get("cardId")))
                && Boolean.TRUE.equals(attendance.get("deducted"))) {
            // 同一张卡已扣过本节课
            attendance.put("state", state);
            return;
        }
        if (card != null && !valid(card, date)) {
            throw new StubServer.Refusal("lesson".equals(card.get("cardType")) ? "课程卡剩余课次不足" : "课程卡不在有效期内");
        }
        if (attendance == null) {
            attendance = st.insert("studentAttendance", map("lessonId", lesson.get("id"), "studentId", student.get("id"),
                    "state", state, "cardId", null, "deducted", false, "coachId", coachId));
        } else {
            refund(st, attendance);
        }
        attendance.put("state", state);
        attendance.put("cardId", card == null ? null : card.get("id"));
        attendance.put("checkInTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        if (card != null && "lesson".equals(card.get("cardType"))) {
            card.put("remainCounts", Integer.parseInt(number(card.get("remainCounts"))) - 1);
            attendance.put("deducted", true);
        }
    }

    /** Gives back the lesson a roll call took off its card. */
    private static void refund(Store st, Map<String, Object> attendance) {
        if (Boolean.TRUE.equals(attendance.get("deducted"))) {
            Map<String, Object> card = st.find("cards", "id", attendance.get("cardId"));
            if (card != null) {
                card.put("remainCounts", Integer.parseInt(number(card.get("remainCounts"))) + 1);
            }
        }
        attendance.put("deducted", false);
        attendance.put("cardId", null);
    }

    private static String keepPic(StubServer s, StubServer.Req r) {
        StubServer.Part pic = r.file("pic");
        if (pic == null || pic.bytes.length == 0) {
            throw new StubServer.Refusal("请选择图片");
        }
        return s.keepFile(pic.fileName, pic.bytes);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A whole number as text, also from Gson's doubles ("3.0" gives "3"); "0" for none. */
    private static String number(Object value) {
        String t = text(value).trim();
        if (t.isEmpty()) {
            return "0";
        }
        try {
            double d = Double.parseDouble(t);
            return d == Math.rint(d) ? String.valueOf((long) d) : t;
        } catch (NumberFormatException e) {
            return t;
        }
    }
}
