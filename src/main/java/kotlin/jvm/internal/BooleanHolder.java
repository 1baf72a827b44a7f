/*
 * A mutable boolean box whose toString prints "true" or "false".
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {

    public boolean element;

    @Override
    public final String toString() {
        return String.valueOf(element);
    }
}
