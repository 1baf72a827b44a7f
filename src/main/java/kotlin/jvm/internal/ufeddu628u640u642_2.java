/*
 * Holds one shared instance in a static field, created when the class initializes.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public final class ufeddu628u640u642_2 implements Serializable {

    public static final ufeddu628u640u642_2 ثيغه = new ufeddu628u640u642_2();
}
