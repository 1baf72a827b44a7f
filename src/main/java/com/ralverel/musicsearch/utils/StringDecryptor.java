/*
 * When the class first loads, sets initFlag to 0 and decodes two hex strings with a byte-chained
 * XOR, discarding the text.
 */
package com.ralverel.musicsearch.utils;

public abstract class StringDecryptor {
    public static final int initFlag;

    static {
        initFlag = 0;
        decodeString("69427356526e76");
        decodeString("6960687b6d7f687a6064697c716469677d6f");
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key; the result is discarded.
    public static void decodeString(String input) {
        try {
            int i, len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[len];
            for (i = 0; i < len; i++)
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            bytes[0] = (byte) (bytes[0] ^ 0x28);

            // Each byte is XORed with the already-decoded byte before it and 0x73, so one changed
            // byte alters every byte after it.
            for (i = 1; i < len; i++)
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ 0x73);
            new String(bytes, "UTF-8");
        } catch (Exception exception) {
            // An empty input fails at bytes[0] with an index exception, which is printed here.
            exception.printStackTrace();
        }
    }
}
