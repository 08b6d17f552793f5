// Local stand-in for the platform server the vendor SDK talks to (the real one can't be had here).
// This file: the placeholder images (hero, welcome, menu, tile, card, stamp) drawn as PNGs.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Draws one solid shape (circle, square, triangle or diamond) on a plain background and encodes it
 * as an 8-bit RGB PNG, with no imaging library.
 */
final class Images {

    private Images() {
    }

    /** colours are "#rrggbb"; shape is circle, square, triangle or diamond. */
    static byte[] png(int width, int height, String background, String foreground, String shape) throws IOException {
        int bg = Integer.parseInt(background.substring(1), 16);
        int fg = Integer.parseInt(foreground.substring(1), 16);
        double cx = width / 2.0;
        double cy = height / 2.0;
        double r = Math.min(width, height) * 0.35;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < width; x++) {
                double dx = x + 0.5 - cx;
                double dy = y + 0.5 - cy;
                boolean in;
                switch (shape) {
                    case "square":
                        in = Math.abs(dx) <= r && Math.abs(dy) <= r;
                        break;
                    case "triangle":
                        in = dy <= r && dy >= -r && Math.abs(dx) <= (dy + r) / 2;
                        break;
                    case "diamond":
                        in = Math.abs(dx) + Math.abs(dy) <= r;
                        break;
                    default:
                        in = dx * dx + dy * dy <= r * r;
                }
                int c = in ? fg : bg;
                raw.write((c >> 16) & 0xff);
                raw.write((c >> 8) & 0xff);
                raw.write(c & 0xff);
            }
        }
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(compressed)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(width);
        d.writeInt(height);
        d.writeByte(8); // bit depth
        d.writeByte(2); // colour type: RGB
        d.writeByte(0);
        d.writeByte(0);
        d.writeByte(0);
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(body.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }
}
