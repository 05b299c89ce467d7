// Stand-in for the app server (part of server.Backend): the user's own profile, favourites, salary card,
// WeChat top-up orders (they stay unpaid: no payment is ever made here), department permissions, and the
// Retrofit face endpoints (sent without session or clientToken, so the user comes from userInfoId).
package server;

import java.util.*;

import static server.Backend.*;
import static server.ColleagueApi.*;

/**
 * Registers handlers on the shared Backend: b.route handlers act for the session user in r.user,
 * while b.open handlers find their user through owner, which takes userInfoId when it is
 * non-empty, else userId, and fails with code 10010 when no row matches. Through self, the session
 * handlers accept a userId or userInfoId only when it is empty or equals the caller's own id, and
 * then edit that user row in place. Salary cards sit in their own table keyed by user id; card
 * only looks a row up, so the save handler inserts one on first use, after stripping spaces and
 * requiring 12 to 19 digits. Failures are thrown as Backend.Fail with a code and a message.
 */
class MineApi {
    static void register(Backend b) {
        b.route("/cloud/app/user/updateUserInfo", r -> {
            Map<String, Object> u = self(b, r, r.p("userId"));
            String nick = r.p("nickName");
            if ((nick == null || nick.isEmpty()) && r.p("photo") == null) throw new Backend.Fail("1", "nickName is required");
            if (nick != null) {
                u.put("nickName", nick);
                if (u.get("userInfoDetail") instanceof Map) ((Map<String, Object>) u.get("userInfoDetail")).put("nickName", nick);
            }
            if (r.p("photo") != null && !r.p("photo").isEmpty()) u.put("photo", r.p("photo"));
            return say(r, "修改成功", null);
        });
        b.route("/cloud/app/user/profile", r -> {
            Map<String, Object> u = b.find("users", "id", r.p("userId") == null ? r.user.get("id") : r.p("userId"));
            if (u == null) throw new Backend.Fail("1", "用户不存在");
            Map<String, Object> c = b.find("companies", "id", u.get("companyId")), card = card(b, u);
            return map("userId", u.get("id"), "name", u.get("name"), "nickName", str(u.get("nickName")), "photo", u.get("photo"),
                    "introduction", str(u.get("introduction")), "email", u.get("email"), "mobile", u.get("mobile"),
                    "salaryCardNum", card == null ? "" : card.get("salaryCardNum"), "salaryCardBank", card == null ? "" : card.get("salaryCardBank"),
                    "birthdays", u.get("birthdays"), "userLocation", str(u.get("userLocation")), "companyName", c == null ? "" : c.get("name"),
                    "gender", num(str(u.get("sex")), 0));
        });
        b.route("/cloud/utils/favoritesInfo/findFavorites", r -> {
            List<Map<String, Object>> mine = new ArrayList<>(b.all("favorites", "userId", self(b, r, r.p("userId")).get("id")));
            mine.sort((x, y) -> str(y.get("createDate")).compareTo(str(x.get("createDate"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : page(mine, r, "pageIndex")) {
                Map<String, Object> o = new LinkedHashMap<>(f), from = b.find("users", "id", f.get("replyUserId"));
                o.put("replyUser", from == null ? "" : from.get("name"));
                o.put("replyAvatar", from == null ? "" : from.get("photo"));
                out.add(o);
            }
            return out;
        });
        b.route("/cloud/utils/favoritesInfo/delFavorites", r -> {
            Map<String, Object> f = b.find("favorites", "id", r.need("id"));
            if (f == null || !str(f.get("userId")).equals(str(r.user.get("id")))) throw new Backend.Fail("1", "收藏不存在");
            b.table("favorites").remove(f);
            return say(r, "删除成功", null);
        });
        b.route("/cloud/app/user/saveSalaryCardNum", r -> {
            Map<String, Object> u = self(b, r, r.p("userInfoId"));
            String num = r.need("salaryCardNum").replace(" ", ""), bank = r.need("salaryCardBank");
            if (!num.matches("\\d{12,19}")) throw new Backend.Fail("1", "银行卡号格式不正确");
            Map<String, Object> c = card(b, u);
            if (c == null) c = b.insert("salaryCards", map("userId", u.get("id"), "companyId", u.get("companyId")));
            c.put("salaryCardNum", num);
            c.put("salaryCardBank", bank);
            if (r.p("openingCity") != null) c.put("openingCity", r.p("openingCity"));
            return say(r, "保存成功", null);
        });
        b.route("/cloud/app/user/findSalaryCardNum", r -> {
            Map<String, Object> c = card(b, self(b, r, r.p("userInfoId")));
            return map("salaryCardNum", c == null ? "" : c.get("salaryCardNum"), "salaryCardBank", c == null ? "" : c.get("salaryCardBank"),
                    "openingCity", c == null ? "" : str(c.get("openingCity")));
        });
        b.route("/cloud/app/charge/unifiedorder", r -> {
            double fee = Double.parseDouble(r.need("totalFee"));
            if (fee <= 0) throw new Backend.Fail("1", "充值金额不正确");
            Map<String, Object> cfg = b.find("payConfig", "tradeType", r.need("tradeType"));
            if (cfg == null) throw new Backend.Fail("1", "不支持的支付方式");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> o = b.insert("orders", map("userId", r.user.get("id"), "companyId", r.user.get("companyId"), "body", r.p("body"),
                    "type", r.p("type"), "totalFee", fee, "prepay_id", "wx" + nonce.substring(0, 28), "status", "NOTPAY", "createDate", now()));
            return map("mch_id", cfg.get("mchId"), "prepay_id", o.get("prepay_id"), "nonce_str", nonce,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageX", "Sign=WXPay", "package", "Sign=WXPay");
        });
        b.route("/cloud/user/permissions/resultOfficePermision", r -> {
            String office = str(r.p("officeId")), fn = str(r.p("functionId"));
            Map<String, Object> o = b.find("offices", "id", office);
            String role = "1".equals(str(r.user.get("adminOrHr"))) ? "admin"
                    : o != null && str(o.get("managerId")).equals(str(r.user.get("id"))) ? "manager" : null;
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : b.all("officePermissions", "companyId", r.user.get("companyId")))
                if (role != null && role.equals(p.get("role")) && (fn.isEmpty() || fn.equals(str(p.get("functionId")))))
                    out.add(map("menuId", p.get("menuId"), "functionId", p.get("functionId"), "menuOpr", p.get("menuOpr")));
            return out;
        });
        b.open("/cloud/faceComparison/getCompareType", r -> {
            Map<String, Object> s = b.find("faceSettings", "companyId", owner(b, r).get("companyId"));
            return s == null ? "belvanex" : s.get("compareType");
        });
        b.open("/cloud/faceComparison/comparison", r -> {
            Map<String, Object> u = owner(b, r), face = b.find("faces", "userId", u.get("id"));
            String url = str(r.p("compareFaceUrl"));
            if (face == null) throw new Backend.Fail("-1", "您还未录入人脸");
            if (url.isEmpty()) throw new Backend.Fail("1", "未获取到人脸图片，请重新检测");
            if (url.startsWith("https://files.example/") && b.uploads.get(url.substring(22)) == null) throw new Backend.Fail("1", "人脸图片不存在，请重新检测");
            b.insert("faceComparisons", map("userId", u.get("id"), "url", url, "faceUrl", face.get("url"), "createDate", now()));
            return say(r, "人脸比对成功", null);
        });
        b.open("/cloud/common/upload/uploadFile", r -> {
            byte[] data = r.files.get("file");
            if (data == null || data.length == 0) throw new Backend.Fail("1", "file is required");
            String name = str(r.p("file.filename")), dir = str(r.p("uploadDir"));
            return map("fileUrl", b.storeFile(dir + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""), data));
        });
    }

    /** The caller's own row; a different user id in the request is refused. */
    static Map<String, Object> self(Backend b, Backend.Req r, String id) {
        if (id != null && !id.isEmpty() && !id.equals(str(r.user.get("id")))) throw new Backend.Fail("1", "无权操作其他用户");
        return r.user;
    }

    static Map<String, Object> card(Backend b, Map<String, Object> u) {
        return b.find("salaryCards", "userId", u.get("id"));
    }

    /** For the Retrofit calls: the user named by userInfoId (or userId). */
    static Map<String, Object> owner(Backend b, Backend.Req r) {
        Map<String, Object> u = b.find("users", "id", r.p("userInfoId") != null && !r.p("userInfoId").isEmpty() ? r.p("userInfoId") : r.p("userId"));
        if (u == null) throw new Backend.Fail("10010", "登录已失效，请重新登录");
        return u;
    }
}
