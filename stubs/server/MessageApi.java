// Stand-in for the app server (part of server.Backend): IM group metadata (members, roles, settings,
// notices, invitations, QR codes), custom emoji and chat backgrounds, shares and reports, system
// notifications / to-dos / tabloid / work counters, favourites, cloud-disk saves and upload tokens.
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static server.Backend.*;
import static server.OrgApi.*;

class MessageApi {
    static final String[] SETTINGS = {"msgDenie", "groupBlock", "masterAdd", "requestMaster", "masterUpdateGroupName", "masterCallAll", "enableNewmemberQhistory", "securityModel"};

    static void register(Backend b) {
        // The IM service (io.rong.imlib.RongIMClient's stand-in) learns each group's members from this server.
        io.rong.imlib.RongIMClient.setGroupMembers(id -> {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> m : b.all("groupMembers", "groupId", id)) out.add((String) m.get("userId"));
            return out;
        });
        // groups
        b.route("/cloud/app/groups/createGroup", r -> {
            List<String> ids = ids(r, "userArray");
            String name = r.p("groupName");
            if (blank(name)) {
                List<String> names = new ArrayList<>(List.of((String) r.user.get("name")));
                for (String id : ids) names.add((String) user(b, id).get("name"));
                name = String.join("、", names);
            }
            Map<String, Object> g = b.insert("groups", map("groupName", name, "type", num(r.p("type")), "organaztionId", r.p("organaztionId"), "createById", r.user.get("id"), "createDate", Backend.now()));
            for (String k : SETTINGS) g.put(k, 0);
            b.insert("groupMembers", map("groupId", g.get("id"), "userId", r.user.get("id"), "userType", "M"));
            for (String id : ids) if (role(b, g, id) == null) b.insert("groupMembers", map("groupId", g.get("id"), "userId", user(b, id).get("id"), "userType", "G"));
            return groupBean(b, g);
        });
        b.route("/cloud/app/groups/groupJoinUsers", r -> {
            Map<String, Object> g = group(b, r.need("id"));
            String me = (String) r.user.get("id"), myRole = role(b, g, me);
            if (num(g.get("requestMaster")) == 1 && !"M".equals(myRole) && !"S".equals(myRole) && !"fromInvite".equals(r.p("remarks"))) {
                return b.insert("groupInvites", map("groupId", g.get("id"), "inviteUserId", me, "userIds", ids(r, "userArray"), "createDate", Backend.now()));
            }
            if (myRole == null && !"1".equals(r.p("joinByQrcode")) && !"fromInvite".equals(r.p("remarks"))) throw new Backend.Fail("2", "您不在该群中");
            for (String id : ids(r, "userArray")) if (role(b, g, id) == null) b.insert("groupMembers", map("groupId", g.get("id"), "userId", user(b, id).get("id"), "userType", "G"));
            return groupBean(b, g);
        });
        b.route("/cloud/app/groups/groupQueryUsers", r -> members(b, r, group(b, r.need("groupId")), true, true, true));
        b.route("/cloud/app/groupsDetail/findGroupsUserList", r -> members(b, r, group(b, r.need("groupsId")),
                "1".equals(r.p("containMaster")), "1".equals(r.p("containSalve")), !"1".equals(r.p("excludeGeneral"))));
        b.route("/cloud/app/groups/getGroupInfoById", r -> List.of(groupBean(b, group(b, r.need("groupId")))));
        b.route("/cloud/app/groups/getGroupsList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : b.all("groupMembers", "userId", r.p("userId") != null ? r.p("userId") : r.user.get("id"))) {
                Map<String, Object> g = b.find("groups", "id", m.get("groupId"));
                if (g != null) out.add(map("id", g.get("id"), "groupName", g.get("groupName")));
            }
            return out;
        });
        b.route("/cloud/app/groups/groupQuitUsers", r -> {
            Map<String, Object> g = group(b, r.need("id"));
            String me = (String) r.user.get("id"), myRole = role(b, g, me);
            List<String> ids = ids(r, "userArray");
            if (!(ids.equals(List.of(me)) && myRole != null) && !"M".equals(myRole) && !"S".equals(myRole)) throw new Backend.Fail("2", "只有群主或管理员可以移除成员");
            b.table("groupMembers").removeIf(m -> g.get("id").equals(m.get("groupId")) && ids.contains(m.get("userId")) && !("M".equals(m.get("userType")) && !m.get("userId").equals(me)));
            List<Map<String, Object>> left = b.all("groupMembers", "groupId", g.get("id"));
            if (left.isEmpty()) b.table("groups").remove(g);
            else if (filter(left, m -> "M".equals(m.get("userType"))).isEmpty()) {
                left.sort(Comparator.comparing(m -> "S".equals(m.get("userType")) ? 0 : 1));
                left.get(0).put("userType", "M");
            }
            return map("id", g.get("id"), "userCount", left.size());
        });
        b.route("/cloud/app/groups/updateGroupsInfo", r -> {
            Map<String, Object> g = group(b, r.need("groupsId"));
            if (num(g.get("masterUpdateGroupName")) == 1) manager(b, g, r);
            else if (role(b, g, (String) r.user.get("id")) == null) throw new Backend.Fail("2", "您不在该群中");
            g.put("groupName", r.need("groupsName"));
            return map("id", g.get("id"), "groupName", g.get("groupName"));
        });
        b.route("/cloud/app/groups/getGroupsSetting", r -> map("groupSetting", setting(group(b, r.need("groupsId")))));
        b.route("/cloud/app/groups/updateGroupSetting", r -> {
            Map<String, Object> g = group(b, r.need("groupsId"));
            manager(b, g, r);
            for (String k : SETTINGS) if (r.p(k) != null) g.put(k, num(r.p(k)));
            return map("groupSetting", setting(g));
        });
        b.route("/cloud/app/groups/groupDismiss", r -> {
            Map<String, Object> g = group(b, r.need("groupId"));
            if (!"M".equals(role(b, g, (String) r.user.get("id")))) throw new Backend.Fail("2", "只有群主可以解散群");
            b.table("groups").remove(g);
            b.table("groupMembers").removeIf(m -> g.get("id").equals(m.get("groupId")));
            return null;
        });
        b.route("/cloud/app/groups/updateGroupsNotice", r -> {
            Map<String, Object> g = group(b, r.need("groupsId"));
            manager(b, g, r);
            g.put("notice", map("id", blank(r.p("id")) ? b.newId() : r.p("id"), "noticeContent", r.p("noticeContent") == null ? "" : r.p("noticeContent"), "createById", r.user.get("id"), "updateDate", Backend.now()));
            return groupBean(b, g).get("groupNotice");
        });
        b.route("/cloud/app/groupsDetail/addGroupSlave", r -> setRole(b, r, "S", ids(r, "dataIds")));
        b.route("/cloud/app/groupsDetail/removeGroupSlave", r -> setRole(b, r, "G", List.of(r.need("dataId"))));
        b.route("/cloud/app/groupsDetail/transferGroupMaster", r -> {
            Map<String, Object> g = group(b, r.need("groupsId"));
            if (!"M".equals(role(b, g, (String) r.user.get("id")))) throw new Backend.Fail("2", "只有群主可以转让群");
            if (role(b, g, r.need("newMasterId")) == null) throw new Backend.Fail("1", "该成员不在群中");
            for (Map<String, Object> m : b.all("groupMembers", "groupId", g.get("id"))) {
                if (m.get("userId").equals(r.user.get("id"))) m.put("userType", "G");
                if (m.get("userId").equals(r.p("newMasterId"))) m.put("userType", "M");
            }
            return null;
        });
        b.route("/cloud/app/groupsDetail/checkIsMasterOrSlave", r -> {
            String role = role(b, group(b, r.need("groupsId")), r.p("userInfoId") != null ? r.p("userInfoId") : (String) r.user.get("id"));
            return map("result", "M".equals(role) || "S".equals(role) && !"master".equals(r.p("queryType")), "userType", role);
        });
        b.route("/cloud/app/groupsDetailPerInsert/getInfoByInviteId", r -> {
            Map<String, Object> inv = b.find("groupInvites", "id", r.need("inviteId"));
            if (inv == null) throw new Backend.Fail("1", "邀请不存在");
            String role = role(b, group(b, (String) inv.get("groupId")), r.p("currentUserId") != null ? r.p("currentUserId") : (String) r.user.get("id"));
            List<Object> users = new ArrayList<>();
            for (Object id : (List<?>) inv.get("userIds")) users.add(inviter(b, String.valueOf(id)));
            return map("currentUserMorS", "M".equals(role) || "S".equals(role), "inviteUser", inviter(b, (String) inv.get("inviteUserId")), "userList", users);
        });
        b.route("/cloud/app/groups/getGroupQrCode", r -> {
            Map<String, Object> g = group(b, r.need("groupId"));
            String text = "groups#" + g.get("id") + "#" + r.user.get("id");
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return map("groupsQrcode", b.storeFile("qr/group-" + g.get("id") + "-" + r.user.get("id") + ".png", out.toByteArray()));
        });
        // custom emoji and chat backgrounds
        b.route("/cloud/app/groupsPersonnalEmoji/findMyEmojiList", r -> {
            // The first cell is the "add" button the sticker screens open the add screen from.
            List<Object> out = new ArrayList<>(List.of(map("id", "", "sourceUrl", "https://files.example/emoji/add.png")));
            out.addAll(emojis(b, r));
            return map("myEmojiList", out);
        });
        b.route("/cloud/app/groupsPersonnalEmoji/findSystemEmojiByType", r -> map("myEmojiList", b.all("systemEmojis", "typeId", r.need("typeId"))));
        b.route("/cloud/app/groupsPersonnalEmoji/saveMyEmoji", r -> {
            if (!filter(emojis(b, r), e -> r.need("sourceUrl").equals(e.get("sourceUrl"))).isEmpty()) throw new Backend.Fail("2", "该表情已添加");
            return b.insert("emojis", map("userId", r.user.get("id"), "sourceUrl", r.p("sourceUrl"), "deflationUrl", r.p("deflationUrl"), "sort", emojis(b, r).size() + 1));
        });
        b.route("/cloud/app/groupsPersonnalEmoji/sortedMyEmojiList", r -> {
            List<Map<String, Object>> mine = emojis(b, r);
            List<String> first = ids(r, "emjoIds");
            mine.sort(Comparator.comparingInt(e -> first.contains(e.get("id")) ? first.indexOf(e.get("id")) : first.size()));
            for (int i = 0; i < mine.size(); i++) mine.get(i).put("sort", i + 1);
            return map("myEmojiList", mine);
        });
        b.route("/cloud/app/groupsPersonnalEmoji/deleteMyEmoji", r -> {
            List<String> del = ids(r, "emjoIds");
            b.table("emojis").removeIf(e -> r.user.get("id").equals(e.get("userId")) && del.contains(e.get("id")));
            return null;
        });
        b.route("/cloud/app/groupsPersonnalCharBg/findMyBackGroundList", r -> {
            List<Object> out = new ArrayList<>(List.of(map("sourceUrl", background(b, r, r.p("targetId")))));
            for (Map<String, Object> bg : b.table("chatBackgrounds")) {
                if (blank(bg.get("userId")) || r.user.get("id").equals(bg.get("userId"))) out.add(map("sourceUrl", bg.get("sourceUrl")));
            }
            return map("myBackGroundList", out);
        });
        b.route("/cloud/app/groupsPersonnalCharBg/saveMyBackGroundImg", r -> {
            b.insert("chatBackgrounds", map("userId", r.user.get("id"), "sourceUrl", r.need("sourceUrl")));
            setBackground(b, r, "", r.p("sourceUrl"));
            return null;
        });
        b.route("/cloud/app/groupUserUser/saveGroupUserUser", r -> {
            String target = r.need("targetId");
            if (r.p("backGroundUrl") != null || r.p("restUrl") != null) setBackground(b, r, target, "isDefault".equals(r.p("restUrl")) ? "" : r.p("backGroundUrl"));
            return map("groupsUserUserBackGround", map("userId", r.user.get("id"), "targetId", target, "backGroundUrl", background(b, r, target)));
        });
        // shares and reports
        b.route("/cloud/app/user/rongCloud/shareFiles/imageMessage", r -> share(b, r, "image", r.need("toUserId")));
        b.route("/cloud/app/user/rongCloud/shareFileMessage", r -> share(b, r, "file", r.need("toUserId")));
        b.open("/cloud/app/user/report/save", r -> b.insert("reports", map("userId", r.need("userId"), "companyId", r.p("companyId"), "reportFromUserId",
                r.need("reportFromUserId"), "reportContent", r.p("reportContent"), "reportReason", num(r.need("reportReason")), "createDate", Backend.now())));
        // system notifications, to-dos, tabloid
        b.route("/cloud/app/utils/sysNotify/findSysNotifyType", r -> b.all("sysNotifyTypes", "kind", "notify"));
        b.route("/cloud/app/utils/sysNotify/toDoSysNotifyType", r -> b.all("sysNotifyTypes", "kind", "todo"));
        b.route("/cloud/app/utils/sysNotify/getMsgListByUserId", r -> notices(b, r, false, r.p("ownType")));
        b.route("/cloud/app/utils/sysNotify/getMyTodoMsgListByOwnType", r -> notices(b, r, true, r.p("toDoSysNotifyType")));
        b.route("/cloud/app/utils/sysNotify/getLastSysNotify", r -> {
            List<Map<String, Object>> all = mine(b, r.p("userInfoId") != null ? r.p("userInfoId") : (String) r.user.get("id"));
            return all.isEmpty() ? null : notice(all.get(0));
        });
        b.route("/cloud/app/utils/sysNotify/msgList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : page(mine(b, r.p("userId") != null ? r.p("userId") : (String) r.user.get("id")), r)) {
                Map<String, Object> m = notice(n);
                m.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((Long) m.get("createDate"))));
                out.add(m);
            }
            return out;
        });
        b.route("/cloud/app/appScan/getMessageList", r -> {
            List<Map<String, Object>> all = mine(b, r.p("userInfoId") != null ? r.p("userInfoId") : (String) r.user.get("id"));
            List<Map<String, Object>> todo = filter(all, n -> Boolean.TRUE.equals(n.get("todo"))), unread = filter(all, n -> !Boolean.TRUE.equals(n.get("read")));
            return map("toDoTaskSize", todo.size(), "handleSize", filter(todo, n -> !Boolean.TRUE.equals(n.get("read"))).size(),
                    "culvatiteSize", filter(todo, n -> num(n.get("msgType")) == 3 && !Boolean.TRUE.equals(n.get("read"))).size(), "workReportSize", unread.size());
        });
        b.route("/cloud/app/utils/sysNotify/getSysNotifyAdList", r -> map("sysNotifyAdList", map("list", page(b.table("tabloidAds"), r))));
        b.route("/cloud/app/utils/sysNotify/visibleSysnotifyAd", r -> {
            String ad = r.need("adId"), who = r.p("userId") != null ? r.p("userId") : (String) r.user.get("id");
            if (b.find("tabloidAds", "id", ad) == null) throw new Backend.Fail("1", "广告不存在");
            if (filter(b.all("adViews", "adId", ad), v -> who.equals(v.get("userId"))).isEmpty()) b.insert("adViews", map("adId", ad, "userId", who));
            return map("views", b.all("adViews", "adId", ad).size());
        });
        // favourites, cloud disk, upload token
        b.route("/cloud/utils/favoritesInfo/saveFavorites", r -> b.insert("favorites", map("userId", r.user.get("id"), "replyUserId", r.p("replyUserId"),
                "fileContent", r.need("fileContent"), "fileType", r.need("fileType"), "latitude", r.p("latitude"), "longitude", r.p("longitude"),
                "locationUrl", r.p("locationUrl"), "createDate", Backend.now())));
        b.route("/cloud/app/companyDiskFile/uploadByUrl", r -> b.insert("diskFiles", map("userInfoId", r.user.get("id"), "companyId", r.user.get("companyId"),
                "fileType", r.p("fileType"), "fileInType", r.p("fileInType"), "sourceUrl", r.need("sourceUrl"), "suffix", r.p("suffix"),
                "fileRealName", r.need("fileRealName"), "createDate", Backend.now())));
        b.route("/cloud/app/file/uptoken", r -> {
            String policy = Base64.getUrlEncoder().encodeToString(("{\"scope\":\"cloud-files\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(("upload-secret-" + r.user.get("companyId")).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String token = "cloud-ak:" + Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8))) + ":" + policy;
            b.insert("uploadTokens", map("token", token, "userId", r.user.get("id")));
            return map("token", token, "sifUrl", "https://files.example");
        });
    }

    static Map<String, Object> group(Backend b, String id) {
        Map<String, Object> g = b.find("groups", "id", id);
        if (g == null) throw new Backend.Fail("1", "群不存在或已解散");
        return g;
    }

    static String role(Backend b, Map<String, Object> g, String userId) {
        for (Map<String, Object> m : b.all("groupMembers", "groupId", g.get("id"))) if (m.get("userId").equals(userId)) return (String) m.get("userType");
        return null;
    }

    static void manager(Backend b, Map<String, Object> g, Backend.Req r) {
        String role = role(b, g, (String) r.user.get("id"));
        if (!"M".equals(role) && !"S".equals(role)) throw new Backend.Fail("2", "只有群主或管理员可以操作");
    }

    static Object setRole(Backend b, Backend.Req r, String type, List<String> ids) {
        Map<String, Object> g = group(b, r.need("groupsId"));
        if (!"M".equals(role(b, g, (String) r.user.get("id")))) throw new Backend.Fail("2", "只有群主可以设置管理员");
        for (Map<String, Object> m : b.all("groupMembers", "groupId", g.get("id"))) if (ids.contains(m.get("id")) && !"M".equals(m.get("userType"))) m.put("userType", type);
        return null;
    }

    static Map<String, Object> groupBean(Backend b, Map<String, Object> g) {
        Object n = g.get("notice");
        Map<?, ?> notice = n instanceof Map ? (Map<?, ?>) n : null;
        Map<String, Object> by = notice == null ? null : b.find("users", "id", notice.get("createById"));
        Map<String, Object> org = b.find("companies", "id", g.get("organaztionId"));
        return map("id", g.get("id"), "groupName", g.get("groupName"), "type", num(g.get("type")), "organaztionId", g.get("organaztionId"),
                "organaztionName", org == null ? "" : org.get("name"), "userCount", b.all("groupMembers", "groupId", g.get("id")).size(),
                "groupQrcode", "groups#" + g.get("id"), "groupNotice", notice == null ? null : map("id", notice.get("id"), "noticeContent", notice.get("noticeContent"),
                        "createByName", by == null ? "" : by.get("name"), "createByPhoto", by == null ? "" : by.get("photo"), "updateDate", notice.get("updateDate")));
    }

    static Map<String, Object> setting(Map<String, Object> g) {
        Map<String, Object> s = map("groupsId", g.get("id"));
        for (String k : SETTINGS) s.put(k, num(g.get(k)));
        return s;
    }

    static Map<String, Object> members(Backend b, Backend.Req r, Map<String, Object> g, boolean master, boolean slave, boolean general) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : b.all("groupMembers", "groupId", g.get("id"))) {
            String t = (String) m.get("userType");
            Map<String, Object> u = b.find("users", "id", m.get("userId"));
            if (u == null || !("M".equals(t) ? master : "S".equals(t) ? slave : general)) continue;
            out.add(map("id", m.get("id"), "userType", t, "userInfo", map("id", u.get("id"), "name", u.get("name"), "photo", u.get("photo"),
                    "mobile", u.get("mobile"), "loginName", u.get("loginName"), "remarks", u.get("remarks"))));
        }
        String role = role(b, g, r.p("userId") != null ? r.p("userId") : (String) r.user.get("id"));
        return map("GroupUserDetailList", out, "master", "M".equals(role), "salve", "S".equals(role));
    }

    static Map<String, Object> inviter(Backend b, String id) {
        Map<String, Object> u = b.find("users", "id", id);
        return map("userId", id, "userName", u == null ? "" : u.get("name"), "userPhoto", u == null ? "" : u.get("photo"));
    }

    static List<Map<String, Object>> emojis(Backend b, Backend.Req r) {
        List<Map<String, Object>> mine = b.all("emojis", "userId", r.user.get("id"));
        mine.sort(Comparator.comparingInt(e -> num(e.get("sort"))));
        return mine;
    }

    static String background(Backend b, Backend.Req r, String target) {
        for (String t : new String[]{target, ""}) {
            Map<String, Object> s = b.find("chatBgSettings", "key", r.user.get("id") + "/" + (t == null ? "" : t));
            if (s != null && !blank(s.get("backGroundUrl"))) return (String) s.get("backGroundUrl");
        }
        return "";
    }

    static void setBackground(Backend b, Backend.Req r, String target, String url) {
        String key = r.user.get("id") + "/" + target;
        b.table("chatBgSettings").removeIf(s -> key.equals(s.get("key")));
        b.insert("chatBgSettings", map("key", key, "userId", r.user.get("id"), "targetId", target, "backGroundUrl", url == null ? "" : url));
    }

    static Object share(Backend b, Backend.Req r, String kind, String to) {
        Map<String, Object> m = map("kind", kind, "fromUserId", r.p("fromUserId") != null ? r.p("fromUserId") : r.user.get("id"), "toUserId", to,
                "groupOrUser", r.p("groupOrUser"), "createDate", Backend.now());
        for (String k : new String[]{"fileUrl", "fileType", "name", "size", "type", "content", "extra"}) if (r.p(k) != null) m.put(k, r.p(k));
        return b.insert("sharedMessages", m);
    }

    /** The user's notifications, newest first. */
    static List<Map<String, Object>> mine(Backend b, String userId) {
        List<Map<String, Object>> all = b.all("notifications", "userId", userId);
        all.sort(Comparator.comparingLong(n -> -((Number) n.get("createDate")).longValue()));
        return all;
    }

    static Object notices(Backend b, Backend.Req r, boolean todo, String type) {
        List<Map<String, Object>> list = filter(mine(b, r.p("userId") != null ? r.p("userId") : (String) r.user.get("id")),
                n -> (!todo || Boolean.TRUE.equals(n.get("todo"))) && (blank(type) || "0".equals(type) || type.equals(String.valueOf(num(n.get("msgType"))))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : page(list, r)) out.add(notice(n));
        return map("allSysNotifyCount", filter(list, n -> !Boolean.TRUE.equals(n.get("read"))).size(), "notifyList", map("list", out));
    }

    static Map<String, Object> notice(Map<String, Object> n) {
        Map<String, Object> m = new LinkedHashMap<>(n);
        m.put("createDate", ((Number) n.get("createDate")).longValue());
        m.put("msgType", num(n.get("msgType")));
        return m;
    }
}
