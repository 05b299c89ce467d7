// Stand-in for the video back-ends (part of server.Backend): the app server's patrol (Dahua DSS) config,
// and the Dahua cloud open platform that ui/dahua calls at www.cloud-dahua.com/gateway (OAuth client
// credentials, camera token, device page, cloud/local record queries). The open platform's replies are
// plain JSON without the app server's envelope; recordings are the segments each channel's recording
// plan (segment length, start) gives inside the asked window, up to now. The patrol platform (Dahua DSS,
// reached at the address getAtrisConfig gives) answers /dss/login with the account's groups, channels and
// preset points, and /dss/records with a channel's recordings the same way.
package server;

import java.util.*;

import static server.Backend.*;
import static server.ColleagueApi.*;

class VideoApi {
    static void register(Backend b) {
        b.route("/cloud/app/iot/getAtrisConfig", r -> {
            Map<String, Object> c = b.find("atrisConfigs", "companyId", r.user.get("companyId"));
            if (c == null) throw new Backend.Fail("1", "该公司未配置巡更平台");
            return map("ip", c.get("ip"), "port", num(str(c.get("port")), 0), "user", c.get("user"), "welcome", c.get("welcome"));
        });
        b.open("/dss/login", r -> {
            Map<String, Object> c = b.find("atrisConfigs", "user", r.p("userName"));
            if (c == null || !str(c.get("welcome")).equals(r.p("password"))) return raw(r, map("error", "bad user name or password"));
            List<Object> groups = new ArrayList<>(), channels = new ArrayList<>();
            Map<String, Object> presets = new LinkedHashMap<>();
            for (Map<String, Object> g : b.all("dssGroups", "platform", c.get("user")))
                groups.add(map("groupId", g.get("groupId"), "groupParentId", g.get("groupParentId"), "groupName", g.get("groupName"), "channelList", g.get("channelList")));
            for (Map<String, Object> ch : b.all("dssChannels", "platform", c.get("user"))) {
                channels.add(map("uuid", ch.get("uuid"), "chnSncode", ch.get("chnSncode"), "name", ch.get("name"), "groupUuId", ch.get("groupUuId"),
                        "rights", num(str(ch.get("rights")), 0), "state", ch.get("state"), "cameraInputInfo", ch.get("cameraInputInfo")));
                presets.put(str(ch.get("chnSncode")), ch.get("presets"));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            b.insert("dahuaTokens", map("token", token, "clientId", c.get("user"), "kind", "dss"));
            return raw(r, map("token", token, "groupId", c.get("groupId"), "groups", groups, "channels", channels, "presets", presets));
        });
        b.open("/dss/records", r -> {
            Map<String, Object> t = b.find("dahuaTokens", "token", r.p("token")), ch = b.find("dssChannels", "chnSncode", r.p("chnSncode"));
            if (t == null || ch == null || !str(ch.get("platform")).equals(str(t.get("clientId")))) return raw(r, map("error", "no such channel"));
            long len = num(str(ch.get("segmentMinutes")), 60) * 60L, since = Long.parseLong(str(ch.get("since"))) / 1000;
            long from = Long.parseLong(r.need("start")), to = Math.min(Long.parseLong(r.need("end")), System.currentTimeMillis() / 1000);
            List<Object> out = new ArrayList<>();
            for (long s = Math.max(since, since + (from - since) / len * len); s < to; s += len)
                if (s + len > from) out.add(map("startTime", s, "endTime", Math.min(s + len, to), "ssId", "1", "diskId", "0",
                        "fileHandle", ch.get("chnSncode") + "-" + s, "fileName", ch.get("uuid") + "_" + s + ".dav"));
            return raw(r, map("records", out));
        });
        b.open("/gateway/auth/oauth/token", r -> {
            Map<String, Object> c = b.find("dahuaClients", "clientId", r.p("client_id"));
            if (c == null || !str(c.get("clientSecret")).equals(r.p("client_secret")) || !"client_credentials".equals(r.p("grant_type")))
                return raw(r, map("error", "invalid_client", "error_description", "Bad client credentials"));
            String token = UUID.randomUUID().toString();
            b.insert("dahuaTokens", map("token", token, "clientId", c.get("clientId"), "kind", "access"));
            // The 7200-second expires_in is only reported in this stub: client() looks a bearer
            // token up by value alone and never checks its age, so tokens stay valid indefinitely,
            // unlike an OAuth server, which stops accepting an access token once its stated
            // lifetime has passed.
            return raw(r, map("access_token", token, "token_type", "bearer", "expires_in", 7200, "scope", r.p("scope")));
        });
        b.open("/gateway/membership/api/user/getCameraToken", r -> {
            Map<String, Object> t = client(b, r);
            if (t == null) return denied(r);
            String token = UUID.randomUUID().toString().replace("-", "");
            b.insert("dahuaTokens", map("token", token, "clientId", t.get("clientId"), "kind", "camera"));
            return raw(r, map("success", true, "code", "200", "data", map("token", token)));
        });
        b.open("/gateway/device/api/page", r -> {
            Map<String, Object> t = client(b, r);
            if (t == null) return denied(r);
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> devices = b.all("dahuaDevices", "clientId", t.get("clientId"));
            for (Map<String, Object> d : page(devices, r, "pageNum")) {
                List<Object> chans = new ArrayList<>();
                for (Map<String, Object> ch : b.all("dahuaChannels", "deviceId", d.get("deviceId")))
                    chans.add(map("channelId", str(ch.get("channelId")), "channelName", ch.get("channelName"), "deviceId", d.get("deviceId")));
                out.add(map("deviceId", d.get("deviceId"), "deviceName", d.get("deviceName"), "channelList", chans));
            }
            return raw(r, map("success", true, "code", "200", "data", map("total", devices.size(), "pageData", out)));
        });
        b.open("/gateway/videobussiness/api/cloudRecordsQuery", r -> records(b, r, "cloud"));
        b.open("/gateway/videobussiness/api/localRecordsQuery", r -> records(b, r, "local"));
    }

    static Map<String, Object> client(Backend b, Backend.Req r) {
        String auth = r.headers.getOrDefault("authorization", "");
        return b.find("dahuaTokens", "token", auth.startsWith("Bearer ") ? auth.substring(7) : null);
    }

    static Map<String, Object> denied(Backend.Req r) {
        return raw(r, map("success", false, "code", "401", "msg", "invalid token", "data", null));
    }

    static Map<String, Object> records(Backend b, Backend.Req r, String kind) {
        Map<String, Object> t = client(b, r);
        if (t == null) return denied(r);
        Map<String, Object> ch = null;
        for (Map<String, Object> c : b.all("dahuaChannels", "deviceId", r.p("deviceId")))
            if (str(c.get("channelId")).equals(r.p("channelId"))) ch = c;
        Map<String, Object> dev = b.find("dahuaDevices", "deviceId", r.p("deviceId"));
        if (ch == null || dev == null || !str(dev.get("clientId")).equals(str(t.get("clientId"))))
            return raw(r, map("success", false, "code", "404", "msg", "channel not found", "data", null));
        List<Map<String, Object>> segs = new ArrayList<>();
        if (Boolean.TRUE.equals(ch.get(kind))) {
            long len = num(str(ch.get("segmentMinutes")), 60) * 60_000L, start = Long.parseLong(str(ch.get("since")));
            long from = Long.parseLong(r.need("beginTime")), to = Math.min(Long.parseLong(r.need("endTime")), System.currentTimeMillis());
            for (long s = Math.max(start, start + (from - start) / len * len); s < to; s += len)
                if (s + len > from) segs.add(map("recordId", ch.get("deviceId") + "-" + ch.get("channelId") + "-" + kind + "-" + s,
                        "type", kind, "beginTime", s, "endTime", Math.min(s + len, to) - 1));
        }
        return raw(r, map("success", true, "code", "200", "data", map("total", segs.size(), "pageData", page(segs, r, "pageNum"))));
    }
}
