package kotlin.jvm.internal;

import java.io.Serializable;

public final class ufeddu641ufef1u647_2 implements Serializable {

  /**
   * A public mutable int, e.g. 42 prints as "42".
   */
  public int ثيغه;

  @Override
  public final String toString() {
    return String.valueOf(ثيغه);
  }
}
