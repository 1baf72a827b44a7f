/*
 * A mutable object box whose toString prints the element, or "null" when it is unset.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public final class ObjectHolder implements Serializable {

  public Object element;

  @Override
  public final String toString() {
    return String.valueOf(element);
  }
}
