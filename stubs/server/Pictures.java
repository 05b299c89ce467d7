// Stand-in for the seeded pictures on the file hosts (files.example, file.cloud.example ...) and for the
// service icons on the app server (part of server.Backend): every picture URL in the seed (a URL whose
// name ends in a picture type, each row of the "pictures" table, each service's icon under baseUrl)
// answers with a plain placeholder PNG, one solid square in a colour of its own, so that tiles and grids
// tell them apart. Files the app uploads are served from what was uploaded (Backend.storeFile).
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.*;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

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
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue / 360f, 0.55f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
