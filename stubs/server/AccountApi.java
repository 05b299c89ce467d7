// Stand-in for the app server (part of server.Backend): captcha, SMS codes, code login, registration,
// passwords, mobile change, logout and the experience (trial) host. No SMS is sent: each code is kept
// in the smsCodes table (key mobile/type) where a test can read it.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.imageio.ImageIO;

import static server.Backend.*;

class AccountApi {
    static final SecureRandom RND = new SecureRandom();
    static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    static void register(Backend b) {
        b.open("/cloud/org/getVerifiCode", r -> {
            String code = String.format("%04d", RND.nextInt(10000)), key = r.p("randomKey") != null ? r.p("randomKey") : b.newId();
            b.table("captchas").removeIf(c -> key.equals(c.get("imageKey")));
            b.insert("captchas", map("imageKey", key, "code", code));
            return map("imageKey", key, "imageBase64", Base64.getEncoder().encodeToString(png(code)));
        });
        b.open("/cloud/a/sys/register/getSmsVerifyCode", r -> {
            String mobile = r.need("mobile"), type = r.need("type");
            Map<String, Object> c = b.find("captchas", "imageKey", r.need("imageKey"));
            if (c == null || !c.get("code").equals(r.need("imageVerifiCode").trim())) throw new Backend.Fail("3", "图形验证码错误");
            b.table("captchas").remove(c);
            boolean known = b.find("users", "mobile", mobile) != null;
            if (known && (type.equals("1") || type.equals("2"))) throw new Backend.Fail("4", "该手机号已注册");
            if (!known && (type.equals("3") || type.equals("4"))) throw new Backend.Fail("5", "该手机号未注册");
            putCode(b, mobile, type, String.format("%06d", RND.nextInt(1000000)));
            return map("mobile", mobile);
        });
        b.open("/cloud/validateCodeLogin", r -> {
            Map<String, Object> u = b.find("users", "loginName", r.need("mobile"));
            checkCode(b, r.need("mobile"), "4", r.need("code"));
            if (u == null) throw new Backend.Fail("2", "账号不存在");
            if (r.p("deviceCode") != null) b.insert("trustedDevices", map("key", u.get("id") + "/" + r.p("deviceCode")));
            return StartApi.loginReply(b, u, r.p("deviceCode"));
        });
        b.open("/cloud/a/sys/register/registerUser", r -> {
            String mobile = r.need("mobile");
            checkCode(b, mobile, "1", r.need("code"));
            if (b.find("users", "mobile", mobile) != null) throw new Backend.Fail("4", "该手机号已注册");
            Map<String, Object> u = OrgApi.newUser(b, mobile, mobile, null);
            if (r.p("password") != null) u.put("password", pwd(r, "password", "1".equals(r.p("encryption"))));
            else b.insert("pendingPasswords", map("userId", u.get("id")));
            return map("id", u.get("id"));
        });
        b.open("/cloud/app/user/forgerPwd", r -> {
            String mobile = r.need("mobile"), p = pwd(r, "newPassword", "1".equals(r.p("encryption")));
            checkCode(b, mobile, "3", r.need("code"));
            List<Map<String, Object>> rows = b.all("users", "mobile", mobile);
            if (rows.isEmpty()) throw new Backend.Fail("5", "该手机号未注册");
            rows.forEach(u -> u.put("password", p));
            return null;
        });
        b.open("/cloud/app/user/updatePwd", r -> {
            // Signed in, or the first password of an account just registered (registerUser gives its id).
            Map<String, Object> s = b.sessions.get(r.session != null ? r.session : String.valueOf(r.p("clientToken")));
            Map<String, Object> pending = s == null ? b.find("pendingPasswords", "userId", r.p("userId")) : null;
            if (s == null && pending == null) throw new Backend.Fail("10010", "登录已失效，请重新登录");
            Map<String, Object> u = b.find("users", "id", s != null ? s.get("userId") : pending.get("userId"));
            if (u == null) throw new Backend.Fail("1", "用户不存在");
            boolean enc = r.p("oldPassword") != null || "1".equals(r.p("encryption"));
            if (r.p("oldPassword") != null && !pwd(r, "oldPassword", true).equals(u.get("password"))) throw new Backend.Fail("2", "原密码错误");
            String p = pwd(r, "newPassword", enc);
            b.all("users", "mobile", u.get("mobile")).forEach(x -> x.put("password", p));
            b.table("pendingPasswords").remove(pending);
            return Backend.say(r, "密码修改成功", null);
        });
        b.route("/cloud/app/user/updateMobile", r -> {
            String mobile = r.need("mobile"), old = (String) r.user.get("mobile");
            checkCode(b, mobile, "2", r.need("code"));
            if (b.find("users", "mobile", mobile) != null) throw new Backend.Fail("4", "该手机号已注册");
            b.all("users", "mobile", old).forEach(u -> { u.put("mobile", mobile); u.put("loginName", mobile); });
            return Backend.say(r, "手机号修改成功", null);
        });
        b.route("/cloud/app/user/validMobile", r -> {
            if (b.find("users", "mobile", r.need("mobile")) != null) throw new Backend.Fail("4", "该手机号已注册");
            return null;
        });
        b.route("/cloud/org/validatePassword", r -> {
            Map<String, Object> u = b.find("users", "loginName", r.need("mobile"));
            if (u == null || !pwd(r, "password", true).equals(u.get("password"))) throw new Backend.Fail("2", "密码错误");
            return null;
        });
        b.route("/cloud/a/logout", r -> {
            Map<String, Object> s = b.sessions.get(r.session != null ? r.session : String.valueOf(r.p("clientToken")));
            b.sessions.values().removeIf(v -> v == s);
            return null;
        });
        b.open("/cloud/a/sys/register/saveExperience", r -> {
            String mobile = r.need("mobile");
            checkCode(b, mobile, "5", r.need("verifiCode"));
            b.table("experienceSignups").removeIf(s -> mobile.equals(s.get("mobile")));
            return b.insert("experienceSignups", map("mobile", mobile, "name", r.need("name"), "companyName", r.p("companyName"), "email", r.p("email"), "isUse", 0));
        });
        b.open("/experienceInfo/quickExperience", r -> {
            Map<String, Object> s = b.find("experienceSignups", "mobile", r.need("mobile"));
            if (s == null) throw new Backend.Fail("2", "请先登记体验信息");
            return s;
        });
        b.open("/experienceInfo/getRoleList", r -> map("roleList", b.table("experienceRoles")));
        b.open("/experienceInfo/getAccountByRoleId", r -> {
            Map<String, Object> role = b.find("experienceRoles", "roleId", r.need("roleId"));
            Map<String, Object> u = role == null ? null : b.find("users", "id", role.get("userId"));
            if (u == null) throw new Backend.Fail("1", "该角色没有匹配的账号");
            return map("mobile", u.get("loginName"), "password", u.get("password"));
        });
        b.open("/experienceInfo/sendVerifyCode", r -> {
            String mobile = r.need("mobile"), code = r.need("code");
            if (!md5(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + mobile + code).equalsIgnoreCase(r.need("clientKey"))) {
                throw new Backend.Fail("1", "校验失败");
            }
            putCode(b, mobile, "experience", code);
            return null;
        });
    }

    static void putCode(Backend b, String mobile, String type, String code) {
        b.table("smsCodes").removeIf(c -> (mobile + "/" + type).equals(c.get("key")));
        b.insert("smsCodes", map("key", mobile + "/" + type, "mobile", mobile, "type", type, "code", code));
    }

    static void checkCode(Backend b, String mobile, String type, String code) {
        Map<String, Object> c = b.find("smsCodes", "key", mobile + "/" + type);
        if (c == null || !c.get("code").equals(code.trim())) throw new Backend.Fail("6", "验证码错误");
        b.table("smsCodes").remove(c);
    }

    /** A password as sent: Base64 applied four times when encoded. */
    static String pwd(Backend.Req r, String key, boolean encoded) {
        String p = r.need(key);
        try {
            for (int i = 0; encoded && i < 4; i++) p = new String(Base64.getDecoder().decode(p.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Backend.Fail("1", key + " is not encoded");
        }
        return p;
    }

    static String md5(String s) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", x));
        return out.toString();
    }

    /** The captcha digits drawn from a 3x5 dot font (no system fonts needed headless). */
    static byte[] png(String code) throws Exception {
        BufferedImage img = new BufferedImage(16 * code.length() + 8, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF0F4F8));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            g.setColor(new Color(RND.nextInt(120), RND.nextInt(120), 80 + RND.nextInt(120)));
            int x0 = 6 + 16 * i, y0 = 3 + RND.nextInt(5);
            for (int p = 0; p < 15; p++) if (glyph.charAt(p) == '1') g.fillRect(x0 + p % 3 * 4, y0 + p / 3 * 4, 4, 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
