package kotlin.jvm.internal;

public interface ufeddu62cufeedu642_2 {

    /**
     * Implementers hand out their function object through this one getter.
     */
    kotlin.Function getFunctionDelegate();
}
