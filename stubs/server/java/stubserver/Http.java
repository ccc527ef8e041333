// Stand-in for the app's backend server: request parsing, paging, version compare and the images it draws.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Http {

    static final class Part {
        String name, filename;
        byte[] data;
    }

    private static final int[] SEGMENTS = {0, 0, 2, 0, 2, 0, 2, 1, 2, 1, 2, 2, 0, 2, 2, 2, 0, 1, 0, 2, 0, 0, 0, 1, 0, 1, 2, 1};
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]*).*", "$1");
        for (int at = s.indexOf(delim); at >= 0 && !s.startsWith("--", at + delim.length()); ) {
            int next = s.indexOf(delim, at + delim.length()), head = s.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String h = new String(body, at, head - at, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attr(h, "name");
            p.filename = attr(h, "filename");
            p.data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            parts.add(p);
            at = next;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("; *" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int cmpVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static int num(String s) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        int n = Math.max(1, pageNum), size = Math.max(1, pageSize), total = all.size(), pages = (total + size - 1) / size;
        int from = Math.min(total, (n - 1) * size), to = Math.min(total, from + size);
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(from, to)) {
            list.add(o);
        }
        return Api.obj("pageNum", n, "pageSize", size, "size", to - from, "startRow", to > from ? from + 1 : 0, "endRow", to,
                "total", total, "pages", pages, "list", list, "prePage", n - 1, "nextPage", n < pages ? n + 1 : 0, "isFirstPage", n == 1,
                "isLastPage", n >= pages, "hasPreviousPage", n > 1, "hasNextPage", n < pages);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] captcha(String digits, Random r) throws IOException {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(236, 242, 248));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 8; i++) {
            g.setColor(new Color(150 + r.nextInt(90), 150 + r.nextInt(90), 150 + r.nextInt(90)));
            g.drawLine(r.nextInt(120), r.nextInt(44), r.nextInt(120), r.nextInt(44));
        }
        g.setStroke(new BasicStroke(3.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < digits.length(); i++) {
            int mask = DIGITS[digits.charAt(i) - '0'], x = 12 + i * 27 + r.nextInt(4), y = 7 + r.nextInt(5);
            g.setColor(new Color(r.nextInt(110), r.nextInt(110), 60 + r.nextInt(120)));
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) != 0) {
                    int[] c = {SEGMENTS[s * 4], SEGMENTS[s * 4 + 1], SEGMENTS[s * 4 + 2], SEGMENTS[s * 4 + 3]};
                    g.drawLine(x + c[0] * 8, y + c[1] * 14, x + c[2] * 8, y + c[3] * 14);
                }
            }
        }
        g.dispose();
        return png(img);
    }

    static byte[] thumbnail(byte[] data) throws IOException {
        BufferedImage src;
        try {
            src = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            src = null;
        }
        if (src == null) {
            return null;
        }
        double k = Math.min(1.0, 240.0 / Math.max(src.getWidth(), src.getHeight()));
        int w = Math.max(1, (int) (src.getWidth() * k)), h = Math.max(1, (int) (src.getHeight() * k));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        return png(img);
    }

    /**
     * Seeded media under files/seed- get this drawn picture instead of stored content: a white
     * play triangle on a dark ground when the name ends in .mp4, and a white slope on a light
     * ground otherwise. Either way any such URL yields a valid PNG, whereas a real media server
     * would return the file's own bytes.
     */
    static byte[] frame(boolean play) throws IOException {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(play ? new Color(40, 44, 52) : new Color(214, 226, 240));
        g.fillRect(0, 0, 240, 160);
        g.setColor(Color.WHITE);
        g.fillPolygon(play ? new int[]{100, 100, 150} : new int[]{20, 220, 220}, play ? new int[]{55, 105, 80} : new int[]{140, 140, 60}, 3);
        g.dispose();
        return png(img);
    }
}
