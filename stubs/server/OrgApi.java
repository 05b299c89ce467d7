// Stand-in for the app server (part of server.Backend): the organisation — company, departments
// (offices), positions, members (one users row per person and company), join and leave requests,
// certification, dissolving, watermark and company settings, new teams. Shared list helpers live here.
package server;

import java.util.*;
import java.util.function.Predicate;

import static server.Backend.*;

class OrgApi {
    static void register(Backend b) {
        b.route("/cloud/app/office/listNext", r -> department(b, r, r.need("id")));
        b.route("/cloud/app/office/getUserInCompanyNoOffice", r -> briefs(b, filter(b.all("users", "companyId", r.need("companyId")), u -> blank(u.get("officeId")))));
        b.route("/cloud/app/office/findPositionListByOffice", r -> map("positionList", positions(b, r.need("officeId"))));
        b.route("/cloud/app/office/saveSub", r -> {
            String company = r.need("companyId"), parent = r.p("parentId") == null || r.p("parentId").equals(company) ? "0" : r.p("parentId");
            int siblings = filter(b.all("offices", "companyId", company), o -> parent.equals(o.get("parentId"))).size();
            return b.insert("offices", map("companyId", company, "name", r.need("name"), "parentId", parent,
                    "grade", parent.equals("0") ? "1" : String.valueOf(num(office(b, parent).get("grade")) + 1), "sort", siblings + 1, "managerId", blank(r.p("primaryId")) ? "" : r.p("primaryId")));
        });
        for (String p : new String[]{"/cloud/app/office/saveEmp", "/cloud/app/office/saveempFromFriends"}) {
            b.route(p, r -> {
                String company = r.need("companyId"), officeId = r.p("officeId");
                for (String id : ids(r, "empIds")) {
                    Map<String, Object> u = user(b, id);
                    member(b, (String) u.get("mobile"), (String) u.get("name"), company).put("officeId", officeId == null || officeId.equals(company) ? "" : officeId);
                }
                return null;
            });
        }
        b.route("/cloud/app/office/saveempFromMobile", r -> {
            if (inCompany(b, r.need("mobile"), r.need("toCompanyId")) != null) throw new Backend.Fail("2", "该用户已在团队中");
            Map<String, Object> u = member(b, r.need("mobile"), r.need("name"), r.need("toCompanyId"));
            u.put("officeId", r.p("toOfficeId") == null ? "" : r.p("toOfficeId"));
            return say(r, "添加成功", brief(b, u));
        });
        b.route("/cloud/app/office/checkTargetUserStatus", r -> {
            Map<String, Object> p = b.find("users", "mobile", r.need("mobile")), same = inCompany(b, r.need("mobile"), r.need("targetCompanyId"));
            return say(r, "手机号码正确", map("register", p != null && p.get("password") != null ? "1" : "0", "sameCompany", same != null ? "1" : "0",
                    "userInfo", p == null ? null : map("id", p.get("id"), "name", p.get("name"))));
        });
        for (String p : new String[]{"/cloud/app/office/saveEmpFromInputForWeb", "/cloud/app/office/saveEmpFromInputForWeb/1"}) {
            b.route(p, r -> {
                if (inCompany(b, r.need("mobile"), r.need("toCompanyId")) != null) throw new Backend.Fail("1", "该手机号已在团队中");
                if (!filter(b.all("resignations", "mobile", r.p("mobile")), x -> r.p("toCompanyId").equals(x.get("companyId"))).isEmpty()) {
                    throw new Backend.Fail("4", "该手机号的员工已从本团队离职，是否为其办理重新入职？");
                }
                Map<String, Object> u = member(b, r.need("mobile"), r.need("name"), r.need("toCompanyId"));
                for (String k : new String[]{"sex", "no", "hide", "replyUserId", "identificationType", "identificationNumber", "workType", "status", "entryDate", "monthTry", "workLocation"}) {
                    if (r.p(k) != null) u.put(k, r.p(k));
                }
                if (!blank(r.p("emial"))) u.put("email", r.p("emial"));
                u.put("officeId", r.p("toOfficeId") == null ? "" : r.p("toOfficeId"));
                u.put("positionId", r.p("toPositionId") == null ? "" : r.p("toPositionId"));
                u.put("partTime", r.p("listVo") == null ? new ArrayList<>() : Backend.GSON.fromJson(r.p("listVo"), List.class));
                return brief(b, u);
            });
        }
        b.route("/cloud/app/office/updateEmpFromInputForWeb", r -> {
            Map<String, Object> u = user(b, r.need("userInfoId"));
            if (!blank(r.p("name"))) u.put("name", r.p("name"));
            if (r.p("mobileShow") != null) u.put("hide", r.p("mobileShow"));
            if (r.p("sex") != null) u.put("sex", r.p("sex"));
            if (r.p("officeId") != null) u.put("officeId", r.p("officeId"));
            if (r.p("positionId") != null) u.put("positionId", r.p("positionId"));
            if (r.p("listVo") != null) u.put("partTime", Backend.GSON.fromJson(r.p("listVo"), List.class));
            return brief(b, u);
        });
        b.route("/cloud/app/office/delete", r -> {
            Map<String, Object> o = office(b, r.need("id"));
            if (!b.all("offices", "parentId", o.get("id")).isEmpty() || !b.all("users", "officeId", o.get("id")).isEmpty()) {
                throw new Backend.Fail("2", "部门下还有子部门或成员，不能删除");
            }
            b.table("offices").remove(o);
            b.table("positions").removeIf(p -> o.get("id").equals(p.get("officeId")));
            return null;
        });
        b.route("/cloud/app/office/createPositionInOffice", r -> {
            Map<String, Object> o = office(b, r.p("officeId") != null ? r.p("officeId") : r.need("id"));
            if (!blank(r.p("officeName"))) o.put("name", r.p("officeName"));
            if (!blank(r.p("primaryId"))) o.put("managerId", r.p("primaryId"));
            for (String name : ids(r, "positionNames")) b.insert("positions", map("officeId", o.get("id"), "name", name, "level", 1));
            return map("positionList", positions(b, (String) o.get("id")));
        });
        b.route("/cloud/app/office/updateOffice", r -> {
            Map<String, Object> o = office(b, r.need("id"));
            for (String k : new String[]{"name", "shortName", "code", "sort", "hideUser", "useable", "hideOfficeType", "hideOfficeAllowOfficesStr",
                    "hideOfficeAllowUsersStr", "hideUserNumberStatus", "hideUserNumberType", "hideUserNumberAllowOfficesStr", "hideUserNumberAllowUsersStr", "forbidden"}) {
                if (r.p(k) != null) o.put(k, r.p(k));
            }
            if (r.p("primaryId") != null) o.put("managerId", r.p("primaryId"));
            return o;
        });
        // Retrofit call without the session: users moving to other departments need new shifts when a department has shift scheduling
        b.open("/cloud/app/attendance/checkHasSupportSchedu", r -> {
            List<String> depts = ids(r, "deptIds");
            int moved = 0;
            for (String id : ids(r, "userIds")) {
                Map<String, Object> u = b.find("users", "id", id);
                if (u != null && !depts.contains(String.valueOf(u.get("officeId")))) moved++;
            }
            boolean shifts = !filter(b.all("attendanceGroups", "companyId", r.need("companyId")), g -> "排班制".equals(g.get("classTypeStr"))).isEmpty();
            return map("userSize", moved, "isDialog", shifts && moved > 0, "message", shifts && moved > 0 ? moved + "名员工调整部门后需重新排班，是否继续？" : "");
        });
        b.route("/cloud/app/office/leaveJob", r -> { leave(b, user(b, r.need("userInfoId"))); return null; });
        b.route("/cloud/org/usertype/delUserInfoData", r -> {
            for (String id : ids(r, "userInfoIds")) leave(b, user(b, id));
            return null;
        });
        b.route("/cloud/app/office/deletePosition", r -> {
            Map<String, Object> p = b.find("positions", "id", r.need("positionId"));
            if (p == null) throw new Backend.Fail("1", "职位不存在");
            if (!b.all("users", "positionId", p.get("id")).isEmpty()) throw new Backend.Fail("2", "职位下还有成员，不能删除");
            b.table("positions").remove(p);
            return null;
        });
        b.route("/cloud/app/office/editPosition", r -> {
            Map<String, Object> p = b.find("positions", "id", r.need("positionId"));
            if (p == null) throw new Backend.Fail("1", "职位不存在");
            p.put("name", r.need("positionName"));
            return p;
        });
        b.route("/cloud/app/office/searchOfficeUserPosition", r -> {
            String company = r.need("companyId"), key = r.p("keyWords") == null ? "" : r.p("keyWords"), type = r.p("searchType");
            List<Map<String, Object>> offices = filter(b.all("offices", "companyId", company), o -> String.valueOf(o.get("name")).contains(key));
            List<Object> pos = new ArrayList<>();
            for (Map<String, Object> o : b.all("offices", "companyId", company)) {
                for (Object p : positions(b, (String) o.get("id"))) if (String.valueOf(((Map<?, ?>) p).get("name")).contains(key)) pos.add(p);
            }
            List<Map<String, Object>> users = filter(b.all("users", "companyId", company), u -> String.valueOf(u.get("name")).contains(key) || String.valueOf(u.get("mobile")).contains(key));
            return map("officeList", "user".equals(type) || "position".equals(type) ? List.of() : offices(b, offices),
                    "positionList", "position".equals(type) ? pos : List.of(), "userList", "office".equals(type) || "position".equals(type) ? List.of() : briefs(b, users));
        });
        b.route("/cloud/app/office/moveOffice", r -> {
            String target = r.need("targetOfficeId"), company = r.need("companyId");
            boolean top = target.equals(company) || target.equals("0");
            for (String id : ids(r, "officeIds")) {
                Map<String, Object> o = office(b, id);
                for (String t = target; !top && t != null && !t.equals("0"); t = (String) office(b, t).get("parentId")) {
                    if (t.equals(id)) throw new Backend.Fail("2", "不能移动到自己的下级部门");
                }
                o.put("parentId", top ? "0" : target);
                o.put("grade", top ? "1" : String.valueOf(num(office(b, target).get("grade")) + 1));
            }
            return null;
        });
        b.route("/cloud/app/organization/userCompany/hideUserByOfficeId", r -> {
            Map<String, Object> o = office(b, r.need("officeId"));
            o.put("hideUser", r.need("hide"));
            b.all("users", "officeId", o.get("id")).forEach(u -> u.put("hide", r.p("hide")));
            return null;
        });
        for (int i = 0; i <= 9; i++) {
            b.route("/cloud/app/office/updateOfficePlus" + (i == 0 ? "" : "/" + i), r -> {
                Map<String, Object> o = office(b, r.need("officeId"));
                o.put(r.need("type"), r.p(r.need("type")));
                return o;
            });
        }
        b.route("/cloud/app/office/saveOfficeHideSetting", r -> {
            Map<String, Object> o = office(b, r.need("hideOfficeId"));
            o.put("hideOfficeId", o.get("id"));
            o.put("hideOfficeType", num(r.need("type")));
            o.put("hideOfficeAllowOfficesStr", r.p("officesStr") == null ? "" : r.p("officesStr"));
            o.put("hideOfficeAllowUsersStr", r.p("usersStr") == null ? "" : r.p("usersStr"));
            return null;
        });
        b.route("/cloud/app/unregister/getOfficeSetting", r -> map("officeSetting", map("hideUser", office(b, r.need("officeId")).getOrDefault("hideUser", "0"))));
        b.route("/cloud/org/position/findPositionSettings", r -> {
            TreeSet<Integer> levels = new TreeSet<>();
            for (Map<String, Object> o : b.all("offices", "companyId", r.user.get("companyId"))) {
                for (Map<String, Object> p : b.all("positions", "officeId", o.get("id"))) levels.add(num(p.getOrDefault("level", 1)));
            }
            return map("levelList", new ArrayList<>(levels));
        });
        b.route("/cloud/app/organization/userCompany/updateCompanyId", r -> {
            Map<String, Object> u = inCompany(b, (String) user(b, r.p("userInfoId") != null ? r.p("userInfoId") : (String) r.user.get("id")).get("mobile"), r.need("toCompanyId"));
            if (u == null) throw new Backend.Fail("2", "您不在该团队中");
            Map<String, Object> s = b.sessions.get(r.session != null ? r.session : String.valueOf(r.p("clientToken")));
            if (s != null) s.put("userId", u.get("id"));
            return StartApi.profile(b, u);
        });
        // company settings, members to activate
        for (String p : new String[]{"/cloud/app/unregister/updateCompanySetting", "/cloud/app/unregister/updateCompanySetting/5"}) {
            b.route(p, r -> { company(b, r.need("companyId")).put(r.need("type"), num(r.need("value"))); return null; });
        }
        b.route("/cloud/app/unregister/getCompanySetting", r -> {
            Map<String, Object> c = company(b, r.need("companyId"));
            Map<String, Object> s = map("id", c.get("id"), "companyId", c.get("id"), "unRegisterCount", unregistered(b, c).size(),
                    "applyJoinCompanyCount", filter(b.all("joinRequests", "companyId", c.get("id")), j -> "1".equals(j.get("status"))).size(),
                    "applyLeaveCompanyCount", filter(b.all("leaveRequests", "companyId", c.get("id")), j -> blank(j.get("status"))).size(),
                    "countChild", b.all("offices", "companyId", c.get("id")).size());
            for (String k : new String[]{"autoSendUnregister", "companyGroup", "dismiss", "enableInvite", "waterSeal"}) s.put(k, num(c.getOrDefault(k, 0)));
            return map("companySetting", s);
        });
        b.route("/cloud/app/unregister/list", r -> map("unRegisterList", map("list", page(briefs(b, unregistered(b, company(b, r.need("companyId")))), r))));
        b.route("/cloud/app/unregister/sendMessageByUser", r -> {
            List<Map<String, Object>> todo = unregistered(b, company(b, r.need("companyId")));
            for (Map<String, Object> u : todo) b.insert("invitesSent", map("companyId", r.p("companyId"), "userId", u.get("id"), "mobile", u.get("mobile"), "handlerId", r.p("handlerId")));
            return map("count", todo.size());
        });
        // join and leave requests
        b.route("/cloud/app/companyInviteJoinAndLeave/companyInviteJoinList", r -> map("companyInviteJoinList", b.all("joinRequests", "companyId", r.need("companyId"))));
        b.route("/cloud/app/companyInviteJoinAndLeave/inviteUserIntoCompany", r -> {
            Map<String, Object> c = company(b, r.need("toCompanyId")), p = b.find("users", "mobile", r.need("mobile"));
            if (inCompany(b, r.p("mobile"), (String) c.get("id")) != null) throw new Backend.Fail("2", "该用户已在团队中");
            return b.insert("joinRequests", map("companyId", c.get("id"), "companyName", c.get("name"), "inviteMobile", r.p("mobile"),
                    "inviteUsername", p == null ? r.p("mobile") : p.get("name"), "inviteUserPhoto", p == null ? "" : p.get("photo"), "inviteReason", "邀请加入",
                    "handlerName", r.user.get("name"), "treatUserName", "", "status", "1", "inviteType", r.p("inviteType")));
        });
        b.route("/cloud/app/companyInviteJoinAndLeave/updateCompanyInviteJoinInfo", r -> {
            Map<String, Object> j = b.find("joinRequests", "id", r.need("id"));
            if (j == null) throw new Backend.Fail("1", "申请不存在");
            if ("1".equals(r.need("status"))) b.table("joinRequests").remove(j);
            j.put("status", r.p("status"));
            j.put("treatUserName", r.user.get("name"));
            return null;
        });
        b.route("/cloud/app/companyInviteJoinAndLeave/saveInviteCompanyLeave", r -> {
            Map<String, Object> u = user(b, r.p("userInfoId") != null ? r.p("userInfoId") : (String) r.user.get("id")), c = company(b, r.need("companyId"));
            if (!c.get("id").equals(u.get("companyId"))) throw new Backend.Fail("2", "您不在该团队中");
            leave(b, u);
            return b.insert("leaveRequests", map("companyId", c.get("id"), "companyName", c.get("name"), "userId", u.get("id"), "inviteUsername", u.get("name"),
                    "inviteUserPhoto", u.get("photo"), "inviteReason", r.p("inviteReason"), "remarks", r.p("remarks"), "status", ""));
        });
        b.route("/cloud/app/companyInviteJoinAndLeave/companyInviteLeaveList", r -> map("companyInviteLeaveList", page(b.all("leaveRequests", "companyId", r.need("companyId")), r)));
        b.route("/cloud/app/companyInviteJoinAndLeave/updateCompanyInviteLeaveInfo", r -> {
            Map<String, Object> l = b.find("leaveRequests", "id", r.need("id"));
            if (l == null) throw new Backend.Fail("1", "记录不存在");
            if ("3".equals(r.need("status"))) b.table("leaveRequests").remove(l);
            l.put("status", r.p("status"));
            return l;
        });
        // dissolving, certification
        b.route("/cloud/app/unregister/sendMsgToCompanyManager", r -> {
            Map<String, Object> admin = admin(b, r.need("companyId"));
            AccountApi.putCode(b, (String) admin.get("mobile"), "dismiss", String.format("%06d", AccountApi.RND.nextInt(1000000)));
            return map("mobile", admin.get("mobile"));
        });
        b.route("/cloud/app/companyDismissLog/saveCompanyDismissLog", r -> {
            Map<String, Object> c = company(b, r.need("companyId"));
            if (!"1".equals(r.user.get("adminOrHr")) || !c.get("id").equals(r.user.get("companyId"))) throw new Backend.Fail("2", "只有管理员可以解散团队");
            AccountApi.checkCode(b, (String) admin(b, (String) c.get("id")).get("mobile"), "dismiss", r.need("code"));
            b.insert("dismissals", map("companyId", c.get("id"), "name", c.get("name"), "userInfoId", r.user.get("id"), "dismissReason", r.p("dismissReason"), "remarks", r.p("remarks")));
            b.all("users", "companyId", c.get("id")).forEach(u -> leave(b, u));
            b.table("offices").removeIf(o -> c.get("id").equals(o.get("companyId")));
            b.table("companies").remove(c);
            return map("companyId", c.get("id"));
        });
        b.route("/cloud/app/enterpriseCertificate/getEnterpriseCertificateResultByCompanyId", r -> b.find("certificates", "companyId", company(b, r.need("companyId")).get("id")));
        b.route("/cloud/app/enterpriseCertificate/sendVerifyCode", r -> {
            AccountApi.putCode(b, r.need("mobile"), "certificate", String.format("%06d", AccountApi.RND.nextInt(1000000)));
            return null;
        });
        b.route("/cloud/app/enterpriseCertificate/saveEnterpriseCertificate", r -> {
            Map<String, Object> c = company(b, r.need("companyId"));
            AccountApi.checkCode(b, r.need("corporationMobile"), "certificate", r.need("verifyCode"));
            b.table("certificates").removeIf(x -> c.get("id").equals(x.get("companyId")));
            Map<String, Object> cert = map("companyId", c.get("id"), "corporationStatus", "1", "handlerId", r.p("handlerId"));
            for (String k : new String[]{"companyName", "enterpriseCode", "businessLicensePic", "corporationName", "corporationIdcard", "corporationMobile", "corporationHoldIdcardPic", "address"}) {
                cert.put(k, r.need(k));
            }
            c.put("certified", "1");
            return b.insert("certificates", cert);
        });
        // watermark
        b.route("/cloud/app/unregister/getWatermarkByCompanyId", r -> watermark(b, r.need("companyId")));
        b.route("/cloud/app/unregister/updateWatermarkByCompanyId", r -> {
            Map<String, Object> w = watermark(b, r.need("companyId"));
            for (String k : new ArrayList<>(w.keySet())) if (!k.equals("companyId") && r.p(k) != null) w.put(k, num(r.p(k)));
            return w;
        });
        // new team
        b.route("/cloud/app/office/preSaveNewTeam", r -> {
            b.table("teamDrafts").removeIf(d -> r.user.get("id").equals(d.get("userId")));
            return b.insert("teamDrafts", map("userId", r.user.get("id"), "name", r.p("name"), "industry", r.p("industry"), "personnelScale", r.p("personnelScale")));
        });
        b.route("/cloud/app/office/getPreNewTeamInfo", r -> b.find("teamDrafts", "userId", r.user.get("id")));
        b.route("/cloud/app/office/saveNewTeam", r -> {
            Map<String, Object> c = b.insert("companies", map("name", r.need("name"), "industry", r.p("industry"), "personnelScale", r.p("personnelScale"),
                    "photo", "", "forwardUrl", "", "logo", "", "watermark", "0", "autoInvite", "0", "certified", "0"));
            Map<String, Object> me = member(b, (String) r.user.get("mobile"), (String) r.user.get("name"), (String) c.get("id"));
            me.put("adminOrHr", "1");
            me.put("roleNames", "管理员");
            for (String id : ids(r, "userArray")) {
                Map<String, Object> u = b.find("users", "id", id);
                if (u != null) member(b, (String) u.get("mobile"), (String) u.get("name"), (String) c.get("id"));
            }
            b.table("teamDrafts").removeIf(d -> r.user.get("id").equals(d.get("userId")));
            return map("company", c, "userId", me.get("id"));
        });
    }

    /** listNext: a department (or, for a company id, the company's top level) with its sub-departments, positions and members. */
    static Map<String, Object> department(Backend b, Backend.Req r, String id) {
        Map<String, Object> c = b.find("companies", "id", id), o = c == null ? office(b, id) : null;
        if (c == null) c = company(b, (String) o.get("companyId"));
        String parent = o == null ? "0" : id;
        Map<String, Object> up = o == null || "0".equals(o.get("parentId")) ? null : b.find("offices", "id", o.get("parentId"));
        LinkedList<String> names = new LinkedList<>();
        for (Map<String, Object> x = o; x != null; x = b.find("offices", "id", x.get("parentId"))) names.addFirst((String) x.get("name"));
        names.addFirst((String) c.get("name"));
        Map<String, Object> manager = o == null ? null : b.find("users", "id", o.get("managerId"));
        List<Map<String, Object>> users = o == null ? filter(b.all("users", "companyId", c.get("id")), u -> blank(u.get("officeId")))
                : filter(b.all("users", "companyId", c.get("id")), u -> id.equals(u.get("officeId")) || partTimeIn(u, id));
        Map<String, Object> office = new LinkedHashMap<>(o != null ? o : map("id", c.get("id"), "name", c.get("name")));
        return map("deptNameStr", String.join("-", names), "parentOfficeId", o == null ? "" : up == null ? c.get("id") : up.get("id"),
                "parentOfficeName", up == null ? c.get("name") : up.get("name"), "businessAdministrator", "1".equals(r.user.get("adminOrHr")), "office", office,
                "primaryPerson", manager == null ? null : map("id", manager.get("id"), "name", manager.get("name")),
                "officeList", offices(b, filter(b.all("offices", "companyId", c.get("id")), x -> parent.equals(x.get("parentId")))),
                "positionList", o == null ? List.of() : positions(b, id), "userList", briefs(b, users));
    }

    static List<Object> offices(Backend b, List<Map<String, Object>> list) {
        List<Object> out = new ArrayList<>();
        list.sort(Comparator.comparingInt(x -> num(x.get("sort"))));
        for (Map<String, Object> o : list) {
            out.add(map("id", o.get("id"), "name", o.get("name"), "grade", o.get("grade"), "parentId", o.get("parentId"), "userCount", String.valueOf(subtreeUsers(b, o)),
                    "hasChildren", !b.all("offices", "parentId", o.get("id")).isEmpty(), "checked", false));
        }
        return out;
    }

    static int subtreeUsers(Backend b, Map<String, Object> o) {
        int n = b.all("users", "officeId", o.get("id")).size();
        for (Map<String, Object> c : b.all("offices", "parentId", o.get("id"))) n += subtreeUsers(b, c);
        return n;
    }

    static List<Object> positions(Backend b, String officeId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : b.all("positions", "officeId", officeId)) out.add(map("id", p.get("id"), "name", p.get("name"), "office", map("id", officeId)));
        return out;
    }

    static boolean partTimeIn(Map<String, Object> u, String officeId) {
        if (!(u.get("partTime") instanceof List)) return false;
        for (Object v : (List<?>) u.get("partTime")) {
            Object o = v instanceof Map ? ((Map<?, ?>) v).get("office") : null;
            if (o instanceof Map && officeId.equals(((Map<?, ?>) o).get("id"))) return true;
        }
        return false;
    }

    /** A member as the department and search lists show one. */
    static Map<String, Object> brief(Backend b, Map<String, Object> u) {
        Map<String, Object> o = b.find("offices", "id", u.get("officeId")), p = b.find("positions", "id", u.get("positionId"));
        return map("id", u.get("id"), "name", u.get("name"), "photo", u.get("photo"), "mobile", u.get("mobile"), "loginName", u.get("loginName"),
                "office", o == null ? null : map("id", o.get("id"), "name", o.get("name")), "position", p == null ? null : map("id", p.get("id"), "name", p.get("name")),
                "randomFlag", u.get("password") == null ? 102 : 0, "primary", o != null && u.get("id").equals(o.get("managerId")),
                "companyManager", "1".equals(u.get("adminOrHr")), "bothOffice", u.get("partTime") instanceof List && !((List<?>) u.get("partTime")).isEmpty());
    }

    static List<Object> briefs(Backend b, List<Map<String, Object>> users) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : users) out.add(brief(b, u));
        return out;
    }

    static Map<String, Object> watermark(Backend b, String companyId) {
        Map<String, Object> w = b.find("watermarks", "companyId", company(b, companyId).get("id"));
        return w != null ? w : b.insert("watermarks", map("companyId", companyId, "addressBookWatermarkStatus", 0, "addressBookWatermark", 0,
                "chatWatermarkStatus", 0, "chatWatermark", 0, "importantWatermarkStatus", 0, "importantWatermark", 0));
    }

    // ---- shared helpers (also used by AccountApi, ContactsApi and MessageApi) ----

    static Map<String, Object> newUser(Backend b, String mobile, String name, String companyId) {
        return b.insert("users", map("name", name, "loginName", mobile, "mobile", mobile, "password", null, "companyId", companyId, "officeId", "",
                "positionId", "", "email", "", "photo", "", "sex", "0", "adminOrHr", "0", "roleNames", "", "doubleFactor", false, "activePushState", false, "faceStatus", "1"));
    }

    /** The person's row in a company, made (copying the account) when they are not in it yet. */
    static Map<String, Object> member(Backend b, String mobile, String name, String companyId) {
        Map<String, Object> u = inCompany(b, mobile, companyId);
        if (u != null) return u;
        Map<String, Object> p = b.find("users", "mobile", mobile);
        if (p != null && p.get("companyId") == null) {
            p.put("companyId", companyId);
            return p;
        }
        u = newUser(b, mobile, p == null ? name : (String) p.get("name"), companyId);
        if (p != null) for (String k : new String[]{"password", "photo", "sex", "email", "doubleFactor", "activePushState"}) u.put(k, p.get(k));
        return u;
    }

    static Map<String, Object> inCompany(Backend b, String mobile, String companyId) {
        for (Map<String, Object> u : b.all("users", "mobile", mobile)) if (companyId != null && companyId.equals(u.get("companyId"))) return u;
        return null;
    }

    /** Takes a member out of the company: the row goes when the person has another row, else it stays without a company. */
    static void leave(Backend b, Map<String, Object> u) {
        if (u.get("companyId") != null) b.insert("resignations", map("mobile", u.get("mobile"), "companyId", u.get("companyId")));
        if (b.all("users", "mobile", u.get("mobile")).size() > 1) {
            b.table("users").remove(u);
        } else {
            u.put("companyId", null);
            u.put("officeId", "");
            u.put("positionId", "");
            u.put("adminOrHr", "0");
        }
    }

    static List<Map<String, Object>> unregistered(Backend b, Map<String, Object> c) {
        return filter(b.all("users", "companyId", c.get("id")), u -> u.get("password") == null);
    }

    static Map<String, Object> admin(Backend b, String companyId) {
        for (Map<String, Object> u : b.all("users", "companyId", companyId)) if ("1".equals(u.get("adminOrHr"))) return u;
        throw new Backend.Fail("1", "团队没有管理员");
    }

    static Map<String, Object> user(Backend b, String id) {
        Map<String, Object> u = b.find("users", "id", id);
        if (u == null) throw new Backend.Fail("1", "用户不存在");
        return u;
    }

    static Map<String, Object> office(Backend b, String id) {
        Map<String, Object> o = b.find("offices", "id", id);
        if (o == null) throw new Backend.Fail("1", "部门不存在");
        return o;
    }

    static Map<String, Object> company(Backend b, String id) {
        Map<String, Object> c = b.find("companies", "id", id);
        if (c == null) throw new Backend.Fail("1", "团队不存在");
        return c;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (keep.test(t)) out.add(t);
        return out;
    }

    /** One page of a list by pageNum/pageNo (from 1) and pageSize; the whole list without them. */
    static <T> List<T> page(List<T> list, Backend.Req r) {
        int size = num(r.p("pageSize") == null ? list.size() : r.p("pageSize")), no = num(r.p("pageNum") != null ? r.p("pageNum") : r.p("pageNo") != null ? r.p("pageNo") : 1);
        int from = Math.max(0, (no - 1) * size);
        return from >= list.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Ids sent as a JSON list, "a,b," or "[a, b]". */
    static List<String> ids(Backend.Req r, String key) {
        Object v = r.json instanceof Map ? ((Map<?, ?>) r.json).get(key) : null;
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object x : (List<?>) v) out.add(x instanceof Double && (Double) x == Math.rint((Double) x) ? String.valueOf(((Double) x).longValue()) : String.valueOf(x));
            return out;
        }
        String s = r.p(key);
        if (s != null) for (String x : s.replace("[", "").replace("]", "").split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static int num(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean blank(Object v) {
        return v == null || v.toString().trim().isEmpty();
    }
}
