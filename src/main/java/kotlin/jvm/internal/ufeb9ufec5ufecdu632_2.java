package kotlin.jvm.internal;

import java.io.Serializable;

public abstract class ufeb9ufec5ufecdu632_2 implements u641u645u636ufe9d_2, Serializable {

  @Override
  public String toString() {
    String result =
        Reflection.renderLambdaToString(this);
    Intrinsics.checkNotNullExpressionValue(result, "renderLambdaToString(this)");
    return result;
  }

  /**
   * Set once in the constructor and never changed afterwards, while toString delegates its text to
   * ufed5ufe8fufeadufe8e_2.
   */
  private final int arity;

  public ufeb9ufec5ufecdu632_2(int arity) {
    this.arity = arity;
  }

  @Override
  public int getArity() {
    return arity;
  }
}
