// Stand-in for the file upload service the app uploads to with Qiniu's SDK (part of server.Backend):
// the SDK asks uc.qbox.me which hosts take uploads for the token's bucket, then posts the file there.
// This server names files.example as that host, keeps each file under its key and serves it back at
// https://files.example/<key>, the URL the app builds from upToken's sifUrl.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

import static server.Backend.*;

class UploadApi {
    static void register(Backend b) {
        b.open("/v2/query", r -> {
            r.need("ak");
            r.need("bucket");
            Map<String, Object> hosts = map("main", List.of("files.example"), "backup", List.of("files.example"));
            r.headers.put("reply-raw", "1");
            return map("ttl", 86400, "up", map("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts));
        });
        b.open("/", r -> {
            r.headers.put("reply-raw", "1");
            r.replyHeaders.put("X-Reqid", b.newId());
            byte[] data = r.files.get("file");
            if (r.p("token") == null || b.find("uploadTokens", "token", r.p("token")) == null || data == null) {
                r.status = data == null ? 400 : 401;
                return map("error", data == null ? "file is required" : "bad token");
            }
            String hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
            String key = r.p("key") != null ? r.p("key") : hash;
            b.storeFile(key, data);
            return map("key", key, "hash", hash);
        });
    }
}
