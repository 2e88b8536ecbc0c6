/*
 * The stand-in server's log-in, trial sign-up, status, week report, avatar and version endpoints.
 * Tables: tenants {name, status, applyEndTime, waterPrint, pic}, coaches {tenantId, name, phone,
 * pic, owner, lanpingtaiUserId}, areas {tenantId, areaName}, codes {phone, kind, code}, versions
 * {latest, minVersion, upgradeInfo, upgradeUrl, pkgSize}, config {salePhone, daKaSampleVideo, xiaoLanMoSampleVideo}. The week report reads the attendance
 * area's tables lessons {coachId, areaId, lessonDate} and studentAttendance {lessonId, state}.
 * A tenant on trial (status "0" or empty) past its applyEndTime can neither log in nor keep a
 * session. It also serves the web pages of the menus, the week report and the platform (at its root).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.map;

class CoreEndpoints {

    /** The demo coach, the owner of a tenant on trial. */
    static final String DEMO_PHONE = "13800000000";

    private static final String[][] MENUS = {
            // code, name, group, native
            {"kechengbiao", "课程表", "教学", "1"},
            {"zaiduxueyuan", "在读学员", "学员", "1"},
            {"yujingxueyuan", "预警学员", "学员", "1"},
            {"qianzaixueyuan", "潜在学员", "学员", "1"},
            {"shipin", "视频", "教学", "1"},
            {"xiaolanmo", "小篮魔", "教学", "1"},
            {"banjiguanli", "班级管理", "管理", "0"},
            {"xiaoquguanli", "校区管理", "管理", "0"},
            {"yuangongguanli", "员工管理", "管理", "0"},
            {"shoufukuanguanli", "收付款管理", "管理", "0"},
            {"kaoqintongji", "考勤统计", "统计", "0"},
            {"baomingguanli", "报名管理", "管理", "0"},
            {"banjichuqin", "班级出勤", "统计", "0"},
    };

    private static final String TRIAL_ENDED = "试用期已结束，请联系销售购买";

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.onReset(() -> seed(s));
        Store st = s.store;

        s.post("coach/verifyCode", r -> {
            String phone = r.need("phone");
            st.get("coaches", "phone", phone, "该手机号未注册");
            issueCode(st, phone, "coach");
            return "";
        });
        s.post("coach/login", r -> {
            String phone = r.need("phone");
            Map<String, Object> coach = st.get("coaches", "phone", phone, "该手机号未注册");
            takeCode(st, phone, "coach", r.p("code"));
            if (trialEnded(st.find("tenants", "id", coach.get("tenantId")))) {
                throw new StubServer.Refusal(TRIAL_ENDED);
            }
            return userInfo(s, coach);
        });
        s.post("applyTenant/configInfo", r -> st.table("config").get(0));
        s.post("tenantApply/verifyCode", r -> {
            String phone = r.need("phone");
            if (st.find("coaches", "phone", phone) != null) {
                throw new StubServer.Refusal("该手机号已注册，请直接登录");
            }
            issueCode(st, phone, "tenant");
            return "";
        });
        s.post("tenantApply/apply", r -> {
            String phone = r.need("phone");
            String name = r.need("name");
            String charger = r.need("charger");
            int students = Integer.parseInt(r.need("students"));
            if (students < 1 || students > 6) {
                throw new StubServer.Refusal("机构规模不正确");
            }
            if (st.find("coaches", "phone", phone) != null) {
                throw new StubServer.Refusal("该手机号已注册，请直接登录");
            }
            takeCode(st, phone, "tenant", r.p("verifyCode"));
            Map<String, Object> tenant = newTenant(st, name, students);
            Map<String, Object> coach = st.insert("coaches", map("tenantId", tenant.get("id"), "name", charger,
                    "phone", phone, "pic", "", "owner", true, "lanpingtaiUserId", 9000 + (int) tenant.get("id")));
            st.insert("areas", map("tenantId", tenant.get("id"), "areaName", name + "总校区"));
            return map("name", charger,
                    "coach", map("name", charger, "id", coach.get("id"), "tenantId", tenant.get("id"), "tenantName", name),
                    "lanpingtaiUser", map("id", coach.get("lanpingtaiUserId")));
        });
        s.post("coach/checkStatus", r -> {
            Map<String, Object> coach = st.find("coaches", "phone", r.p("phone"));
            if (coach == null) {
                throw new StubServer.SessionTimeout("登录已失效，请重新登录");
            }
            Map<String, Object> tenant = st.find("tenants", "id", coach.get("tenantId"));
            if (trialEnded(tenant)) {
                throw new StubServer.SessionTimeout(TRIAL_ENDED);
            }
            List<Object> menus = new ArrayList<>();
            for (String[] m : MENUS) {
                menus.add(map("code", m[0], "name", m[1], "father", m[2], "isNative", "1".equals(m[3]),
                        "url", "1".equals(m[3]) ? "" : s.baseUrl() + "web/" + m[0]));
            }
            return map("tenantStatus", tenant.get("status"), "applyEndTime", tenant.get("applyEndTime"),
                    "tenantName", tenant.get("name"), "menus", menus, "areas", areas(st, tenant.get("id")));
        });
        s.post("tenant/stat", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            Map<String, Object> area = st.find("areas", "id", r.p("areaId"));
            if (area == null || !area.get("tenantId").equals(coach.get("tenantId"))) {
                return "";
            }
            String begin = r.need("beginDate");
            String end = r.need("endDate");
            int lessons = 0;
            int arrived = 0;
            int absent = 0;
            for (Map<String, Object> lesson : st.table("lessons")) {
                String date = String.valueOf(lesson.get("lessonDate"));
                if (String.valueOf(lesson.get("areaId")).equals(String.valueOf(area.get("id")))
                        && date.compareTo(begin) >= 0 && date.compareTo(end) <= 0) {
                    lessons++;
                    for (Map<String, Object> a : st.where("studentAttendance", a -> String.valueOf(a.get("lessonId")).equals(String.valueOf(lesson.get("id"))))) {
                        String state = String.valueOf(a.get("state"));
                        if ("1".equals(state) || "2".equals(state) || "3".equals(state)) {
                            arrived++;
                        } else if ("4".equals(state)) {
                            absent++;
                        }
                    }
                }
            }
            int total = arrived + absent;
            List<Object> stats = new ArrayList<>();
            stats.add(map("statName", "上课节数", "statValueStr", String.valueOf(lessons)));
            stats.add(map("statName", "到课人次", "statValueStr", String.valueOf(arrived)));
            stats.add(map("statName", "缺勤人次", "statValueStr", String.valueOf(absent)));
            stats.add(map("statName", "出勤率", "statValueStr", total == 0 ? "0%" : (arrived * 100 / total) + "%"));
            return map("view", Boolean.TRUE.equals(coach.get("owner")) ? "boss" : "coach",
                    "areaName", area.get("areaName"), "more", s.baseUrl() + "web/weekReport", "stats", stats);
        });
        s.post("coach/uploadPic", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("targetUserId"), "教练不存在");
            StubServer.Part image = r.files.isEmpty() ? null : r.files.values().iterator().next().get(0);
            if (image == null || image.bytes.length == 0) {
                throw new StubServer.Refusal("请选择图片");
            }
            String url = s.keepFile(image.fileName, image.bytes);
            coach.put("pic", url);
            return url;
        });
        s.post("basket/checkVersion", r -> {
            Map<String, Object> v = st.table("versions").get(0);
            String version = r.p("version");
            boolean need = compare(version, (String) v.get("latest")) < 0;
            boolean must = compare(version, (String) v.get("minVersion")) < 0;
            return map("version", version, "latest", v.get("latest"), "needUpgrade", need ? "1" : "0",
                    "mustUpgrade", must ? "1" : "0", "upgradeInfo", v.get("upgradeInfo"),
                    "upgradeUrl", v.get("upgradeUrl"), "pkgSize", v.get("pkgSize"));
        });
        for (String[] m : MENUS) {
            s.page("web/" + m[0], webPage(m[1]));
        }
        s.page("web/weekReport", webPage("经营周报"));
        s.page("", "<html><head><meta charset=\"utf-8\"></head><body><h1>管理平台</h1></body></html>");
    }

    /** A page the app opens in WebMainActivity; its 返回 link closes that screen. */
    private static String webPage(String title) {
        return "<html><head><meta charset=\"utf-8\"></head><body><a href=\"finish_activity\">返回</a><h1>"
                + title + "</h1></body></html>";
    }

    /** On trial and past applyEndTime, the trial's last day. */
    private static boolean trialEnded(Map<String, Object> tenant) {
        String status = String.valueOf(tenant.get("status"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return ("0".equals(status) || status.isEmpty()) && today.compareTo(String.valueOf(tenant.get("applyEndTime"))) > 0;
    }

    private static void seed(StubServer s) {
        Store st = s.store;
        Map<String, Object> tenant = newTenant(st, "篮蜂体育", 2);
        st.insert("coaches", map("tenantId", tenant.get("id"), "name", "王教练", "phone", DEMO_PHONE,
                "pic", "", "owner", true, "lanpingtaiUserId", 9001));
        st.insert("areas", map("tenantId", tenant.get("id"), "areaName", "总校区"));
        st.insert("areas", map("tenantId", tenant.get("id"), "areaName", "东城校区"));
        byte[] video = Media.tutorialVideo();
        st.insert("config", map("salePhone", "4008800800",
                "daKaSampleVideo", s.keepFileAt("video/check_in_sample.mp4", video),
                "xiaoLanMoSampleVideo", s.keepFileAt("video/sport_data_sample.mp4", video)));
        byte[] apk = "stand-in apk".getBytes(StandardCharsets.UTF_8);
        st.insert("versions", map("latest", "1.1.0", "minVersion", "1.0.0", "upgradeInfo", "修复已知问题",
                "upgradeUrl", s.keepFile("update.apk", apk), "pkgSize", String.valueOf(apk.length)));
    }

    /** A new tenant on trial for 15 days. */
    private static Map<String, Object> newTenant(Store st, String name, int scale) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 15);
        return st.insert("tenants", map("name", name, "scale", scale, "status", "0",
                "applyEndTime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(end.getTime()),
                "waterPrint", "", "pic", ""));
    }

    private static void issueCode(Store st, String phone, String kind) {
        st.table("codes").removeIf(c -> phone.equals(c.get("phone")) && kind.equals(c.get("kind")));
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        st.insert("codes", map("phone", phone, "kind", kind, "code", code));
        System.out.println("SMS code for " + phone + ": " + code);
    }

    /** Accepts the code once, only for the phone it was issued to. */
    private static void takeCode(Store st, String phone, String kind, String code) {
        boolean taken = st.table("codes").removeIf(c -> phone.equals(c.get("phone")) && kind.equals(c.get("kind"))
                && c.get("code").equals(code));
        if (!taken) {
            throw new StubServer.Refusal("验证码错误");
        }
    }

    private static Map<String, Object> userInfo(StubServer s, Map<String, Object> coach) {
        Map<String, Object> tenant = s.store.find("tenants", "id", coach.get("tenantId"));
        return map("phone", coach.get("phone"), "coachName", coach.get("name"), "coachPic", coach.get("pic"),
                "coachId", String.valueOf(coach.get("id")), "tenantId", String.valueOf(tenant.get("id")),
                "tenantPic", tenant.get("pic"), "tenantName", tenant.get("name"),
                "tenantWaterPrint", tenant.get("waterPrint"),
                "lanpingtaiUser", map("id", String.valueOf(coach.get("lanpingtaiUserId"))),
                "areas", areas(s.store, tenant.get("id")));
    }

    static List<Object> areas(Store st, Object tenantId) {
        List<Object> areas = new ArrayList<>();
        for (Map<String, Object> a : st.where("areas", a -> a.get("tenantId").equals(tenantId))) {
            areas.add(map("areaId", a.get("id"), "areaName", a.get("areaName")));
        }
        return areas;
    }

    /** Compares dotted versions: "1.0.9" < "1.1.0". */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }
}
