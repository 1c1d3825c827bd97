/*
 * Encodes UTF-8 text as a byte-mode QR symbol with error correction level L and a fixed mask 0,
 * limited to versions 1 to 5, and draws it as a PNG at 8 pixels per module inside a 4-module light
 * border. encode takes the smallest version whose data codewords hold the 12 header bits plus the
 * text, so 17 bytes fit version 1 (148 of 152 bits) and more than 106 bytes throw
 * IllegalArgumentException. Fixed patterns are drawn first and recorded in fixed, which the zigzag
 * data placement then skips.
 */
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stands in for the backend's QR picture of the share link (user/shareInstall): a QR code in byte
 * mode, error correction level L, versions 1-5 (up to 106 bytes), mask 0, as a PNG.
 */
final class QrImage {

    private static final int[] DATA_CODEWORDS = {0, 19, 34, 55, 80, 108};
    private static final int[] EC_CODEWORDS = {0, 7, 10, 15, 20, 26};

    private QrImage() {
    }

    static byte[] png(String text) {
        boolean[][] m = encode(text.getBytes(StandardCharsets.UTF_8));
        int scale = 8, quiet = 4, size = (m.length + 2 * quiet) * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int r = y / scale - quiet, c = x / scale - quiet;
                boolean dark = r >= 0 && c >= 0 && r < m.length && c < m.length && m[r][c];
                img.setRGB(x, y, dark ? 0xff000000 : 0xffffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Modules [row][column], true = dark. */
    static boolean[][] encode(byte[] data) {
        int version = 1;
        while (version <= 5 && 4 + 8 + data.length * 8 > DATA_CODEWORDS[version] * 8) version++;
        if (version > 5) throw new IllegalArgumentException("text too long for a version 1-5 QR code");
        int capacity = DATA_CODEWORDS[version];

        // 数据位: 模式 0100, 8 位长度, 数据, 终止符, 补齐
        BitBuffer bits = new BitBuffer();
        bits.append(4, 4);
        bits.append(data.length, 8);
        for (byte b : data) bits.append(b & 0xff, 8);
        bits.append(0, Math.min(4, capacity * 8 - bits.length));
        bits.append(0, (8 - bits.length % 8) % 8);
        byte[] codewords = new byte[capacity + EC_CODEWORDS[version]];
        for (int i = 0; i < bits.length; i++) {
            if (bits.get(i)) codewords[i >>> 3] |= 1 << (7 - (i & 7));
        }
        for (int i = bits.length / 8, pad = 0xEC; i < capacity; i++, pad ^= 0xEC ^ 0x11) codewords[i] = (byte) pad;
        byte[] ec = reedSolomon(codewords, capacity, EC_CODEWORDS[version]);
        System.arraycopy(ec, 0, codewords, capacity, ec.length);

        int size = 17 + 4 * version;
        boolean[][] m = new boolean[size][size];
        boolean[][] fixed = new boolean[size][size];
        for (int i = 0; i < size; i++) {
            set(m, fixed, 6, i, i % 2 == 0);
            set(m, fixed, i, 6, i % 2 == 0);
        }
        finder(m, fixed, 3, 3);
        finder(m, fixed, 3, size - 4);
        finder(m, fixed, size - 4, 3);
        if (version >= 2) {
            int a = size - 7;
            for (int dy = -2; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) set(m, fixed, a + dy, a + dx, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
            }
        }
        format(m, fixed, size);

        // 数据按之字形从右下角放, 跳过第 6 列; 掩码 0: (行+列) 偶数取反
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    int y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
                    if (fixed[y][x]) continue;
                    boolean bit = i < codewords.length * 8 && ((codewords[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                    i++;
                    m[y][x] = bit ^ ((x + y) % 2 == 0);
                }
            }
        }
        return m;
    }

    private static void set(boolean[][] m, boolean[][] fixed, int row, int col, boolean dark) {
        m[row][col] = dark;
        fixed[row][col] = true;
    }

    /** Finder pattern with its light separator. */
    private static void finder(boolean[][] m, boolean[][] fixed, int row, int col) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int r = row + dy, c = col + dx, dist = Math.max(Math.abs(dx), Math.abs(dy));
                if (r >= 0 && c >= 0 && r < m.length && c < m.length) set(m, fixed, r, c, dist != 2 && dist != 4);
            }
        }
    }

    /** Format bits for level L and mask 0, both copies, plus the dark module. */
    private static void format(boolean[][] m, boolean[][] fixed, int size) {
        int data = 1 << 3;
        int rem = data;
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) set(m, fixed, i, 8, bit(bits, i));
        set(m, fixed, 7, 8, bit(bits, 6));
        set(m, fixed, 8, 8, bit(bits, 7));
        set(m, fixed, 8, 7, bit(bits, 8));
        for (int i = 9; i < 15; i++) set(m, fixed, 8, 14 - i, bit(bits, i));
        for (int i = 0; i < 8; i++) set(m, fixed, 8, size - 1 - i, bit(bits, i));
        for (int i = 8; i < 15; i++) set(m, fixed, size - 15 + i, 8, bit(bits, i));
        set(m, fixed, size - 8, 8, true);
    }

    private static boolean bit(int x, int i) {
        return ((x >>> i) & 1) != 0;
    }

    private static byte[] reedSolomon(byte[] data, int length, int degree) {
        int[] divisor = new int[degree];
        divisor[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                divisor[j] = multiply(divisor[j], root);
                if (j + 1 < degree) divisor[j] ^= divisor[j + 1];
            }
            root = multiply(root, 2);
        }
        int[] result = new int[degree];
        for (int k = 0; k < length; k++) {
            int factor = (data[k] & 0xff) ^ result[0];
            System.arraycopy(result, 1, result, 0, degree - 1);
            result[degree - 1] = 0;
            for (int i = 0; i < degree; i++) result[i] ^= multiply(divisor[i], factor);
        }
        byte[] out = new byte[degree];
        for (int i = 0; i < degree; i++) out[i] = (byte) result[i];
        return out;
    }

    private static int multiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    private static final class BitBuffer {
        private final java.util.BitSet set = new java.util.BitSet();
        int length;

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) set.set(length++, ((value >>> i) & 1) != 0);
        }

        boolean get(int i) {
            return set.get(i);
        }
    }
}
