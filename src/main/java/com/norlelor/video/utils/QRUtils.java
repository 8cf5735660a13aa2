/*
 * Encodes text as a QR symbol and renders it into a bitmap. createQRImage turns the text into
 * UTF-8 bytes. encode picks the smallest version whose data capacity fits them. dataCodewords
 * packs the mode, length, bytes, terminator and padding, and addEcc splits those into blocks,
 * appends Reed-Solomon remainders and interleaves the blocks. draw lays out the function patterns
 * and format and version bits, places the codeword bits in a zigzag and applies mask 0; the
 * modules, isFunction and size fields hold the grid during that one draw, and each createQRImage
 * call uses a fresh instance.
 */
package com.norlelor.video.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * Draws QR codes (byte mode, error-correction level L, versions 1 to 10, mask 0) as bitmaps for the
 * login and payment pages.
 */
public class QRUtils {
    /**
     * Tables indexed by version - 1: correction codewords per block and number of blocks; version
     * 10 has 4 blocks of 18, so 72 of its 346 codewords are correction.
     */
    private static final int[] ECC_PER_BLOCK = {7, 10, 15, 20, 26, 18, 20, 24, 30, 18};
    private static final int[] BLOCKS = {1, 1, 1, 1, 1, 2, 2, 2, 2, 4};

    /**
     * The grid under construction, indexed [y][x]. isFunction marks modules written by set(),
     * which the data placement and the mask then skip; draw allocates both anew.
     */
    private boolean[][] modules;
    private boolean[][] isFunction;
    private int size;

    /** The QR code of content, black on white with a quiet zone, width x height; null if too long. */
    public static Bitmap createQRImage(String content, int width, int height) {
        if (content == null || width <= 0 || height <= 0) {
            return null;
        }
        boolean[][] code;
        try {
            // getBytes(String) declares a checked UnsupportedEncodingException, although every
            // Java platform must support UTF-8.
            code = new QRUtils().encode(content.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
        if (code == null) {
            return null;
        }
        // Module count plus a four-module quiet zone on each side; scale is the whole pixels per
        // module that fit the shorter side, at least 1. For version 1 (21 modules) in 290 x 290: n
        // = 29, scale = 10, and the code starts at (290 - 210) / 2 = 40, which leaves four modules
        // of white.
        int n = code.length + 8;
        int scale = Math.max(1, Math.min(width, height) / n);
        int left = (width - code.length * scale) / 2;
        int top = (height - code.length * scale) / 2;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.WHITE);
        // Each pixel maps back to its module by integer division by scale; the bounds keep writes
        // inside the right and bottom edges.
        for (int y = 0; y < code.length * scale && top + y < height; y++) {
            for (int x = 0; x < code.length * scale && left + x < width; x++) {
                if (code[y / scale][x / scale]) {
                    pixels[(top + y) * width + left + x] = Color.BLACK;
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private boolean[][] encode(byte[] data) {
        // Versions are tried in ascending order, so the smallest that fits wins. Version 1 has 208
        // raw modules = 26 codewords, minus 7 for correction leaves 19; 4 mode bits + 8 count bits
        // + 8 per byte must fit in 152 bits, so up to 17 bytes fit.
        for (int ver = 1; ver <= 10; ver++) {
            int raw = rawDataModules(ver) / 8;
            int capacity = raw - ECC_PER_BLOCK[ver - 1] * BLOCKS[ver - 1];
            // Width of the byte-count field: 8 bits up to version 9, 16 bits at version 10.
            int countBits = ver < 10 ? 8 : 16;
            if (4 + countBits + data.length * 8 <= capacity * 8) {
                return draw(ver, addEcc(ver, dataCodewords(data, countBits, capacity)));
            }
        }
        // The data needs more than version 10 holds; createQRImage then returns null.
        return null;
    }

    private static byte[] dataCodewords(byte[] data, int countBits, int capacity) {
        byte[] out = new byte[capacity];
        int bit = 0;
        // Mode indicator 0100 (byte mode), then the byte count, then each byte with its high bit
        // first.
        bit = put(out, bit, 4, 4);
        bit = put(out, bit, data.length, countBits);
        for (byte b : data) {
            bit = put(out, bit, b & 0xFF, 8);
        }
        // Up to four zero terminator bits, capped at capacity. The bits are already zero, so only
        // the position moves, and rounding up to a byte boundary gives the first pad byte.
        bit = Math.min(bit + 4, capacity * 8);
        // The remaining bytes alternate 0xEC and 0x11: XORing pad with 0xEC ^ 0x11 swaps between
        // the two.
        for (int i = (bit + 7) / 8, pad = 0xEC; i < capacity; i++, pad ^= 0xEC ^ 0x11) {
            out[i] = (byte) pad;
        }
        return out;
    }

    /**
     * Writes the low len bits of value, high bit first, from position bit on and returns the next
     * free position; bits are only ORed in, so out must start zeroed there.
     */
    private static int put(byte[] out, int bit, int value, int len) {
        for (int i = len - 1; i >= 0; i--, bit++) {
            if (((value >>> i) & 1) != 0) {
                out[bit >>> 3] |= 0x80 >>> (bit & 7);
            }
        }
        return bit;
    }

    private static byte[] addEcc(int ver, byte[] data) {
        int numBlocks = BLOCKS[ver - 1];
        int eccLen = ECC_PER_BLOCK[ver - 1];
        int raw = rawDataModules(ver) / 8;
        // The raw codewords are shared among the blocks: numShort blocks get shortLen and the rest
        // one more. Version 10 splits 346 codewords over 4 blocks: shortLen 86, numShort 2, so the
        // blocks hold 68, 68, 69 and 69 data bytes, plus 18 correction bytes each.
        int numShort = numBlocks - raw % numBlocks;
        int shortLen = raw / numBlocks;
        byte[] divisor = rsDivisor(eccLen);
        byte[][] blocks = new byte[numBlocks][];
        for (int i = 0, k = 0; i < numBlocks; i++) {
            byte[] dat = Arrays.copyOfRange(data, k, k + shortLen - eccLen + (i < numShort ? 0 : 1));
            k += dat.length;
            // Every block is padded to the long length so that the interleave can walk one column
            // index for all blocks; a short block leaves one unused byte just before its
            // correction bytes.
            byte[] block = Arrays.copyOf(dat, shortLen + 1);
            byte[] ecc = rsRemainder(dat, divisor);
            System.arraycopy(ecc, 0, block, block.length - eccLen, eccLen);
            blocks[i] = block;
        }
        byte[] result = new byte[raw];
        // Interleaves column by column across the blocks and skips the padding byte of short
        // blocks at index shortLen - eccLen, so result is filled exactly to raw.
        for (int i = 0, k = 0; i < blocks[0].length; i++) {
            for (int j = 0; j < numBlocks; j++) {
                if (i != shortLen - eccLen || j >= numShort) {
                    result[k++] = blocks[j][i];
                }
            }
        }
        return result;
    }

    private boolean[][] draw(int ver, byte[] codewords) {
        // The side is 17 modules plus 4 per version: 21 at version 1, 57 at version 10.
        size = ver * 4 + 17;
        modules = new boolean[size][size];
        isFunction = new boolean[size][size];
        // Timing patterns run along row and column 6 and are dark at even indices; the finders
        // drawn next overwrite their ends.
        for (int i = 0; i < size; i++) {
            set(6, i, i % 2 == 0);
            set(i, 6, i % 2 == 0);
        }
        // Finder centres sit three modules in from three corners; each 9x9 area includes the light
        // separator and is clipped at the grid edge.
        finder(3, 3);
        finder(size - 4, 3);
        finder(3, size - 4);
        int[] align = alignmentPositions(ver);
        for (int i = 0; i < align.length; i++) {
            for (int j = 0; j < align.length; j++) {
                // Alignment patterns go at every pair of positions except the three that overlap
                // finders; version 1 has no positions, so it gets none.
                boolean corner = (i == 0 && j == 0) || (i == 0 && j == align.length - 1) || (i == align.length - 1 && j == 0);
                if (!corner) {
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            set(align[i] + dx, align[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                        }
                    }
                }
            }
        }
        // Format and version bits are reserved before data placement so that the zigzag skips
        // them.
        formatBits();
        // Versions 7 and up carry 6 version bits plus a 12-bit remainder, drawn twice as 3x6
        // blocks beside the top-right and bottom-left finders.
        if (ver >= 7) {
            int rem = ver;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = ver << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean dark = ((bits >>> i) & 1) != 0;
                set(size - 11 + i % 3, i / 3, dark);
                set(i / 3, size - 11 + i % 3, dark);
            }
        }
        int i = 0;
        // Places the codeword bits, high bit first, in two-column strips from the right edge,
        // alternating upward and downward. Column 6 holds the vertical timing pattern, so the
        // strip that reaches it shifts to columns 5 and 4.
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    int y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
                    // Function modules are skipped; modules left over after the last bit stay
                    // light until masking.
                    if (!isFunction[y][x] && i < codewords.length * 8) {
                        modules[y][x] = ((codewords[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                        i++;
                    }
                }
            }
        }
        // Mask 0 inverts every non-function module where x + y is even; the format bits written
        // earlier name this same mask.
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (!isFunction[y][x] && (x + y) % 2 == 0) {
                    modules[y][x] = !modules[y][x];
                }
            }
        }
        return modules;
    }

    /** Level L (01) with mask 0, BCH-coded, in both copies, and the dark module. */
    private void formatBits() {
        // Level L is 01 and mask 0 is 000, which gives data 01000. Ten rounds of division leave a
        // 10-bit remainder, and the 15 bits are then XORed with a fixed mask.
        int data = 1 << 3;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            set(8, i, bit(bits, i));
        }
        set(8, 7, bit(bits, 6));
        set(8, 8, bit(bits, 7));
        set(7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            set(size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(8, size - 15 + i, bit(bits, i));
        }
        set(8, size - 8, true);
    }

    /**
     * Rings at Chebyshev distance 2 and 4 from the centre are light, and distances 0, 1 and 3 are
     * dark.
     */
    private void finder(int cx, int cy) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int dist = Math.max(Math.abs(dx), Math.abs(dy));
                int x = cx + dx;
                int y = cy + dy;
                if (x >= 0 && x < size && y >= 0 && y < size) {
                    set(x, y, dist != 2 && dist != 4);
                }
            }
        }
    }

    /**
     * Every function-pattern write goes through here so that isFunction records it.
     */
    private void set(int x, int y, boolean dark) {
        modules[y][x] = dark;
        isFunction[y][x] = true;
    }

    private static boolean bit(int value, int i) {
        return ((value >>> i) & 1) != 0;
    }

    private static int[] alignmentPositions(int ver) {
        if (ver == 1) {
            return new int[0];
        }
        // The number of alignment positions per axis and their even step, counted back from size -
        // 7. Version 7: num 3, step (28 + 6 + 1) / 4 * 2 = 16, positions 6, 22, 38.
        int num = ver / 7 + 2;
        int step = (ver * 4 + num * 2 + 1) / (num * 2 - 2) * 2;
        int[] result = new int[num];
        result[0] = 6;
        for (int i = num - 1, pos = ver * 4 + 10; i >= 1; i--, pos -= step) {
            result[i] = pos;
        }
        return result;
    }

    private static int rawDataModules(int ver) {
        // Modules left for data and correction after the function patterns. Version 7: 1744 minus
        // 140 for alignment and timing, minus 36 for version bits, gives 1568, which is 196
        // codewords.
        int result = (16 * ver + 128) * ver + 64;
        if (ver >= 2) {
            int num = ver / 7 + 2;
            result -= (25 * num - 10) * num - 55;
            if (ver >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    /**
     * Divisor coefficients with the leading 1 left implicit: each round multiplies the polynomial
     * by (x - root), and root doubles in the field each round.
     */
    private static byte[] rsDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                result[j] = (byte) multiply(result[j] & 0xFF, root);
                if (j + 1 < degree) {
                    result[j] ^= result[j + 1];
                }
            }
            root = multiply(root, 0x02);
        }
        return result;
    }

    /**
     * Polynomial long division of data by the divisor: each byte is combined with the top
     * remainder coefficient, the remainder shifts left, and the scaled divisor is XORed in. What
     * remains is the block's correction bytes.
     */
    private static byte[] rsRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) multiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    /**
     * Multiplies two bytes in the field the codes use: shift-and-add over the bits of y, reducing
     * by 0x11D whenever the running value overflows eight bits.
     */
    private static int multiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }
}
