/*
 * Serializes the longs held in data into a little-endian byte array: every value but the last is
 * written as a full eight bytes, and the last is written only up to its highest nonzero byte.
 */
package app.exposure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteArrayEncoder {
    public VarLongBox data;

    public final byte[] toBytes() {
        byte[] result;
        VarLongBox varLongBox = this.data;
        // An empty box yields an empty array. A nonzero size is read as the count of valid entries
        // at the front of values.
        if (varLongBox.size == 0) {
            result = new byte[0];
        } else {
            int valuesSize = varLongBox.size - 1;
            // Example: size 2 with a last value of 0x0102 gives 8 + 2 = 10 bytes. A last value of
            // zero adds no bytes, so trailing zero bytes never appear in the output.
            int bytes = valuesSize * 8;
            long last = varLongBox.values[valuesSize];
            while (last != 0) {
                bytes++;
                last >>>= 8;
            }
            result = new byte[bytes];
            ByteBuffer buf = ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < valuesSize; i++) {
                buf.putLong(this.data.values[i]);
            }
            long last2 = this.data.values[valuesSize];
            while (last2 != 0) {
                // Writes the low byte first, which matches the little-endian order of the full
                // longs above.
                buf.put((byte) (255 & last2));
                last2 >>>= 8;
            }
        }
        return result;
    }
}
