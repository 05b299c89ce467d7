// Stand-in for the app server (part of server.Backend): the colleague circle (posts, likes, comments,
// the unread counts), plus the small reply helpers that VideoApi, MineApi, StudyApi, WorkCloudApi and
// Pictures share.
package server;

import java.util.*;

import static server.Backend.*;

class ColleagueApi {
    static final String P = "/cloud/app/workcircle/workCircle/";

    static void register(Backend b) {
        b.route(P + "getList", r -> {
            String company = str(r.user.get("companyId"));
            markSeen(b, r.user);
            return page(posts(b, p -> company.equals(str(userOf(b, p).get("companyId"))), r.p("currentDate")), r, "pageIndex")
                    .stream().map(p -> view(b, p, r.user)).toList();
        });
        b.route(P + "getListByUserId", r -> {
            List<String> ids = Arrays.asList(r.need("userId").split(","));
            Map<String, Object> me = r.p("currentUser") == null ? r.user : b.find("users", "id", r.p("currentUser"));
            return page(posts(b, p -> ids.contains(str(p.get("userId"))), r.p("currentDate")), r, "pageIndex")
                    .stream().map(p -> view(b, p, me == null ? r.user : me)).toList();
        });
        b.route("/cloud/app/friends/findFriendWorkcircle", r -> {
            String u = r.need("userInfoId");
            List<Map<String, Object>> mine = page(posts(b, p -> u.equals(str(p.get("userId"))), null), map("pageIndex", "1", "pageSize", "3"), "pageIndex");
            return mine.isEmpty() ? null : mine.stream().map(p -> view(b, p, r.user)).toList();
        });
        b.route(P + "findWorkCircle", r -> view(b, post(b, r.need("workCircleId")), r.user));
        b.route(P + "publish", r -> {
            String content = str(r.p("content"));
            List<?> files = r.json instanceof Map && ((Map<?, ?>) r.json).get("workCircleFilesList") instanceof List
                    ? (List<?>) ((Map<?, ?>) r.json).get("workCircleFilesList") : List.of();
            if (content.isEmpty() && files.isEmpty()) throw new Backend.Fail("1", "发布内容为空");
            if (content.length() > 1000) throw new Backend.Fail("1", "最大文本输入字数为1000字");
            List<Object> fs = new ArrayList<>();
            for (Object f : files) {
                Map<?, ?> m = (Map<?, ?>) f;
                fs.add(map("fileType", str(m.get("fileType")), "fileUrl", str(m.get("fileUrl"))));
            }
            Map<String, Object> p = b.insert("workCircles", map("userId", r.user.get("id"), "content", content,
                    "area", r.p("area") == null ? "" : r.p("area"), "createDate", now(), "files", fs));
            // The app dates its next feed page from the reply's server time (dateTimeMillis).
            return raw(r, map("success", true, "errorCode", "-1", "msg", "发布成功", "code", 200, "body", map("id", p.get("id")),
                    "dateTimeMillis", System.currentTimeMillis()));
        });
        b.route(P + "deleteAll", r -> {
            for (String id : r.need("ids").split(",")) {
                Map<String, Object> p = post(b, id);
                if (!str(p.get("userId")).equals(str(r.user.get("id"))) && !"1".equals(str(r.user.get("adminOrHr"))))
                    throw new Backend.Fail("1", "只能删除自己的动态");
                b.table("workCircles").remove(p);
                b.table("workCircleLikes").removeIf(l -> id.equals(str(l.get("workcircleId"))));
                b.table("workCircleComments").removeIf(c -> id.equals(str(c.get("workcircleId"))));
            }
            return say(r, "删除成功", null);
        });
        b.route(P + "zan", r -> {
            Map<String, Object> p = post(b, r.need("workcircleId"));
            Map<String, Object> like = null;
            for (Map<String, Object> l : b.all("workCircleLikes", "workcircleId", p.get("id")))
                if (str(l.get("userId")).equals(str(r.user.get("id")))) like = l;
            if (like == null) like = b.insert("workCircleLikes", map("workcircleId", p.get("id"), "userId", r.user.get("id"), "status", 0));
            boolean on = !"1".equals(str(like.get("status")));
            like.put("status", on ? 1 : 0);
            like.put("updateDate", now());
            like.put("read", !on || str(p.get("userId")).equals(str(r.user.get("id"))));
            return say(r, on ? "点赞成功" : "取消点赞成功", null);
        });
        b.route(P + "saveWorkCircle", r -> {
            Map<String, Object> p = post(b, r.need("workcircleId"));
            String content = r.need("content");
            String reply = str(r.p("replyUserId")), to = reply.isEmpty() ? str(p.get("userId")) : reply;
            Map<String, Object> c = b.insert("workCircleComments", map("workcircleId", p.get("id"), "userId", r.user.get("id"),
                    "replyUserId", reply, "content", content, "createDate", now(), "read", to.equals(str(r.user.get("id")))));
            return say(r, "评论成功", map("id", c.get("id")));
        });
        b.route(P + "delWorkCircle", r -> {
            Map<String, Object> c = b.find("workCircleComments", "id", r.need("commentId"));
            if (c == null) throw new Backend.Fail("1", "评论不存在");
            if (!str(c.get("userId")).equals(str(r.user.get("id"))) && !str(post(b, str(c.get("workcircleId"))).get("userId")).equals(str(r.user.get("id"))))
                throw new Backend.Fail("1", "只能删除自己的评论");
            b.table("workCircleComments").remove(c);
            return say(r, "删除成功", null);
        });
        b.route(P + "findZan", r -> likes(b, post(b, r.need("workcircleId"))));
        b.route(P + "queryWorkCircle", r -> comments(b, post(b, r.need("workcircleId"))));
        b.route(P + "getVideoCount", r -> {
            Map<String, Object> s = b.find("circleSettings", "companyId", r.user.get("companyId"));
            return s == null ? 0 : num(str(s.get("videoSeconds")), 0);
        });
        b.route(P + "getNewCounts", r -> {
            int comments = unreadComments(b, r.user).size(), likes = unreadLikes(b, r.user).size();
            Map<String, Object> seen = b.find("workCircleSeen", "userId", r.user.get("id"));
            String since = seen == null ? "" : str(seen.get("date"));
            String company = str(r.user.get("companyId")), me = str(r.user.get("id"));
            long dots = b.table("workCircles").stream().filter(p -> !me.equals(str(p.get("userId")))
                    && company.equals(str(userOf(b, p).get("companyId"))) && str(p.get("createDate")).compareTo(since) > 0).count();
            return map("count", comments + likes, "dianCount", dots, "commentCount", comments, "likeCount", likes, "delBoo", false);
        });
        b.route(P + "findWorkCircleCommentsByUserId", r -> page(received(b, r.user, "workCircleComments"), r, "pageIndex")
                .stream().map(c -> commentNote(b, c)).toList());
        b.route(P + "findZanByUserId", r -> page(received(b, r.user, "workCircleLikes"), r, "pageIndex")
                .stream().map(l -> likeNote(b, l)).toList());
        b.route(P + "findNewListByUserId", r -> {
            List<Map<String, Object>> cs = unreadComments(b, r.user), ls = unreadLikes(b, r.user);
            Map<String, Object> out = map("commentCount", cs.size(), "likeCount", ls.size(),
                    "workCircleCommentsList", cs.stream().map(c -> commentNote(b, c)).toList(),
                    "likeList", ls.stream().map(l -> likeNote(b, l)).toList());
            cs.forEach(c -> c.put("read", true));
            ls.forEach(l -> l.put("read", true));
            return out;
        });
    }

    // ---- shared with the other area files ----

    /** Marks a reply that third-party clients parse without the app server's envelope: the payload map is the whole reply. */
    static Map<String, Object> raw(Backend.Req r, Map<String, Object> payload) {
        r.headers.put("reply-raw", "1");
        return payload;
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : String.valueOf(o);
    }

    static int num(String s, int dflt) {
        try { return s == null || s.isEmpty() ? dflt : (int) Double.parseDouble(s); } catch (NumberFormatException e) { return dflt; }
    }

    /** One page (1-based) of rows, sized by the request's pageSize (default 10). */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Backend.Req r, String indexParam) {
        return page(rows, map(indexParam, r.p(indexParam), "pageSize", r.p("pageSize")), indexParam);
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, Object> q, String indexParam) {
        int size = Math.max(1, num((String) q.get("pageSize"), 10)), from = (Math.max(1, num((String) q.get(indexParam), 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Map<String, Object> userOf(Backend b, Map<String, Object> row) {
        Map<String, Object> u = b.find("users", "id", row.get("userId"));
        return u == null ? map("id", row.get("userId"), "name", "", "photo", "") : u;
    }

    // ---- colleague circle rows ----

    static Map<String, Object> post(Backend b, String id) {
        Map<String, Object> p = b.find("workCircles", "id", id);
        if (p == null) throw new Backend.Fail("1", "该动态已被删除");
        return p;
    }

    /** Posts matching the filter, created no later than currentDate, newest first. */
    static List<Map<String, Object>> posts(Backend b, java.util.function.Predicate<Map<String, Object>> f, String currentDate) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : b.table("workCircles"))
            if (f.test(p) && (currentDate == null || currentDate.isEmpty() || str(p.get("createDate")).compareTo(currentDate) <= 0)) out.add(p);
        out.sort((x, y) -> str(y.get("createDate")).compareTo(str(x.get("createDate"))));
        return out;
    }

    static Map<String, Object> view(Backend b, Map<String, Object> p, Map<String, Object> viewer) {
        Map<String, Object> u = userOf(b, p);
        boolean liked = b.all("workCircleLikes", "workcircleId", p.get("id")).stream()
                .anyMatch(l -> str(l.get("userId")).equals(str(viewer.get("id"))) && "1".equals(str(l.get("status"))));
        return map("id", p.get("id"), "content", p.get("content"), "area", p.get("area"), "createDate", p.get("createDate"),
                "likeFlag", liked ? "1" : "0", "createBy", map("id", u.get("id"), "name", u.get("name"), "photo", u.get("photo")),
                "likeList", likes(b, p), "workCircleCommentsList", comments(b, p), "workCircleFilesList", p.get("files"));
    }

    static List<Object> likes(Backend b, Map<String, Object> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : b.all("workCircleLikes", "workcircleId", p.get("id")))
            out.add(map("userId", l.get("userId"), "userName", userOf(b, l).get("name"), "status", (int) Double.parseDouble(str(l.get("status")))));
        return out;
    }

    static List<Object> comments(Backend b, Map<String, Object> p) {
        List<Map<String, Object>> cs = new ArrayList<>(b.all("workCircleComments", "workcircleId", p.get("id")));
        cs.sort(Comparator.comparing(c -> str(c.get("createDate"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : cs) {
            Map<String, Object> to = b.find("users", "id", c.get("replyUserId"));
            out.add(map("id", c.get("id"), "workcircleId", c.get("workcircleId"), "content", c.get("content"),
                    "createById", c.get("userId"), "createByName", userOf(b, c).get("name"),
                    "replyUserId", c.get("replyUserId"), "replyuserName", to == null ? "" : to.get("name")));
        }
        return out;
    }

    /** Comments or likes by others on the user's posts (comments also when they reply to the user), newest first. */
    static List<Map<String, Object>> received(Backend b, Map<String, Object> user, String table) {
        String me = str(user.get("id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : b.table(table)) {
            Map<String, Object> p = b.find("workCircles", "id", x.get("workcircleId"));
            if (p == null || me.equals(str(x.get("userId")))) continue;
            boolean mine = me.equals(str(p.get("userId"))) || me.equals(str(x.get("replyUserId")));
            if (mine && (table.equals("workCircleComments") || "1".equals(str(x.get("status"))))) out.add(x);
        }
        out.sort((x, y) -> str(y.get(table.equals("workCircleComments") ? "createDate" : "updateDate"))
                .compareTo(str(x.get(table.equals("workCircleComments") ? "createDate" : "updateDate"))));
        return out;
    }

    static List<Map<String, Object>> unreadComments(Backend b, Map<String, Object> u) {
        return received(b, u, "workCircleComments").stream().filter(c -> !Boolean.TRUE.equals(c.get("read"))).toList();
    }

    static List<Map<String, Object>> unreadLikes(Backend b, Map<String, Object> u) {
        return received(b, u, "workCircleLikes").stream().filter(l -> !Boolean.TRUE.equals(l.get("read"))).toList();
    }

    static Map<String, Object> commentNote(Backend b, Map<String, Object> c) {
        Map<String, Object> u = userOf(b, c), p = b.find("workCircles", "id", c.get("workcircleId"));
        return map("workcircleId", c.get("workcircleId"), "photo", u.get("photo"), "content", c.get("content"),
                "updateByName", u.get("name"), "updateDate", c.get("createDate"), "createBy", map("name", u.get("name")),
                "workCircleContent", p == null ? "" : p.get("content"));
    }

    static Map<String, Object> likeNote(Backend b, Map<String, Object> l) {
        Map<String, Object> u = userOf(b, l), p = b.find("workCircles", "id", l.get("workcircleId"));
        return map("workcircleId", l.get("workcircleId"), "photo", u.get("photo"), "content", p == null ? "" : p.get("content"),
                "userName", u.get("name"), "updateDate", l.get("updateDate"));
    }

    static void markSeen(Backend b, Map<String, Object> user) {
        Map<String, Object> s = b.find("workCircleSeen", "userId", user.get("id"));
        if (s == null) b.insert("workCircleSeen", map("userId", user.get("id"), "date", now()));
        else s.put("date", now());
    }
}
