package kotlin.jvm.internal;

import java.io.Serializable;

public final class ufeafu643u639u636_2 implements Serializable {

    /**
     * A public mutable flag whose toString yields "true" or "false".
     */
    public boolean ثيغه;

    @Override
    public final String toString() {
        return String.valueOf(ثيغه);
    }
}
