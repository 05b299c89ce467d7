// Stand-in for the app server (part of server.Backend): friends and friend requests, member details
// and search, phone-book checks, followed users and external contacts (customers) with their tags.
package server;

import java.util.*;

import static server.Backend.*;
import static server.OrgApi.*;

class ContactsApi {
    static void register(Backend b) {
        for (String p : new String[]{"", "/1", "/2"}) b.route("/cloud/app/friends/requestFriends/add" + p, r -> requestFriend(b, r));
        b.route("/cloud/app/friends/requestFriends/AgreeAndRefuse", r -> {
            Map<String, Object> f = b.find("friends", "id", r.need("id"));
            if (f == null || !r.user.get("id").equals(f.get("friendsUserInfoId"))) throw new Backend.Fail("1", "好友申请不存在");
            if (!"1".equals(r.p("isAgree"))) b.table("friends").remove(f);
            f.put("requestStatus", 2);
            f.put("updateDate", now());
            return say(r, "已添加为好友", f);
        });
        b.route("/cloud/app/friends/deleteRequestStatus", r -> {
            Map<String, Object> f = b.find("friends", "id", r.need("id"));
            if (f == null || !(r.user.get("id").equals(f.get("friendsUserInfoId")) || r.user.get("id").equals(f.get("userInfoId")))) throw new Backend.Fail("1", "好友申请不存在");
            b.table("friends").remove(f);
            return null;
        });
        b.route("/cloud/app/friends/list", r -> {
            String me = r.p("userInfoId") != null ? r.p("userInfoId") : (String) r.user.get("id");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : b.table("friends")) {
                boolean mine = me.equals(f.get("userInfoId")), toMe = me.equals(f.get("friendsUserInfoId"));
                Map<String, Object> o = b.find("users", "id", mine ? f.get("friendsUserInfoId") : f.get("userInfoId"));
                if (o == null || !(num(f.get("requestStatus")) == 2 ? mine || toMe : toMe)) continue;
                out.add(map("id", f.get("id"), "userInfoId", me, "friendsUserInfoId", o.get("id"), "requestStatus", num(f.get("requestStatus")),
                        "createDate", f.get("createDate"), "updateDate", f.get("updateDate"), "photo", o.get("photo"), "remarks", f.get("remarks"),
                        "friends", map("id", o.get("id"), "loginName", o.get("loginName"), "name", o.get("name"), "email", o.get("email"), "mobile", o.get("mobile"),
                                "photo", o.get("photo"), "roleNames", o.get("roleNames"), "admin", "1".equals(o.get("adminOrHr")), "primary", false, "randomFlag", 0),
                        "userInfoDetail", map("id", o.get("id"), "sex", num(o.get("sex")), "nickName", o.get("name"))));
            }
            return map("friendsList", out);
        });
        b.route("/cloud/app/friends/deleteMyFriends", r -> {
            String me = r.p("userInfoId") != null ? r.p("userInfoId") : (String) r.user.get("id"), other = r.need("friendsId");
            if (!b.table("friends").removeIf(f -> between(f, me, other))) throw new Backend.Fail("2", "对方不是您的好友");
            return map("friendsUserInfoId", other, "requestStatus", 0, "userInfoId", me);
        });
        b.route("/cloud/app/user/getUserUseCompany", r -> {
            Map<String, Object> u = user(b, r.need("userInfoId")), c = b.find("companies", "id", u.get("companyId"));
            Map<String, Object> o = b.find("offices", "id", u.get("officeId")), p = b.find("positions", "id", u.get("positionId"));
            // The main post goes in office/position; myOfficeAndMain lists the part-time posts only.
            List<Object> offices = new ArrayList<>();
            if (u.get("partTime") instanceof List) {
                for (Object v : (List<?>) u.get("partTime")) {
                    Map<String, Object> po = b.find("offices", "id", part(v, "office")), pp = b.find("positions", "id", part(v, "position"));
                    if (po != null) offices.add(map("office", map("id", po.get("id"), "name", po.get("name")), "position", pp == null ? null : map("id", pp.get("id"), "name", pp.get("name"))));
                }
            }
            return map("id", u.get("id"), "name", u.get("name"), "mobile", u.get("mobile"), "mobileShow", "1".equals(u.get("hide")) ? "1" : "0",
                    "email", u.get("email"), "no", u.get("no"), "photo", u.get("photo"), "unLogin", u.get("password") == null,
                    "randomFlag", friends(b, (String) r.user.get("id"), (String) u.get("id")) ? 100 : 0,
                    "company", c == null ? null : map("id", c.get("id"), "name", c.get("name")), "office", o == null ? null : map("id", o.get("id"), "name", o.get("name")),
                    "position", p == null ? null : map("id", p.get("id"), "name", p.get("name")), "userInfoDetail", map("sex", num(u.get("sex"))),
                    "userInfoData", map("id", u.get("id")), "myOfficeAndMain", offices);
        });
        b.route("/cloud/app/office/fastSearchUser", r -> {
            String key = r.need("targetName"), me = (String) r.user.get("id");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : b.table("users")) {
                // remarks: "1" a colleague, "2" a friend, "3" an external contact of the caller's company
                String rel = r.user.get("companyId") != null && r.user.get("companyId").equals(u.get("companyId")) ? "1" : friends(b, me, (String) u.get("id")) ? "2"
                        : filter(b.all("outFriends", "mobile", u.get("mobile")), f -> String.valueOf(r.user.get("companyId")).equals(f.get("companyId"))).isEmpty() ? null : "3";
                if (rel == null || !(String.valueOf(u.get("name")).contains(key) || String.valueOf(u.get("mobile")).contains(key))) continue;
                Map<String, Object> o = b.find("offices", "id", u.get("officeId")), p = b.find("positions", "id", u.get("positionId"));
                out.add(map("user", map("id", u.get("id"), "name", u.get("name"), "photo", u.get("photo"), "remarks", rel),
                        "officePositionVo", List.of(map("office", map("name", o == null ? "" : o.get("name")), "position", map("name", p == null ? "" : p.get("name"))))));
            }
            return out;
        });
        b.route("/cloud/app/office/get", r -> {
            Map<String, Object> c = company(b, r.need("companyId"));
            return map("name", c.get("name"), "corporationStatus", num(c.get("certified")), "isGroup", false, "userId", r.user.get("id"),
                    "company", map("id", c.get("id"), "name", c.get("name"), "logo", c.get("logo")));
        });
        b.route("/cloud/app/office/MobilesCheckInCompany", r -> {
            List<Object> out = new ArrayList<>();
            String type = r.p("type") == null ? "1" : r.p("type"), me = (String) r.user.get("id");
            // One answer per comma-separated piece, the empty one after the closing comma too: the app drops the last answer.
            for (String m : r.need("mobiles").split(",", -1)) {
                m = m.trim();
                boolean added = type.equals("2") ? filter(b.all("users", "mobile", m), u -> friends(b, me, (String) u.get("id"))).size() > 0
                        : type.equals("3") ? filter(b.all("outFriends", "mobile", m), f -> String.valueOf(r.user.get("companyId")).equals(f.get("companyId"))).size() > 0
                        : inCompany(b, m, r.p("companyId") != null ? r.p("companyId") : (String) r.user.get("companyId")) != null;
                out.add(map("mobile", m, "randomFlag", added ? -1 : 0));
            }
            return out;
        });
        // followed users (客户中心)
        for (String p : new String[]{"", "/1"}) {
            b.route("/cloud/app/obOutFriends/addOutFriends" + p, r -> {
                String me = (String) r.user.get("id");
                Map<String, Object> u = b.find("users", "mobile", r.need("friendsPhone"));
                if (u == null) throw new Backend.Fail("3", "该用户未注册");
                if (u.get("mobile").equals(r.user.get("mobile"))) throw new Backend.Fail("2", "不能关注自己");
                if (filter(b.all("outFollows", "userInfoId", me), f -> u.get("id").equals(f.get("friendId"))).size() > 0) throw new Backend.Fail("2", "已关注该用户");
                return say(r, "关注成功", b.insert("outFollows", map("userInfoId", me, "friendId", u.get("id"), "createDate", now())));
            });
        }
        b.route("/cloud/app/obOutFriends/findOutFriendsList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : b.all("outFollows", "userInfoId", r.p("userInfoId") != null ? r.p("userInfoId") : r.user.get("id"))) {
                Map<String, Object> u = b.find("users", "id", f.get("friendId"));
                if (u != null) out.add(map("friend", map("id", u.get("id"), "name", u.get("name"), "photo", u.get("photo"))));
            }
            return map("list", out);
        });
        // external contacts (customers) and their tags
        b.route("/cloud/app/outfriends/addOutfriends", r -> {
            Object list = r.json instanceof Map ? ((Map<?, ?>) r.json).get("outfriendsInfoList") : null;
            if (!(list instanceof List) || ((List<?>) list).isEmpty()) throw new Backend.Fail("1", "outfriendsInfoList is required");
            Map<String, Object> principal = user(b, r.need("principalId"));
            List<Object> ids = new ArrayList<>();
            for (Object o : (List<?>) list) {
                Map<String, Object> f = new LinkedHashMap<>();
                for (String k : new String[]{"name", "mobile", "companyName", "positionName", "address", "email"}) f.put(k, ((Map<?, ?>) o).get(k));
                f.putAll(map("companyId", r.need("principalCompanyId"), "principalId", principal.get("id"), "principalUserOffice", principal.get("officeId"),
                        "principalUserPosition", principal.get("positionId"), "tag", r.p("tag"), "shareScope", r.p("shareScope"), "headSculpture", "",
                        "createById", r.user.get("id"), "logs", new ArrayList<>(List.of(map("operation", r.user.get("name") + " 创建了客户", "updateDate", now())))));
                ids.add(b.insert("outFriends", f).get("id"));
            }
            return ids;
        });
        for (String p : new String[]{"", "/1", "/2", "/3", "/4", "/5"}) {
            b.route("/cloud/app/outfriends/getOutfriendsList" + p, r -> {
                List<Map<String, Object>> list = filter(b.all("outFriends", "companyId", r.need("companyId")), f -> visible(b, r, f));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> f : page(list, r)) {
                    Map<String, Object> u = b.find("users", "mobile", f.get("mobile")), pr = b.find("users", "id", f.get("principalId"));
                    List<String> names = new ArrayList<>();
                    for (Object t : tags(b, f)) names.add((String) ((Map<?, ?>) t).get("name"));
                    out.add(map("id", f.get("id"), "ofUserId", u == null ? "" : u.get("id"), "name", f.get("name"), "companyName", f.get("companyName"),
                            "principalName", pr == null ? "" : pr.get("name"), "headSculpture", f.get("headSculpture"), "tagNames", String.join(",", names)));
                }
                return map("total", list.size(), "list", out);
            });
        }
        b.route("/cloud/app/outfriends/getOutfriendsById", r -> {
            Map<String, Object> f = outFriend(b, r.need("ofId")), pr = b.find("users", "id", f.get("principalId"));
            Map<String, Object> out = new LinkedHashMap<>(f);
            out.put("principalName", pr == null ? "" : pr.get("name"));
            out.put("ofTagList", tags(b, f));
            out.put("ofLogList", f.get("logs"));
            String[] scope = scope(f);
            out.put("shareScopeCount", "userIdCount:" + split(scope[0]).size() + "_orgIdCount:" + split(scope[1]).size());
            return out;
        });
        b.route("/cloud/app/outfriends/updateOutfriends", r -> {
            Map<String, Object> f = outFriend(b, r.need("id"));
            for (String k : new String[]{"name", "mobile", "companyName", "positionName", "tag", "principalId", "principalUserPosition", "principalUserOffice", "shareScope", "address", "email"}) {
                if (r.p(k) != null) f.put(k, r.p(k));
            }
            log(f, r.user.get("name") + " 修改了客户信息");
            return null;
        });
        b.route("/cloud/app/outfriends/deleteOutfriends", r -> { b.table("outFriends").remove(outFriend(b, r.need("ofId"))); return null; });
        b.route("/cloud/app/outfriends/recordCallLog", r -> {
            log(outFriend(b, r.need("ofId")), user(b, r.p("handlerId") != null ? r.p("handlerId") : (String) r.user.get("id")).get("name") + " 拨打了电话");
            return null;
        });
        b.route("/cloud/app/outfriendstag/getTagList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : b.all("tagGroups", "companyId", r.need("companyId"))) {
                if (!blank(r.p("id")) && !r.p("id").equals(g.get("id"))) continue;
                List<Map<String, Object>> subs = b.all("tags", "groupId", g.get("id"));
                subs.sort(Comparator.comparingInt(t -> num(t.get("sort"))));
                out.add(map("id", g.get("id"), "name", g.get("name"), "outfriendsSubTagList", subs));
            }
            return out;
        });
        b.route("/cloud/app/outfriendstag/updateTag", r -> {
            String change = r.need("changeType");
            Map<String, Object> g = change.equals("insert") ? b.insert("tagGroups", map("companyId", r.need("companyId"), "name", r.need("name"))) : b.find("tagGroups", "id", r.need("id"));
            if (g == null) throw new Backend.Fail("1", "标签组不存在");
            if (change.equals("delete")) {
                b.table("tagGroups").remove(g);
                b.table("tags").removeIf(t -> g.get("id").equals(t.get("groupId")));
                return null;
            }
            if (!blank(r.p("name"))) g.put("name", r.p("name"));
            Object subs = r.json instanceof Map ? ((Map<?, ?>) r.json).get("outfriendsSubTagList") : null;
            for (Object o : subs instanceof List ? (List<?>) subs : List.of()) {
                Map<?, ?> s = (Map<?, ?>) o;
                Map<String, Object> t = b.find("tags", "id", s.get("id"));
                String c = change.equals("insert") ? "insert" : String.valueOf(s.get("changeType"));
                if (c.equals("insert")) b.insert("tags", map("groupId", g.get("id"), "name", s.get("name"), "sort", String.valueOf(s.get("sort"))));
                else if (t != null && c.equals("delete")) b.table("tags").remove(t);
                else if (t != null && c.equals("update")) { t.put("name", s.get("name")); t.put("sort", String.valueOf(s.get("sort"))); }
            }
            return g;
        });
    }

    static Object requestFriend(Backend b, Backend.Req r) {
        Map<String, Object> me = r.p("userInfoId") != null ? user(b, r.p("userInfoId")) : r.user, u = b.find("users", "mobile", r.need("mobile"));
        if (u == null) throw new Backend.Fail("5", "该用户还未注册，可短信邀请");
        if (u.get("mobile").equals(me.get("mobile"))) throw new Backend.Fail("2", "不能添加自己为好友");
        for (Map<String, Object> f : b.table("friends")) {
            if (!between(f, (String) me.get("id"), (String) u.get("id"))) continue;
            if (num(f.get("requestStatus")) == 2) throw new Backend.Fail("3", "对方已经是您的好友");
            if (me.get("id").equals(f.get("userInfoId"))) throw new Backend.Fail("4", "已发送好友申请，请等待对方验证");
            f.put("requestStatus", 2);
            f.put("updateDate", now());
            return say(r, "已添加为好友", f);
        }
        Map<String, Object> f = b.insert("friends", map("userInfoId", me.get("id"), "friendsUserInfoId", u.get("id"), "requestStatus", 1, "createDate", now(), "updateDate", now(), "remarks", ""));
        b.insert("notifications", map("userId", u.get("id"), "msgType", 1, "todo", false, "read", false, "createDate", System.currentTimeMillis(),
                "title", "好友验证", "contents", me.get("name") + " 请求添加您为好友", "remarks", "", "url", "", "dataId", f.get("id")));
        return say(r, "好友申请已发送", f);
    }

    static boolean between(Map<String, Object> f, String a, String c) {
        return a.equals(f.get("userInfoId")) && c.equals(f.get("friendsUserInfoId")) || c.equals(f.get("userInfoId")) && a.equals(f.get("friendsUserInfoId"));
    }

    static boolean friends(Backend b, String a, String c) {
        for (Map<String, Object> f : b.table("friends")) if (num(f.get("requestStatus")) == 2 && between(f, a, c)) return true;
        return false;
    }

    static Object part(Object v, String key) {
        Object o = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
        return o instanceof Map ? ((Map<?, ?>) o).get("id") : o;
    }

    static Map<String, Object> outFriend(Backend b, String id) {
        Map<String, Object> f = b.find("outFriends", "id", id);
        if (f == null) throw new Backend.Fail("1", "客户不存在");
        return f;
    }

    @SuppressWarnings("unchecked")
    static void log(Map<String, Object> f, String what) {
        List<Object> logs = f.get("logs") instanceof List ? (List<Object>) f.get("logs") : new ArrayList<>();
        logs.add(map("operation", what, "updateDate", now()));
        f.put("logs", logs);
    }

    static List<Object> tags(Backend b, Map<String, Object> f) {
        List<Object> out = new ArrayList<>();
        for (String id : split(String.valueOf(f.get("tag")))) {
            Map<String, Object> t = b.find("tags", "id", id);
            if (t != null) out.add(map("id", t.get("id"), "name", t.get("name")));
        }
        return out;
    }

    /** shareScope "userIds:7,9,_orgIds:5," as {users, offices}. */
    static String[] scope(Map<String, Object> f) {
        String s = f.get("shareScope") == null ? "" : f.get("shareScope").toString(), users = "", orgs = "";
        for (String part : s.split("_")) {
            if (part.startsWith("userIds:")) users = part.substring(8);
            if (part.startsWith("orgIds:")) orgs = part.substring(7);
        }
        return new String[]{users, orgs};
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty() && !x.trim().equals("null")) out.add(x.trim());
        return out;
    }

    /** Which customers a list type shows the caller, then the name and tag filters ("7,8,_9," = a tag of each group). */
    static boolean visible(Backend b, Backend.Req r, Map<String, Object> f) {
        String me = r.p("userId") != null ? r.p("userId") : (String) r.user.get("id"), type = r.p("type") == null ? "" : r.p("type");
        Map<String, Object> u = b.find("users", "id", me), pr = b.find("users", "id", f.get("principalId"));
        String[] sc = scope(f);
        boolean shared = split(sc[0]).contains(me) || u != null && split(sc[1]).contains(String.valueOf(u.get("officeId")));
        boolean ok = switch (type) {
            case "Mine" -> me.equals(f.get("principalId"));
            case "ShareToMe" -> shared;
            case "AllRelated" -> me.equals(f.get("principalId")) || shared;
            case "Irresponsible" -> blank(f.get("principalId"));
            case "MySubordinate" -> pr != null && !me.equals(pr.get("id")) && managedBy(b, (String) pr.get("officeId"), me);
            default -> true;
        };
        String name = r.p("nameSerachCondition");
        if (!blank(name) && !(String.valueOf(f.get("name")).contains(name) || String.valueOf(f.get("mobile")).contains(name) || String.valueOf(f.get("companyName")).contains(name))) return false;
        List<String> have = split(String.valueOf(f.get("tag")));
        for (String group : (r.p("tagFilterCondition") == null ? "" : r.p("tagFilterCondition")).split("_")) {
            List<String> any = split(group);
            if (!any.isEmpty() && Collections.disjoint(any, have)) return false;
        }
        return ok;
    }

    static boolean managedBy(Backend b, String officeId, String me) {
        for (Map<String, Object> o = b.find("offices", "id", officeId); o != null; o = b.find("offices", "id", o.get("parentId"))) {
            if (me.equals(o.get("managerId"))) return true;
        }
        return false;
    }

}
