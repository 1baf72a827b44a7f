/*
 * Encodes bytes as Base32 text. Each five-byte block is split into eight 5-bit indices into the
 * alphabet string, and one character is written per index, leaving out characters that only cover
 * zero fill. The padding and lowerCase fields, which the constructor sets false, decide whether
 * '=' fills each block to eight characters and whether letters are lowered.
 */
package app.exposure;

import java.io.ByteArrayOutputStream;

public final class Base32Encoder {
    public final int mode;
    public final Object alphabet;
    public final boolean padding;
    public final boolean lowerCase;

    public Base32Encoder(int i) {
        mode = 0;
        alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567=";
        padding = false;
        lowerCase = false;
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 1:
                return "GestureBean{isGesture=" + padding + ", checkNavigation=" + lowerCase + ", type="
                        + (com.gyf.immersionbar.NavigationBarType) alphabet + '}';
            default:
                return super.toString();
        }
    }

    public final String encode(byte[] input) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // each 5-byte block becomes eight 5-bit alphabet indices
        for (int j = 0; j < (input.length + 4) / 5; j++) {
            short[] buf = new short[5];
            int[] indices = new int[8];
            int valid = 5;
            for (int k = 0; k < 5; k++) {
                int idx = (j * 5) + k;
                if (idx < input.length) {
                    buf[k] = (short) (input[idx] & 0xff);
                } else {
                    buf[k] = 0;
                    valid--;
                }
            }

            // number of output characters not backed by input bytes
            int padCount;
            // valid is the count of real bytes, at least 1 because of the loop bound, and padCount
            // is how many of the eight characters those bits do not reach: for example 2 bytes are
            // 16 bits, which need 4 characters (20 bits), leaving padCount 4; 1 byte gives 2
            // characters, 3 give 5, and 4 give 7.
            if (valid != 1) {
                if (valid != 2) {
                    if (valid != 3) {
                        if (valid != 4) {
                            padCount = valid == 5 ? 0 : -1;
                        } else {
                            padCount = 1;
                        }
                    } else {
                        padCount = 3;
                    }
                } else {
                    padCount = 4;
                }
            } else {
                padCount = 6;
            }

            indices[0] = (byte) ((buf[0] >> 3) & 31);
            indices[1] = (byte) (((buf[0] & 7) << 2) | ((buf[1] >> 6) & 3));
            indices[2] = (byte) ((buf[1] >> 1) & 31);
            indices[3] = (byte) (((buf[1] & 1) << 4) | ((buf[2] >> 4) & 15));
            indices[4] = (byte) (((buf[2] & 15) << 1) | ((buf[3] >> 7) & 1));
            indices[5] = (byte) ((buf[3] >> 2) & 31);
            // Index 6 joins the low 2 bits of byte 3 with the top 3 bits of byte 4; every index
            // stays in 0..31, so the alphabet's final '=' is never picked here.
            indices[6] = (byte) (((buf[4] >> 5) & 7) | ((buf[3] & 3) << 3));
            indices[7] = (byte) (buf[4] & 31);

            int lastIdx = 8 - padCount;
            for (int k = 0; k < lastIdx; k++) {
                char c = ((String) alphabet).charAt(indices[k]);
                if (lowerCase) {
                    c = Character.toLowerCase(c);
                }
                out.write(c);
            }
            if (padding) {
                for (padCount = lastIdx; padCount < 8; padCount++) {
                    // 61 is '=', so with padding each block always comes to eight characters.
                    out.write(61);
                }
            }
        }
        return new String(out.toByteArray());
    }
}
