/*
 * Maps a file name to a type string by its suffix. Every string in ENTRIES is produced by decode
 * when the class is initialised. getMimeType takes the text from the last marker onward,
 * lower-cases it and scans ENTRIES for an equal key. With no match it falls back to the same
 * default value that the final entry carries. decode turns a hex string into bytes, reverses a
 * byte-wise XOR chain and reads the result as UTF-8.
 */
package com.ralverel.musicsearch.utils;

public abstract class MimeTypes {
    /**
     * Each row is {key, type value}. The key is compared with the lower-cased suffix, marker
     * included, so a key matches only when written exactly that way. Decoding runs in the static
     * initialiser, and a string that fails to decode becomes "" instead of stopping class loading.
     */
    public static final String[][] ENTRIES = {
            {decode("4c327b38"), decode("1430222e256f337b382f")},
            {decode("4c602f2d"), decode("033b3e22296f612f2d")},
            {decode("4c603e34"), decode("033e2f332a252d3a32292e6e763725656020253932292265713e2d2725292d67633c3e242e303c")},
            {decode("4c603d3a"), decode("1430222e256f787a6f3171633d3a")},
            {decode("4c603830"), decode("1430222e256f787a6f312a30222e25")},
            {decode("4c632428"), decode("033e2f332a252d3a32292e6e6f23383e3e76712829382b23")},
            {decode("4c632032"), decode("0b2b23292d65622032")},
            {decode("4c62"), decode("163e3223747033222728")},
            {decode("4c6220223d2f"), decode("033e2f332a252d3a32292e6e6f23383e3e76712829382b23")},
            {decode("4c62232e27"), decode("163e3223747033222728")},
            {decode("4c623c2f"), decode("163e3223747033222728")},
            {decode("4c652423"), decode("033e2f332a252d3a32292e6e6d312b373239")},
            {decode("4c65242334"), decode("033e2f332a252d3a32292e6e6d312b373239")},
            {decode("4c643232"), decode("033e2f332a252d3a32292e6e6f23383e3e76712829382b23")},
            {decode("4c6725222d"), decode("033b3e22296f6625222d")},
            {decode("4c662120"), decode("0b2b23292d65672120")},
            {decode("4c663c3a3c"), decode("033e2f332a252d3a32292e6e787a653c3a3c")},
            {decode("4c6632"), decode("033e2f332a252d3a32292e6e787a65323c36")},
            {decode("4c69"), decode("163e3223747033222728")},
            {decode("4c693336"), decode("163e3223746833362e")},
            {decode("4c6933362e"), decode("163e3223746833362e")},
            {decode("4c6b243c"), decode("033e2f332a252d3a32292e6e6a24383863633c3e242e303c")},
            {decode("4c6b243838"), decode("163e3223747033222728")},
            {decode("4c6b353a2d"), decode("0b2b23292d656a353a2d")},
            {decode("4c6b3538"), decode("0b2b23292d656a353a2d")},
            {decode("4c6b36"), decode("033e2f332a252d3a32292e6e787a682438383d3f3e34362b")},
            {decode("4c6d2c27"), decode("163e3223747033222728")},
            {decode("4c6c7169"), decode("033b3e22296f787a6f323a2d3d2831")},
            {decode("4c6c767a"), decode("033b3e22296f6d326b7a636e223a36")},
            {decode("4c6c7679"), decode("033b3e22296f6d326b7a636e223a36")},
            {decode("4c6c766b"), decode("033b3e22296f6d326b7a636e223a36")},
            {decode("4c6c766e"), decode("1430222e256f763725656c323a2d3d2831")},
            {decode("4c6c766d"), decode("1430222e256f787a6f766d")},
            {decode("4c6c2d36"), decode("1430222e256f712b33252730322b27")},
            {decode("4c6c326d"), decode("033b3e22296f787a6f323a2d")},
            {decode("4c6c326c"), decode("033b3e22296f787a6f323a2d")},
            {decode("4c6c326b"), decode("1430222e256f6d326b")},
            {decode("4c6c323c"), decode("033e2f332a252d3a32292e6e763725656c32302832346f62293829322020252d3a3e")},
            {decode("4c6c323a"), decode("1430222e256f6d323a2d")},
            {decode("4c6c323a2d"), decode("1430222e256f6d323a2d")},
            {decode("4c6c3238"), decode("1430222e256f6d323a2d")},
            {decode("4c6c32387c"), decode("1430222e256f6d326b")},
            {decode("4c6c323829"), decode("033b3e22296f6d323a2d")},
            {decode("4c6c313b"), decode("033e2f332a252d3a32292e6e763725656c31716d352e372c2f2b")},
            {decode("4c6e272f"), decode("033b3e22296f6f272f")},
            {decode("4c713b2d"), decode("033e2f332a252d3a32292e6e703b2d")},
            {decode("4c713126"), decode("0b2b23292d65703126")},
            {decode("4c712f2c"), decode("033e2f332a252d3a32292e6e763725656c31717230373d382d30292835")},
            {decode("4c712f2b"), decode("033e2f332a252d3a32292e6e763725656c31717230373d382d30292835")},
            {decode("4c712d3230"), decode("163e3223747033222728")},
            {decode("4c733c3c"), decode("033e2f332a252d3a32292e6e787a703c3c7061232d322d38392f392e")},
            {decode("4c733e"), decode("163e3223747033222728")},
            {decode("4c7330343b"), decode("033b3e22296f787a72316c70382b22223b3e2229")},
            {decode("4c73293d"), decode("033e2f332a252d3a32292e6e72293d")},
            {decode("4c7234"), decode("163e3223747033222728")},
            {decode("4c753a3c"), decode("033e2f332a252d3a32292e6e787a763a3c")},
            {decode("4c753c32"), decode("033e2f332a252d3a32292e6e787a61232d322d38392f392e")},
            {decode("4c752323"), decode("163e3223747033222728")},
            {decode("4c763938"), decode("033b3e22296f787a753938")},
            {decode("4c763523"), decode("033b3e22296f787a6f3171753523")},
            {decode("4c763534"), decode("033b3e22296f787a6f3171753534")},
            {decode("4c76282c"), decode("033e2f332a252d3a32292e6e763725656c31717537323637")},
            {decode("4c793a2e"), decode("163e3223747033222728")},
            {decode("4c793b30"), decode("033e2f332a252d3a32292e6e763725656c31716732342926")},
            {decode("4c793b3024"), decode("033e2f332a252d3a32292e6e763725656c31716732342926")},
            {decode("4c7b"), decode("033e2f332a252d3a32292e6e787a61232d322d38392f")},
            {decode("4c7b3c36"), decode("033e2f332a252d3a32292e6e7a3c36")},
            {"", decode("482a2a")}
    };

    // Hex-decodes the input, then undoes the chained XOR applied to each byte.
    public static String decode(String str) {
        // Every failure is caught and turned into "". An empty input, for example, gives a
        // zero-length array, so writing bArr[0] throws.
        try {
            // Two hex digits make one byte, so an odd-length input ignores its last digit; 5
            // characters give 2 bytes.
            int i = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[i];
            for (int i2 = 0; i2 < i; i2++) {
                int i3 = i2 * 2;
                // Only lower-case hex digits are found. Any other character yields -1 from
                // indexOf. An invalid first digit followed by 3 gives 0xF3 after masking. An
                // invalid second digit makes the whole byte 0xFF.
                bArr[i2] = (byte) ((("0123456789abcdef".indexOf(charArray[i3]) << 4) | "0123456789abcdef".indexOf(charArray[i3 + 1])) & 255);
            }
            byte b = (byte) 47;
            // The first byte has no predecessor, so only 0x62 is XORed in; a raw 0x62 decodes to
            // 0x00.
            bArr[0] = (byte) (bArr[0] ^ 0x62);
            for (int i4 = 1; i4 < i; i4++) {
                // Each later byte is XORed with 47 and with the already decoded previous byte, so
                // the loop must run forward. An error in one byte carries into every byte after
                // it. For example, raw 0x62, 0x2f decodes to 0x00, 0x00.
                bArr[i4] = (byte) (((bArr[i4] ^ b) ^ bArr[i4 - 1]) & 255);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }



    public static String getMimeType(String fileName) {
        String mimeType = decode("482a2a");
        // Only the text after the last occurrence of the marker counts when a name contains
        // several. A name without the marker keeps the default.
        int markerIndex = fileName.lastIndexOf(decode("4c"));
        if (markerIndex < 0) {
            return mimeType;
        }
        String suffix = fileName.substring(markerIndex, fileName.length()).toLowerCase();
        if (suffix == null || "".equals(suffix)) {
            return mimeType;
        }
        // The scan does not stop at a match, so if several rows share a key, the last one wins.
        for (int i = 0; i < ENTRIES.length; i++) {
            if (suffix.equals(ENTRIES[i][0])) {
                mimeType = ENTRIES[i][1];
            }
        }
        return mimeType;
    }
}
