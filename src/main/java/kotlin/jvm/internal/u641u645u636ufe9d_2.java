package kotlin.jvm.internal;

public interface u641u645u636ufe9d_2 extends FunctionBase {

    /**
     * This is the number of parameters the function takes, fixed in ufeb9ufec5ufecdu632_2.
     */
    public int getArity();
}
