// Stand-in for the app's API server (not rebuilt from anything; written from the app's client code): PNG images, multipart forms and Qiniu-shaped upload tokens.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {

    private Media() {
    }

    /** A PNG of one colour picked from {@code name}; with {@code grid}, a 21x21 two-tone block pattern instead. */
    static byte[] png(String name, int size, boolean grid) throws IOException {
        int h = name.hashCode();
        int colour = 0x404040 | (h & 0xbfbfbf);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                int c = colour;
                if (grid) {
                    int cx = x * 21 / size, cy = y * 21 / size;
                    c = (Integer.rotateLeft(h * 31 + cx * 7 + cy * 131, cx + cy) & 4) != 0 ? 0x202020 : 0xffffff;
                }
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(size);
        d.writeInt(size);
        d.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }

    /** Parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) return parts;
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // The first boundary has no leading CRLF; search from a virtual CRLF before the body.
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        int pos = indexOf(b, delim, 0);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            Matcher m = name.matcher(new String(b, start, headEnd - start, StandardCharsets.UTF_8));
            if (m.find()) parts.put(m.group(1), java.util.Arrays.copyOfRange(b, headEnd + 4, next));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] hmacSha1(byte[] key, byte[] msg) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] digest(String alg, byte[] data) {
        try {
            return MessageDigest.getInstance(alg).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String urlsafe(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    /** Qiniu upload token: AK:urlsafe(HMAC-SHA1(SK, policy)):policy, policy = urlsafe JSON {scope, deadline}. */
    static String uploadToken(String ak, byte[] sk, String scope, long deadline) {
        JsonObject p = new JsonObject();
        p.addProperty("scope", scope);
        p.addProperty("deadline", deadline);
        String policy = urlsafe(p.toString().getBytes(StandardCharsets.UTF_8));
        return ak + ":" + urlsafe(hmacSha1(sk, policy.getBytes(StandardCharsets.UTF_8))) + ":" + policy;
    }

    /** The token's policy if its signature and deadline hold, else null. */
    static JsonObject checkUploadToken(String token, String ak, byte[] sk, long now) {
        // The access key, signature and deadline are the only checks here, and the policy comes
        // back with its scope unchecked, whereas Qiniu's own upload service also refuses an upload
        // whose bucket or key falls outside the token's scope.
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !t[0].equals(ak)) return null;
        if (!t[1].equals(urlsafe(hmacSha1(sk, t[2].getBytes(StandardCharsets.UTF_8))))) return null;
        try {
            JsonObject p = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            return p.get("deadline").getAsLong() >= now ? p : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Qiniu's etag: 0x16 + SHA-1 for up to 4 MiB, else 0x96 + SHA-1 of the 4 MiB blocks' SHA-1s; URL-safe Base64. */
    static String qiniuHash(byte[] data) {
        int block = 4 << 20;
        byte[] out;
        if (data.length <= block) {
            out = concat(new byte[]{0x16}, digest("SHA-1", data));
        } else {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                all.writeBytes(digest("SHA-1", java.util.Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
            }
            out = concat(new byte[]{(byte) 0x96}, digest("SHA-1", all.toByteArray()));
        }
        return urlsafe(out);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
