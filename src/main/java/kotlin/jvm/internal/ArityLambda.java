package kotlin.jvm.internal;

import java.io.Serializable;

public abstract class ArityLambda implements ArityFunction, Serializable {

  @Override
  public String toString() {
    String result =
        Reflection.renderLambdaToString(this);
    // The check throws if rendering gave null, so toString never returns null.
    Intrinsics.checkNotNullExpressionValue(result, "renderLambdaToString(this)");
    return result;
  }

  /**
   * Set once in the constructor and never changed afterwards, while toString delegates its text to
   * ReflectionFactory.
   */
  private final int arity;

  /**
   * The arity is not validated, so any int is stored as given.
   */
  public ArityLambda(int arity) {
    this.arity = arity;
  }

  @Override
  public int getArity() {
    return arity;
  }
}
