package kotlin.jvm.internal;

public interface ufeddu62cufeedu642_2 {

    /**
     * Implementers hand out their function object through this one getter.
     */
    u647ufe99ufeddu634.ufeddu628u640u642_2 getFunctionDelegate();
}
