package kotlin.jvm.internal;

/**
 * Adds the parameter count to a function object through getArity.
 */
public interface ArityFunction extends FunctionBase {

    /**
     * This is the number of parameters the function takes, fixed in ArityLambda.
     */
    public int getArity();
}
