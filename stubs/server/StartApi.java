// Stand-in for the app server (part of server.Backend): login, the profile, the company tree and the
// calls the main screen makes at start.
package server;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static server.Backend.*;

public class StartApi {
    static void register(Backend b) {
        b.open("/cloud/org/login", r -> login(b, r));
        b.route("/cloud/app/user/userInfo", r -> profile(b, b.find("users", "id", r.p("userId") != null ? r.p("userId") : r.user.get("id"))));
        b.route("/cloud/app/office/getThreeOfficeList", r -> companyTree(b, r.need("companyId"), r.user));
        b.open("/cloud/a/app/appVersions/checkUpdate", r -> {
            Map<String, Object> v = b.find("versions", "platform", r.p("platform") == null ? "android" : r.p("platform"));
            if (v == null) throw new Backend.Fail("1", "no version");
            Map<String, Object> out = new LinkedHashMap<>(v);
            // required: "1" forced, "2" optional update; "0" when the client already has this version.
            boolean older = r.p("versionCode") != null && Double.parseDouble(r.p("versionCode")) < ((Number) v.get("versionCode")).doubleValue();
            if (!older) out.put("required", "0");
            return out;
        });
        b.route("/cloud/app/sysConfig/getMockAppList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : b.table("mockApps")) out.add(m.get("packageName"));
            return out;
        });
        b.route("/cloud/user/permissions/resultUserPermission", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : b.all("permissions", "companyId", r.user.get("companyId"))) {
                // Rows marked role "admin" belong to the company's administrators and HR only.
                if ("admin".equals(p.get("role")) && !"1".equals(r.user.get("adminOrHr"))) continue;
                out.add(map("menuId", p.get("menuId"), "functionId", p.get("functionId"), "menuOpr", p.get("menuOpr")));
            }
            return out;
        });
        b.route("/cloud/app/serviceModel/userModelService", r -> {
            List<Object> groups = new ArrayList<>();
            Map<String, Object> mine = b.find("commonApps", "userId", r.user.get("id"));
            for (Map<String, Object> g : b.all("serviceGroups", "companyId", r.user.get("companyId"))) {
                Map<String, Object> out = new LinkedHashMap<>(g);
                List<Map<String, Object>> apps = b.all("services", "groupId", g.get("id"));
                if ("1".equals(g.get("flag")) && mine != null) {
                    // The user's saved common apps, in the order saved, replace the company's defaults.
                    apps = new ArrayList<>();
                    for (Object id : (List<?>) mine.get("functionIds")) {
                        Map<String, Object> app = b.find("services", "functionId", id);
                        if (app != null) apps.add(app);
                    }
                    // The "more" tile that opens the choice of common apps stays last.
                    Map<String, Object> more = b.find("services", "functionId", "999");
                    if (more != null && !apps.contains(more)) apps.add(more);
                }
                out.put("serviceModel", apps);
                groups.add(out);
            }
            return map("serviceModels", groups);
        });
        b.route("/cloud/app/organization/userCompany/findMyCompany", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : b.all("users", "mobile", r.user.get("mobile"))) {
                Map<String, Object> c = b.find("companies", "id", u.get("companyId"));
                if (c != null) out.add(map("myCompany", map("id", c.get("id"), "name", c.get("name")),
                        "myOffice", map("id", u.get("officeId")), "myPosition", map("id", u.get("positionId"))));
            }
            return out;
        });
    }

    /** userName + password sent Base64-encoded four times; an untrusted device needs an SMS check first. */
    static Object login(Backend b, Backend.Req r) {
        Map<String, Object> u = b.find("users", "loginName", r.need("userName"));
        String pwd = r.need("password");
        if ("1".equals(r.p("encryption"))) {
            for (int i = 0; i < 4; i++) pwd = new String(Base64.getDecoder().decode(pwd.trim()), StandardCharsets.UTF_8);
        }
        if (u == null || !pwd.equals(u.get("password"))) throw new Backend.Fail("2", "账号或密码错误");
        return loginReply(b, u, r.p("deviceCode"));
    }

    public static Map<String, Object> loginReply(Backend b, Map<String, Object> u, String device) {
        boolean trusted = !Boolean.TRUE.equals(u.get("doubleFactor"))
                || b.find("trustedDevices", "key", u.get("id") + "/" + device) != null;
        Map<String, Object> out = map("trustDevice", trusted);
        if (trusted) {
            Map<String, Object> s = b.newSession(u);
            out.put("JSESSIONID", s.get("JSESSIONID"));
            out.put("clientToken", s.get("clientToken"));
            out.put("nakupanda", s.get("privateKey"));
            out.put("token", "im-" + u.get("id"));
            out.put("user", map("id", u.get("id"), "name", u.get("name"), "company", map("id", u.get("companyId"))));
        }
        return out;
    }

    public static Map<String, Object> profile(Backend b, Map<String, Object> u) {
        if (u == null) throw new Backend.Fail("1", "用户不存在");
        Map<String, Object> out = new LinkedHashMap<>(u);
        out.remove("password");
        Map<String, Object> c = b.find("companies", "id", u.get("companyId"));
        out.put("company", c);
        Map<String, Object> office = b.find("offices", "id", u.get("officeId"));
        out.put("office", office);
        out.put("qrCode", "https://www.service.example/cloud/qr?userId=" + u.get("id"));
        out.put("contactCustomerServiceUrl", "https://www.service.example/cloud/webpage/mods/h5/page/service.html");
        return out;
    }

    public static Map<String, Object> companyTree(Backend b, String companyId, Map<String, Object> user) {
        Map<String, Object> c = b.find("companies", "id", companyId);
        if (c == null) throw new Backend.Fail("1", "公司不存在");
        List<Object> offices = new ArrayList<>();
        int assigned = 0;
        for (Map<String, Object> o : b.all("offices", "companyId", companyId)) {
            Map<String, Object> out = new LinkedHashMap<>(o);
            int users = b.all("users", "officeId", o.get("id")).size();
            assigned += users;
            out.put("userCount", users);
            out.put("childDeptNum", b.all("offices", "parentId", o.get("id")).size());
            offices.add(out);
        }
        int all = b.all("users", "companyId", companyId).size();
        return map("company", c, "officeTreeList", offices, "noOfficeUserCount", all - assigned,
                "businessAdministrator", user != null && "1".equals(user.get("adminOrHr")));
    }
}
