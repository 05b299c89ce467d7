// Stand-in for the seeded pictures on the file hosts (files.example, file.cloud.example ...) and for the
// service icons on the app server (part of server.Backend): every picture URL in the seed (a URL whose
// name ends in a picture type, each row of the "pictures" table, each service's icon under baseUrl)
// answers with a plain placeholder PNG, one solid square in a colour of its own, so that tiles and grids
// tell them apart. Files the app uploads are served from what was uploaded (Backend.storeFile).
package server;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Pictures {
    static final Pattern PICTURE = Pattern.compile("\\.(jpe?g|png|gif|webp)$", Pattern.CASE_INSENSITIVE);

    /** host + path of each seeded picture, with its placeholder. */
    static Map<String, byte[]> of(Map<String, List<Map<String, Object>>> db) {
        SortedSet<String> keys = new TreeSet<>();
        db.forEach((table, rows) -> {
            for (Map<String, Object> row : rows) {
                if (table.equals("services") && !ColleagueApi.str(row.get("image")).isEmpty())
                    keys.add(key("https://www.service.example/cloud/" + row.get("image")));
                walk(row, table.equals("pictures"), keys);
            }
        });
        Map<String, byte[]> out = new HashMap<>();
        int i = 0;
        // Hues a golden angle apart: neighbours in the list differ most.
        for (String k : keys) out.put(k, png(Math.floorMod(Math.round(i++ * 137.5f), 360)));
        return out;
    }

    static String key(String url) {
        URI u = URI.create(url);
        return u.getHost() + u.getPath().replaceAll("/{2,}", "/");
    }

    private static void walk(Object v, boolean any, Set<String> keys) {
        if (v instanceof Map) for (Object o : ((Map<?, ?>) v).values()) walk(o, any, keys);
        else if (v instanceof List) for (Object o : (List<?>) v) walk(o, any, keys);
        else if (v instanceof String && ((String) v).startsWith("https://") && (any || PICTURE.matcher((String) v).find())) keys.add(key((String) v));
    }

    /** A 64x64 PNG of one colour (hue in degrees, fixed saturation and brightness). */
    static byte[] png(int hue) {
        int size = 64, rgb = hsv(hue, 0.55f, 0.85f);
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0; // no filter
            for (int x = 0; x < size; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!z.finished()) data.write(buf, 0, z.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", data.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static int hsv(int hue, float s, float v) {
        float c = v * s, x = c * (1 - Math.abs(hue / 60f % 2 - 1)), m = v - c;
        float[] f = hue < 60 ? new float[]{c, x, 0} : hue < 120 ? new float[]{x, c, 0} : hue < 180 ? new float[]{0, c, x}
                : hue < 240 ? new float[]{0, x, c} : hue < 300 ? new float[]{x, 0, c} : new float[]{c, 0, x};
        return Math.round((f[0] + m) * 255) << 16 | Math.round((f[1] + m) * 255) << 8 | Math.round((f[2] + m) * 255);
    }
}
