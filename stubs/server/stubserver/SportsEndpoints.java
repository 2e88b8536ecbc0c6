/*
 * The stand-in server's endpoints of the wristband ("小篮魔") area: upload of a student's band data
 * after class, reading it back, binding a band to a student, and syncing band data to footprints.
 * Table: handSensorData {handSensor, theUserId, studentId, coachId, footprintTime, beginTime,
 * endTime, kcal, walk, run, shoot, pass, dribble, stopTime, lightTime, middleTime, hardTime,
 * walkingTime, runningTime, shootingTime, passingTime, dribbleTime, kcalArray, shootArray,
 * dribbleArray, runDistance}, seeded with the band data of the students area's seeded footprints
 * (same ids). It reads and binds the students area's students {userId, height, handsensorBound,
 * handsensorNum} and adds footprints through StudentEndpoints.addFootprint.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

class SportsEndpoints {

    /** Counts and times the band reports, all whole numbers. */
    private static final String[] NUMBERS = {"kcal", "walk", "run", "shoot", "pass", "dribble", "stopTime",
            "lightTime", "middleTime", "hardTime", "walkingTime", "runningTime", "shootingTime", "passingTime",
            "dribbleTime"};

    static void register(StubServer s) {
        Store st = s.store;
        s.onReset(() -> seed(st));

        s.post("handSensor/uploadData", r -> {
            String handSensor = r.need("handSensor");
            Map<String, Object> student = st.get("students", "userId", r.need("theUserId"), "学员不存在");
            st.get("coaches", "id", r.need("coachId"), "教练不存在");
            String beginTime = r.need("beginTime");
            String endTime = r.need("endTime");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("handSensor", handSensor);
            row.put("theUserId", r.p("theUserId"));
            row.put("studentId", student.get("id"));
            row.put("coachId", r.p("coachId"));
            row.put("footprintTime", r.p("footprintTime").isEmpty() ? beginTime : r.p("footprintTime"));
            row.put("beginTime", beginTime);
            row.put("endTime", endTime);
            for (String name : NUMBERS) {
                row.put(name, String.valueOf(number(r.p(name), name)));
            }
            String kcalArray = r.p("kcalArray");
            for (String value : kcalArray.isEmpty() ? new String[0] : kcalArray.split(",")) {
                number(value, "kcalArray");
            }
            row.put("kcalArray", kcalArray);
            row.put("shootArray", r.p("shootArray"));
            row.put("dribbleArray", r.p("dribbleArray"));
            // Run distance in metres: run steps of about 0.45 of the body height each.
            int height = (int) number(String.valueOf(student.get("height")), null);
            row.put("runDistance", String.valueOf((int) (number(r.p("run"), "run") * height / 100 * 0.45)));
            Map<String, Object> saved = st.insert("handSensorData", row);
            return map("id", String.valueOf(saved.get("id")), "handSensor", handSensor);
        });

        s.post("handSensor/getData", r -> {
            List<Object> list = new ArrayList<>();
            for (String id : r.need("ids").split(",")) {
                Map<String, Object> row = st.find("handSensorData", "id", id.trim());
                if (row != null) {
                    list.add(result(row));
                }
            }
            return list;
        });

        s.post("coach/updateUserAndHandsenor", r -> {
            String handsensor = r.need("handsensor");
            Map<String, Object> student = st.get("students", "userId", r.need("userId"), "学员不存在");
            // One band belongs to one student: whoever had it before loses it.
            for (Map<String, Object> other : st.where("students", o -> handsensor.equals(o.get("handsensorBound")))) {
                other.put("handsensorBound", "");
                other.put("handsensorNum", "");
            }
            student.put("handsensorBound", handsensor);
            student.put("handsensorNum", handsensor);
            return map("studentId", String.valueOf(student.get("id")), "handsensorBound", handsensor);
        });

        s.post("coach/syncSensorData2footprint", r -> {
            Map<String, Object> data = st.get("handSensorData", "id", r.need("handSensorDataId"), "运动数据不存在");
            Map<String, Object> student = st.get("students", "id", r.need("studentId"), "学员不存在");
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            if (!String.valueOf(data.get("studentId")).equals(String.valueOf(student.get("id")))) {
                throw new StubServer.Refusal("运动数据不属于该学员");
            }
            String time = r.need("footprintTime");
            // Synced once: a second sync of the same data adds no second footprint.
            if (st.where("footprints", f -> String.valueOf(data.get("id")).equals(String.valueOf(f.get("handSensorDataId")))).isEmpty()) {
                StudentEndpoints.addFootprint(st, student.get("id"), coach.get("id"), time, "小篮魔训练数据", "sen", null,
                        data.get("id"), result(data));
            }
            return map("id", String.valueOf(data.get("id")));
        });
    }

    /** The band data the seeded footprints show is band data this server holds, under the same id. */
    private static void seed(Store st) {
        for (Map<String, Object> f : st.table("footprints")) {
            Object data = f.get("handSensorData");
            if (data instanceof Map && st.find("handSensorData", "id", f.get("handSensorDataId")) == null) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
                    if (!"id".equals(e.getKey())) {
                        row.put(String.valueOf(e.getKey()), e.getValue());
                    }
                }
                row.put("studentId", f.get("studentId"));
                row.put("coachId", f.get("coachId"));
                Map<String, Object> saved = st.insert("handSensorData", row);
                @SuppressWarnings("unchecked")
                Map<String, Object> shown = (Map<String, Object>) data;
                shown.put("id", String.valueOf(saved.get("id")));
                f.put("handSensorDataId", saved.get("id"));
            }
        }
    }

    /** A stored row as the app reads it back: every plain value as text. */
    private static Map<String, Object> result(Map<String, Object> row) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("avgSpeed", "0");
        result.put("avgAccSpeed", "0");
        result.put("avgAngle", "0");
        for (Map.Entry<String, Object> e : row.entrySet()) {
            Object v = e.getValue();
            result.put(e.getKey(), v == null ? "" : v instanceof Map || v instanceof List ? v : String.valueOf(v));
        }
        return result;
    }

    /** A whole number from text; empty is 0. Refused (when named) if it is no number. */
    private static long number(String text, String name) {
        if (text == null || text.isEmpty() || "null".equals(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            if (name == null) {
                return 0;
            }
            throw new StubServer.Refusal("参数格式错误 " + name);
        }
    }
}
