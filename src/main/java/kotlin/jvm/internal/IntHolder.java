/*
 * A mutable int box whose toString prints the current value in decimal.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public final class IntHolder implements Serializable {

  public int element;

  @Override
  public final String toString() {
    return String.valueOf(element);
  }
}
