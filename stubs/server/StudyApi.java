// Stand-in for the training server (trainingBaseUrl, part of server.Backend; payloads go in `data`):
// live sessions, courses and columns, study plans, training plans, sign-ups, ratings, study/watch/punch
// records, RTC/RTM/whiteboard room credentials, and the enrolled face. Statuses and progress are
// computed from the stored dates and the user's records.
package server;

import java.util.*;

import static server.Backend.*;
import static server.ColleagueApi.*;

class StudyApi {
    static final String T = "/cloudTraining/";
    /** Comment/sign-up kinds and the request field that names their target. */
    static final Map<String, String> TARGET = Map.of("live", "liveId", "classManagement", "classId", "studyplan", "studyPlanId", "trainingplan", "planId");

    static void register(Backend b) {
        b.route(T + "live/findAllList", r -> {
            List<Map<String, Object>> lives = lives(b, r.user), cls = topClasses(b, r.user, null, null);
            return map("liveList", lives.subList(0, Math.min(3, lives.size())),
                    "classList", cls.subList(0, Math.min(4, cls.size())).stream().map(c -> classItem(b, c, r.user, null)).toList());
        });
        b.route(T + "live/findListByUserId", r -> map("list", page(lives(b, r.user), r, "pageNum"), "total", lives(b, r.user).size()));
        b.route(T + "live/get", r -> liveItem(b, row(b, "lives", r.need("id"), "直播不存在")));
        b.route(T + "live/listOneLiveRecord", r -> {
            row(b, "lives", r.need("liveId"), "直播不存在");
            return b.all("liveVideos", "liveId", r.p("liveId"));
        });
        b.route(T + "live/getWhiteBoardInfo", r -> {
            Map<String, Object> l = row(b, "lives", r.need("liveId"), "直播不存在");
            if (str(l.get("whiteboardUuid")).isEmpty()) throw new Backend.Fail("1", "该直播未开启白板");
            return map("uuid", l.get("whiteboardUuid"), "roomToken", l.get("whiteboardRoomToken"));
        });
        b.route(T + "live/getRtcToken", r -> {
            Map<String, Object> l = row(b, "lives", r.need("cname"), "直播不存在");
            if (!signed(b, "live", str(l.get("id")), r.user)) throw new Backend.Fail("1", "请先报名");
            return roomToken(b, r.user, "rtc:" + l.get("id"), r.p("intRole"));
        });
        b.route(T + "live/getRtmToken", r -> roomToken(b, r.user, "rtm", null));
        b.route(T + "livewatchrecord/beginWatch", r -> {
            row(b, "lives", r.need("liveId"), "直播不存在");
            return b.insert("watchRecords", map("userId", r.user.get("id"), "liveId", r.p("liveId"), "watchType", r.p("watchType"),
                    "userDevice", r.p("userDevice"), "userIp", r.p("userIp"), "beginDate", now(), "endDate", null)).get("id");
        });
        b.route(T + "livewatchrecord/endWatch", r -> {
            Map<String, Object> w = row(b, "watchRecords", r.need("id"), "观看记录不存在");
            if (!str(w.get("userId")).equals(str(r.user.get("id")))) throw new Backend.Fail("1", "观看记录不存在");
            w.put("endDate", now());
            return null;
        });
        b.route(T + "classManagement/findListByUserId", r -> {
            List<Map<String, Object>> cls = topClasses(b, r.user, r.p("keyWord"), r.p("classificationId"));
            return map("list", page(cls, r, "pageNum").stream().map(c -> classItem(b, c, r.user, null)).toList(), "total", cls.size());
        });
        b.route(T + "classManagement/get", r -> classItem(b, row(b, "classes", r.need("id"), "课程不存在"), r.user, null));
        b.route(T + "classManagement/findColumn", r -> {
            row(b, "classes", r.need("columnId"), "课程不存在");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : b.all("classes", "parentId", r.p("columnId"))) out.add(classItem(b, c, r.user, r.p("studyPlanId")));
            return out;
        });
        b.route(T + "setting/findOneLevelList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : b.all("classCategories", "companyId", r.user.get("companyId")))
                if (r.p("type") == null || r.p("type").equals(str(c.get("type")))) out.add(map("id", c.get("id"), "name", c.get("name")));
            return out;
        });
        b.route(T + "studyplan/findListByUserId", r -> {
            int want = num(r.p("finishStatus"), 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : b.all("studyPlans", "companyId", r.user.get("companyId"))) {
                Map<String, Object> item = planItem(b, p, r.user);
                boolean done = (Integer) item.get("finishPercentage") >= 100, over = str(p.get("endDate")).compareTo(now()) < 0;
                if (want == (done ? 2 : over ? 3 : 1)) out.add(item);
            }
            return map("list", page(out, r, "pageNum"), "total", out.size());
        });
        b.route(T + "studyplan/get", r -> planItem(b, row(b, "studyPlans", r.need("id"), "学习计划不存在"), r.user));
        b.route(T + "studyplan/findContent", r -> {
            Map<String, Object> p = row(b, "studyPlans", r.need("id"), "学习计划不存在");
            List<Object> layouts = new ArrayList<>();
            for (Object o : (List<?>) p.get("layouts")) {
                Map<?, ?> l = (Map<?, ?>) o;
                List<Object> cls = new ArrayList<>();
                for (Object id : (List<?>) l.get("classIds")) {
                    Map<String, Object> c = b.find("classes", "id", id);
                    if (c != null) cls.add(classItem(b, c, r.user, str(p.get("id"))));
                }
                layouts.add(map("id", l.get("id"), "studyPlanId", p.get("id"), "name", l.get("name"), "classList", cls));
            }
            return map("layoutList", layouts);
        });
        b.route(T + "trainingplan/findListByUserId", r -> {
            int want = num(r.p("status"), 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : b.all("trainingPlans", "companyId", r.user.get("companyId"))) {
                boolean joined = signed(b, "trainingplan", str(p.get("id")), r.user), over = str(p.get("endDate")).compareTo(now()) < 0;
                if (want == (!joined ? 1 : over ? 3 : 2))
                    out.add(map("id", p.get("id"), "name", p.get("name"), "files", p.get("files"), "endDate", p.get("endDate"), "lecturerName", p.get("lecturerName")));
            }
            return map("list", page(out, r, "pageNum"), "total", out.size());
        });
        b.route(T + "trainingplan/findContents", r -> {
            Map<String, Object> p = row(b, "trainingPlans", r.need("planId"), "培训计划不存在");
            Map<String, List<Object>> days = new TreeMap<>();
            for (Object o : (List<?>) p.get("sessions")) {
                Map<?, ?> s = (Map<?, ?>) o;
                String start = str(s.get("startDate")), end = str(s.get("endDate"));
                days.computeIfAbsent(start.substring(0, 10), k -> new ArrayList<>()).add(map("offlineName", s.get("offlineName"),
                        "lecturerName", s.get("lecturerName"), "location", s.get("location"), "startDate", start, "endDate", end, "status", phase(start, end)));
            }
            List<Object> out = new ArrayList<>();
            days.forEach((d, l) -> out.add(map("date", d, "list", l)));
            return out;
        });
        for (String kind : TARGET.keySet()) {
            String table = Map.of("live", "lives", "classManagement", "classes", "studyplan", "studyPlans", "trainingplan", "trainingPlans").get(kind);
            b.route(T + kind + "/findJoinLearn", r -> {
                row(b, table, r.need(TARGET.get(kind)), "内容不存在");
                return map("signupDatas", signed(b, kind, r.p(TARGET.get(kind)), r.user) ? 1 : 0);
            });
            b.route(T + kind + "/joinLearn", r -> {
                Map<String, Object> t = row(b, table, r.need(TARGET.get(kind)), "内容不存在");
                if ("studyplan".equals(kind) && str(t.get("endDate")).compareTo(now()) < 0) throw new Backend.Fail("1", "已结束，不可加入学习");
                for (Map<String, Object> s : b.all("signups", "targetId", t.get("id")))
                    if (kind.equals(s.get("kind")) && str(s.get("userId")).equals(str(r.user.get("id")))) return say(r, "已加入学习", s.get("id"));
                return say(r, "加入学习成功", b.insert("signups", map("kind", kind, "targetId", t.get("id"), "userId", r.user.get("id"), "createDate", now())).get("id"));
            });
            if (kind.equals("live")) continue;
            b.route(T + kind + "/saveComment", r -> {
                Map<String, Object> t = row(b, table, r.need(TARGET.get(kind)), "内容不存在");
                int star = num(r.need("star"), 0);
                if (star < 1 || star > 5) throw new Backend.Fail("1", "请选择评分");
                Map<String, Object> c = myComment(b, kind, str(t.get("id")), r.user);
                if (c == null) c = b.insert("courseComments", map("kind", kind, "targetId", t.get("id"), "userId", r.user.get("id")));
                c.put("star", star);
                c.put("content", str(r.p("content")));
                c.put("createDate", now());
                return say(r, "评价成功", null);
            });
            b.route(T + kind + "/findCommentByUserId", r -> {
                Map<String, Object> c = myComment(b, kind, r.need(TARGET.get(kind)), r.user);
                return c == null ? null : map("type", 1, "star", str(c.get("star")), "content", c.get("content"), "createDate", c.get("createDate"));
            });
            b.route(T + kind + "/findCommentList", r -> {
                String id = r.need(TARGET.get(kind));
                List<Map<String, Object>> all = comments(b, kind, id);
                List<Object> out = new ArrayList<>();
                if (num(r.p("pageNum"), 1) == 1) {
                    Map<String, Object> mine = myComment(b, kind, id, r.user);
                    Map<String, Integer> stars = new LinkedHashMap<>();
                    String[] names = {"oneStar", "twoStar", "threeStar", "fourStar", "fiveStar"};
                    for (String n : names) stars.put(n, 0);
                    for (Map<String, Object> c : all) stars.merge(names[num(str(c.get("star")), 1) - 1], 1, Integer::sum);
                    out.add(map("type", 1, "star", mine == null ? "" : str(mine.get("star")), "content", mine == null ? "" : mine.get("content"),
                            "totalCount", all.size(), "average", average(all), "starMap", stars));
                }
                for (Map<String, Object> c : page(all, r, "pageNum")) {
                    Map<String, Object> u = userOf(b, c);
                    out.add(map("type", 2, "star", str(c.get("star")), "content", c.get("content"), "photo", u.get("photo"),
                            "userName", u.get("name"), "createDate", c.get("createDate")));
                }
                return out;
            });
        }
        b.route(T + "studyrecord/save", r -> {
            if (r.p("classId") == null && r.p("studyPlanId") == null) throw new Backend.Fail("1", "classId is required");
            int effective = num(r.need("effectiveStudyTime"), 0);
            if (effective <= 0) throw new Backend.Fail("1", "学习时长无效");
            b.insert("studyRecords", map("userId", r.user.get("id"), "classId", r.p("classId"), "columnId", r.p("columnId"),
                    "studyPlanId", r.p("studyPlanId"), "device", r.p("device"), "effectiveStudyTime", effective,
                    "thisStudyTime", num(r.p("thisStudyTime"), 0), "startDate", r.need("startDate"), "endDate", r.p("endDate") == null ? now() : r.p("endDate")));
            return say(r, "保存成功", null);
        });
        b.route(T + "punchrecord/save", r -> {
            b.insert("punchRecords", map("userId", r.user.get("id"), "businessRecordId", r.need("businessRecordId"), "businessType", r.need("businessType"),
                    "liveId", r.p("liveId"), "faceIsSuccess", r.p("faceIsSuccess"), "createDate", now()));
            return say(r, "打卡成功", null);
        });
        b.route(T + "face/save", r -> {
            Map<String, Object> u = MineApi.self(b, r, r.p("userId"));
            String url = r.need("url");
            b.table("faces").removeIf(f -> str(f.get("userId")).equals(str(u.get("id"))));
            b.insert("faces", map("userId", u.get("id"), "url", url, "liveness", r.p("liveness"), "createDate", now()));
            u.put("faceStatus", 2);
            u.put("faceUrl", url);
            return say(r, "人脸录入成功", null);
        });
        b.route(T + "face/get", r -> {
            Map<String, Object> f = b.find("faces", "userId", r.p("userId") == null ? r.user.get("id") : r.p("userId"));
            String url = f == null ? "" : str(f.get("url"));
            byte[] img = url.startsWith("https://files.example/") ? b.uploads.get(url.substring(22)) : null;
            return img == null ? null : Base64.getEncoder().encodeToString(img);
        });
    }

    static Map<String, Object> row(Backend b, String table, String id, String missing) {
        Map<String, Object> x = b.find(table, "id", id);
        if (x == null) throw new Backend.Fail("1", missing);
        return x;
    }

    /** 1 not started, 2 in progress, 3 ended. */
    static int phase(String start, String end) {
        String n = now();
        return n.compareTo(start) < 0 ? 1 : end.isEmpty() || n.compareTo(end) <= 0 ? 2 : 3;
    }

    static List<Map<String, Object>> lives(Backend b, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : b.all("lives", "companyId", u.get("companyId"))) out.add(liveItem(b, l));
        out.sort(Comparator.comparing((Map<String, Object> l) -> (Integer) l.get("status") == 3 ? 1 : 0).thenComparing(l -> str(l.get("startDate"))));
        return out;
    }

    static Map<String, Object> liveItem(Backend b, Map<String, Object> l) {
        Map<String, Object> out = new LinkedHashMap<>(l);
        out.remove("whiteboardRoomToken");
        out.put("status", phase(str(l.get("startDate")), str(l.get("endDate"))));
        return out;
    }

    static List<Map<String, Object>> topClasses(Backend b, Map<String, Object> u, String keyWord, String category) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : b.all("classes", "companyId", u.get("companyId")))
            if (str(c.get("parentId")).isEmpty() && (keyWord == null || str(c.get("name")).contains(keyWord))
                    && (category == null || category.isEmpty() || category.equals(str(c.get("classificationId"))))) out.add(c);
        out.sort((x, y) -> str(y.get("createDate")).compareTo(str(x.get("createDate"))));
        return out;
    }

    /** A course as the user sees it: ratings, and progress from the user's study records (within a study plan if given). */
    static Map<String, Object> classItem(Backend b, Map<String, Object> c, Map<String, Object> u, String planId) {
        String id = str(c.get("id"));
        List<Map<String, Object>> recs = new ArrayList<>();
        for (Map<String, Object> s : b.all("studyRecords", "userId", u.get("id")))
            if ((id.equals(str(s.get("classId"))) || id.equals(str(s.get("columnId"))) && str(s.get("classId")).isEmpty())
                    && (planId == null || planId.equals(str(s.get("studyPlanId"))))) recs.add(s);
        recs.sort(Comparator.comparing(s -> str(s.get("endDate"))));
        // The screens send the media's length as effectiveStudyTime and the position reached as thisStudyTime:
        // progress is the furthest position reached against the course's duration.
        int furthest = 0;
        for (Map<String, Object> s : recs) furthest = Math.max(furthest, num(str(s.get("thisStudyTime")), 0));
        int duration = num(str(c.get("duration")), 0);
        Map<String, Object> last = recs.isEmpty() ? null : recs.get(recs.size() - 1), latest = null;
        for (Map<String, Object> s : b.all("studyRecords", "userId", u.get("id")))
            if ((planId == null || planId.equals(str(s.get("studyPlanId")))) && (latest == null || str(s.get("endDate")).compareTo(str(latest.get("endDate"))) > 0)) latest = s;
        List<Map<String, Object>> rates = comments(b, "classManagement", id);
        Map<String, Object> out = new LinkedHashMap<>(c);
        out.putAll(map("classId", id, "columnId", str(c.get("parentId")), "studyPlanId", planId, "studyPlanName", c.get("name"),
                "totalCount", rates.size(), "average", average(rates), "lastPosition", last == null ? 0 : num(str(last.get("thisStudyTime")), 0),
                "finishRate", recs.isEmpty() ? 0 : duration <= 0 ? 100 : Math.min(100, furthest * 100 / duration), "studyPlanCount", recs.size(),
                "lastStudyPlan", latest != null && id.equals(str(latest.get("classId"))) ? 1 : 0, "checked", false, "selected", false));
        return out;
    }

    static Map<String, Object> planItem(Backend b, Map<String, Object> p, Map<String, Object> u) {
        int total = 0, sum = 0;
        for (Object o : (List<?>) p.get("layouts"))
            for (Object id : (List<?>) ((Map<?, ?>) o).get("classIds")) {
                Map<String, Object> c = b.find("classes", "id", id);
                if (c == null) continue;
                total++;
                sum += (Integer) classItem(b, c, u, str(p.get("id"))).get("finishRate");
            }
        Map<String, Object> out = new LinkedHashMap<>(p);
        out.remove("layouts");
        out.put("status", phase(str(p.get("startDate")), str(p.get("endDate"))));
        out.put("finishPercentage", total == 0 ? 0 : sum / total);
        return out;
    }

    static boolean signed(Backend b, String kind, String id, Map<String, Object> u) {
        for (Map<String, Object> s : b.all("signups", "targetId", id))
            if (kind.equals(s.get("kind")) && str(s.get("userId")).equals(str(u.get("id")))) return true;
        return false;
    }

    static List<Map<String, Object>> comments(Backend b, String kind, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : b.all("courseComments", "targetId", id)) if (kind.equals(c.get("kind"))) out.add(c);
        out.sort((x, y) -> str(y.get("createDate")).compareTo(str(x.get("createDate"))));
        return out;
    }

    static Map<String, Object> myComment(Backend b, String kind, String id, Map<String, Object> u) {
        for (Map<String, Object> c : comments(b, kind, id)) if (str(c.get("userId")).equals(str(u.get("id")))) return c;
        return null;
    }

    static double average(List<Map<String, Object>> cs) {
        double s = 0;
        for (Map<String, Object> c : cs) s += num(str(c.get("star")), 0);
        return cs.isEmpty() ? 0 : Math.round(s * 10 / cs.size()) / 10.0;
    }

    /** An opaque room credential for the RTC/RTM client, recorded against the user and channel. */
    static String roomToken(Backend b, Map<String, Object> u, String channel, String role) {
        String token = "006" + UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.currentTimeMillis());
        b.insert("roomTokens", map("token", token, "userId", u.get("id"), "channel", channel, "role", role, "createDate", now()));
        return token;
    }
}
