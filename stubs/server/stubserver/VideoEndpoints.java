/*
 * The stand-in server's endpoints of the video area: the background music list (its tracks are
 * served as files), temporary credentials for the video cloud, the video cloud's upload (used by
 * the app's stand-in of the Aliyun VOD SDK), and syncing clips and photos to students' footprints.
 * Tables: musics {musicName, musicUrl}, vodTokens {coachId, accessKeyId, accessKeySecret,
 * securityToken, expiration, expiresAt}, vodVideos {videoId, coachId, title, videoUrl, coverUrl}.
 * It reads the students area's students and adds rows to its footprints through
 * StudentEndpoints.addFootprint.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import static stubserver.StubServer.map;

class VideoEndpoints {

    /** How long issued cloud credentials last. */
    static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;

    private static final String[] MUSICS = {"活力节拍", "篮球时刻", "轻快午后"};

    static void register(StubServer s) {
        s.onReset(() -> seed(s));
        Store st = s.store;

        s.post("basket/video/musicList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : st.table("musics")) {
                list.add(map("musicId", m.get("id"), "musicName", m.get("musicName"), "musicUrl", m.get("musicUrl")));
            }
            return list;
        });

        s.post("basket/getAliyunSTS", r -> {
            Map<String, Object> coach = st.get("coaches", "phone", r.need("phone"), "登录已失效，请重新登录");
            long expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
            Map<String, Object> token = st.insert("vodTokens", map("coachId", coach.get("id"),
                    "accessKeyId", "STS." + random(16), "accessKeySecret", random(32),
                    "securityToken", random(48), "expiration", iso(expiresAt), "expiresAt", expiresAt));
            return map("token", map("accessKeyId", token.get("accessKeyId"),
                    "accessKeySecret", token.get("accessKeySecret"),
                    "expiration", token.get("expiration"), "securityToken", token.get("securityToken")));
        });

        // The video cloud: a video and its cover, allowed by credentials from basket/getAliyunSTS.
        s.post("vod/upload", r -> {
            Map<String, Object> token = st.find("vodTokens", "accessKeyId", r.need("accessKeyId"));
            if (token == null || !token.get("securityToken").equals(r.p("securityToken"))) {
                throw new StubServer.Refusal("InvalidSecurityToken");
            }
            if ((long) token.get("expiresAt") < System.currentTimeMillis()) {
                throw new StubServer.Refusal("SecurityTokenExpired");
            }
            StubServer.Part video = r.file("video");
            if (video == null || video.bytes.length == 0) {
                throw new StubServer.Refusal("缺少视频文件");
            }
            StubServer.Part cover = r.file("image");
            String coverUrl = cover == null || cover.bytes.length == 0 ? "" : s.keepFile(cover.fileName, cover.bytes);
            Map<String, Object> row = st.insert("vodVideos", map("videoId", random(32),
                    "coachId", token.get("coachId"), "title", r.p("title"),
                    "videoUrl", s.keepFile(video.fileName, video.bytes), "coverUrl", coverUrl));
            return map("videoId", row.get("videoId"), "imageUrl", coverUrl);
        });

        s.post("coach/syncVideo2footprint", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            Map<String, Object> video = st.get("vodVideos", "videoId", r.need("videoId"), "视频不存在");
            List<Map<String, Object>> students = students(st, coach, r.need("studentIds"));
            byte[] file = s.file((String) video.get("videoUrl"));
            // a video's mediaTime is its length, which the footprints show on the clip
            String length = Media.length(file);
            for (Map<String, Object> student : students) {
                List<Object> medias = new ArrayList<>();
                medias.add(StudentEndpoints.media(StudentEndpoints.MEDIA_VIDEO, (String) video.get("videoUrl"),
                        (String) video.get("coverUrl"), length, file));
                StudentEndpoints.addFootprint(st, student.get("id"), coach.get("id"), time(r), r.p("content"), "nor",
                        medias, null, null);
            }
            return "";
        });

        s.post("coach/sync2footprint", r -> {
            Map<String, Object> coach = st.get("coaches", "id", r.need("coachId"), "教练不存在");
            List<Map<String, Object>> students = students(st, coach, r.need("studentIds"));
            StubServer.Part image = r.file("images");
            if (image == null || image.bytes.length == 0) {
                throw new StubServer.Refusal("请选择图片");
            }
            String url = s.keepFile(image.fileName, image.bytes);
            for (Map<String, Object> student : students) {
                List<Object> medias = new ArrayList<>();
                medias.add(StudentEndpoints.media(StudentEndpoints.MEDIA_IMG, url, url, time(r), image.bytes));
                StudentEndpoints.addFootprint(st, student.get("id"), coach.get("id"), time(r), r.p("content"), "nor",
                        medias, null, null);
            }
            return "";
        });
    }

    private static void seed(StubServer s) {
        byte[] track = silentMp3(2);
        for (String name : MUSICS) {
            s.store.insert("musics", map("musicName", name, "musicUrl", s.keepFile(name.hashCode() + ".mp3", track)));
        }
    }

    /** The students named in "7,9," (trailing comma allowed), each of the coach's tenant. */
    private static List<Map<String, Object>> students(Store st, Map<String, Object> coach, String ids) {
        List<Map<String, Object>> students = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> student = st.get("students", "id", id.trim(), "学员不存在");
            if (!String.valueOf(student.get("tenantId")).equals(String.valueOf(coach.get("tenantId")))) {
                throw new StubServer.Refusal("学员不存在");
            }
            students.add(student);
        }
        if (students.isEmpty()) {
            throw new StubServer.Refusal("请选择学员");
        }
        return students;
    }

    /** The footprint's time "yyyy-MM-dd HH:mm:ss" as sent, or now. */
    private static String time(StubServer.Req r) {
        String time = r.p("footprintTime");
        return time.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) : time;
    }

    private static String random(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(UUID.randomUUID().toString().replace("-", ""));
        }
        return sb.substring(0, length);
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    /** An MP3 of silence: MPEG-1 layer III frames, 128 kbit/s at 44.1 kHz, about 38 a second. */
    private static byte[] silentMp3(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        for (int i = 0; i < seconds * 38; i++) {
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }
}
