/*
 * Ranks each UTF-16 char by a table of 65536 ints, read once at class load from the classpath
 * resource assets/index.txt. Sequences compare rank by rank at the first differing char, then by
 * length.
 */
package org.garrotec.tool.compare;

import java.io.InputStream;

public class PinyinCompareTool {
    private static final int [] NUMBERS = readIndex();
    public static int compareCharSequence(CharSequence lc, CharSequence rc) {
        int length = Math.min(lc.length(), rc.length());
        for (int i = 0; i < length; i++) {
            char lcc = lc.charAt(i);
            char rcc = rc.charAt(i);
            if (lcc != rcc) {
                // Only the first differing char decides: ranks 7 and 4 give 3, so lc sorts after
                // rc.
                return NUMBERS[lcc] - NUMBERS[rcc];
            }
        }
        // Every shared char matched, so the shorter sequence sorts first.
        return lc.length() - rc.length();
    }

    public static int of(char c) {
        return NUMBERS[c];
    }
    public static int compareChar(char lc, char rc){
        return lc == rc ? 0 : NUMBERS[lc] - NUMBERS[rc];
    }

    private static int [] readIndex() {
        int [] indices = new  int[65536];

        try (InputStream in = PinyinCompareTool.class.getClassLoader().getResourceAsStream("assets/index.txt")) {
            byte [] bytes = new byte[1 << 17];
            int size = 0, len;
            // Fills the 131072-byte buffer, two bytes per char, or stops at end of stream.
            while (size < bytes.length && (len = in.read(bytes, size, bytes.length - size)) != -1) {
                size += len;
            }
            for (int i = 0; i < 65536; i++) {
                int ii = i << 1;
                // Big-endian pair: bytes 0x01, 0x2C give 256 + 44 = 300.
                indices[i] = ((bytes[ii] & 0xff) << 8) + (bytes[ii+1] & 0xff);
            }
        } catch (Exception e) {
            // On failure the rest of the table stays zero, so those chars rank equal.
            e.printStackTrace();
        }
        return indices;
    }
}
