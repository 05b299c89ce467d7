// Stand-in for the app server (part of server.Backend): the work cloud (common apps, outside punches,
// reports, questionnaire and resume sharing, third-party study platform) and the geo-fence service
// (its replies carry bizCode/respData at the top level, as FenceReposity's callers read).
package server;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static server.Backend.*;
import static server.ColleagueApi.*;

class WorkCloudApi {
    static void register(Backend b) {
        b.route("/cloud/app/serviceModel/saveCommonApplication", r -> {
            if (!(r.json instanceof Map) || !(((Map<?, ?>) r.json).get("functionIds") instanceof List)) throw new Backend.Fail("1", "functionIds is required");
            List<Object> ids = new ArrayList<>();
            for (Object o : (List<?>) ((Map<?, ?>) r.json).get("functionIds")) ids.add(str(o));
            b.table("commonApps").removeIf(c -> str(c.get("userId")).equals(str(r.user.get("id"))));
            b.insert("commonApps", map("userId", r.user.get("id"), "companyId", r.user.get("companyId"), "functionIds", ids));
            return say(r, "保存成功", null);
        });
        b.route("/cloud/app/attendance/getAttendanceById", r -> {
            Map<String, Object> a = b.find("attendanceGroups", "id", r.need("attendanceId"));
            if (a == null) throw new Backend.Fail("1", "考勤组不存在");
            return a;
        });
        b.route("/cloud/app/chockIn/saveOutChockInInfo", r -> {
            r.need("chockInTime");
            r.need("longitudeNum");
            r.need("latitudeNum");
            String day = r.p("standardDate") != null && !r.p("standardDate").isEmpty() ? r.p("standardDate") : r.p("chockInTime").substring(0, 10);
            for (Map<String, Object> c : b.all("outChockIns", "userId", r.user.get("id")))
                if (day.equals(c.get("standardDate"))) throw new Backend.Fail("9", "今日已外出打卡");
            Map<String, Object> row = new LinkedHashMap<>(r.params);
            row.keySet().removeAll(List.of("clientToken", "sign", "fkNonce", "fkTimestamp"));
            row.put("userId", r.user.get("id"));
            row.put("standardDate", day);
            b.insert("outChockIns", row);
            return say(r, "打卡成功", null);
        });
        b.route("/cloud/app/authentication/downloadBadRecordReport", r -> {
            Map<String, Object> e = b.find("badRecords", "id", r.need("exampleId"));
            if (e == null) throw new Backend.Fail("1", "失信记录不存在");
            String name = "失信证据-" + e.get("name") + ".txt";
            String text = "名称：" + e.get("name") + "\n类型：" + e.get("type") + "\n日期：" + e.get("date") + "\n内容：" + e.get("content")
                    + "\n下载人：" + r.user.get("name") + "\n下载时间：" + now() + "\n";
            return map("url", b.storeFile("reports/" + e.get("id") + ".txt", text.getBytes(StandardCharsets.UTF_8)), "fileName", name);
        });
        b.route("/cloud/jijiCloud/app/questionnaire/shareidqnnireBy", r -> {
            String q = r.need("questionnaireUid");
            List<Object> to = recipients(b, r);
            if (to.isEmpty() && list(r, "groupIds").isEmpty() && list(r, "externalLinkmanIds").isEmpty()) throw new Backend.Fail("1", "请选择分享对象");
            b.insert("questionnaireShares", map("questionnaireUid", q, "shareBy", r.user.get("id"), "companyId", r.user.get("companyId"),
                    "shareType", r.p("shareType"), "pageType", r.p("pageType"), "userIds", to, "groupIds", list(r, "groupIds"),
                    "externalLinkmanIds", list(r, "externalLinkmanIds"), "area", r.p("area"), "createDate", now()));
            return say(r, "分享成功", map("count", to.size()));
        });
        b.route("/cloud/app/user/rongCloud/shareRecruitmentMessage", r -> {
            String c = r.need("candidateId");
            List<Object> to = recipients(b, r);
            if (to.isEmpty()) throw new Backend.Fail("1", "请选择分享对象");
            b.insert("resumeShares", map("candidateId", c, "candidateName", r.p("candidateName"), "fromUserId", r.user.get("id"),
                    "userIds", to, "createDate", now()));
            return say(r, "分享成功", map("count", to.size()));
        });
        b.route("/cloud/thirdsynchronization/getThirdInfo", r -> b.find("thirdPlatforms", "companyId", r.need("companyId")));
        b.route("/cloud/qxueyou/getOpenId", r -> {
            if (b.find("thirdPlatforms", "companyId", r.need("companyId")) == null) throw new Backend.Fail("1", "未开通第三方学习平台");
            Map<String, Object> o = b.find("openIds", "userId", r.user.get("id"));
            if (o == null) o = b.insert("openIds", map("userId", r.user.get("id"), "mobile", r.p("mobile"),
                    "openId", UUID.nameUUIDFromBytes((r.user.get("id") + "/" + r.p("companyId")).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "")));
            return o.get("openId");
        });
        b.route("/cloud/jijiGeoFenceApi/fence/statistics/getMyFence", r -> {
            String u = r.p("userInfoId") == null ? str(r.user.get("id")) : r.p("userInfoId");
            for (Map<String, Object> f : b.all("fences", "companyId", r.need("companyId")))
                if (((List<?>) f.get("userIds")).contains(u))
                    return raw(r, map("bizCode", "SUCCESS", "respData", map("id", f.get("id"), "name", f.get("name"), "designatedFenceArea", f.get("designatedFenceArea"))));
            return raw(r, map("bizCode", "NO_FENCE", "respData", null));
        });
        b.route("/cloud/jijiGeoFenceApi/fence/statistics/reportData", r -> {
            Map<String, Object> f = b.find("fences", "id", r.p("fenceId"));
            String loc = r.need("location"), date = r.need("attendanceDate");
            boolean inside = f != null && inside(str(f.get("designatedFenceArea")), loc);
            b.insert("locationReports", map("userId", r.user.get("id"), "fenceId", r.p("fenceId"), "location", loc, "inside", inside,
                    "attendanceDate", date, "attendanceList", r.p("attendanceList"), "createDate", now()));
            return raw(r, map("bizCode", date.compareTo(now().substring(0, 10)) < 0 ? "END_TODAY_ATTENDANCE" : inside ? "IN_FENCE" : "OUT_FENCE",
                    "respData", f == null ? null : map("id", f.get("id"), "name", f.get("name"), "designatedFenceArea", f.get("designatedFenceArea"))));
        });
    }

    static List<String> list(Backend.Req r, String key) {
        List<String> out = new ArrayList<>();
        Object v = r.json instanceof Map ? ((Map<?, ?>) r.json).get(key) : null;
        if (v instanceof List) for (Object o : (List<?>) v) out.add(str(o));
        return out;
    }

    /** Users of the caller's company picked directly or through their department, position, rank or sex (a position without a level is level 1, as findPositionSettings lists it). */
    static List<Object> recipients(Backend b, Backend.Req r) {
        List<String> users = list(r, "userIds"), offices = list(r, "officeIds"), positions = list(r, "positionIds"),
                levels = list(r, "levelList"), sexes = list(r, "sexList");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : b.all("users", "companyId", r.user.get("companyId"))) {
            Map<String, Object> ps = b.find("positions", "id", u.get("positionId"));
            if (users.contains(str(u.get("id"))) || offices.contains(str(u.get("officeId"))) || positions.contains(str(u.get("positionId")))
                    || sexes.contains(str(u.get("sex"))) || ps != null && levels.contains(str(ps.getOrDefault("level", 1)))) out.add(u.get("id"));
        }
        return out;
    }

    /** Ray casting: is "lng,lat" inside the polygon "lng,lat;lng,lat;..."? */
    static boolean inside(String area, String point) {
        try {
            String[] pts = area.split(";"), p = point.split(",");
            double x = Double.parseDouble(p[0]), y = Double.parseDouble(p[1]);
            boolean in = false;
            for (int i = 0, j = pts.length - 1; i < pts.length; j = i++) {
                String[] a = pts[i].split(","), c = pts[j].split(",");
                double xi = Double.parseDouble(a[0]), yi = Double.parseDouble(a[1]), xj = Double.parseDouble(c[0]), yj = Double.parseDouble(c[1]);
                if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) in = !in;
            }
            return in;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
