package kotlin.jvm.internal;

import java.io.Serializable;

public final class ufeb5u628u647ufea9_2 implements Serializable {

  public Object ثيغه;

  @Override
  public final String toString() {
    // String.valueOf prints "null" for a null value rather than throwing.
    return String.valueOf(ثيغه);
  }
}
