package kotlin.jvm.internal;

/** @noinspection rawtypes */
public abstract class ufecdu628ufeafufeab_2 {

  public static final ReflectionFactory ﻝبـق;

  static {
    // The full reflection factory is used when it loads. Any listed failure falls back to a plain
    // ufed5ufe8fufeadufe8e_2, so ﻝبـق is never null.
    ReflectionFactory factory = null;
    try {
      factory =
          (ReflectionFactory)
              Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
    } catch (ClassCastException | ClassNotFoundException | InstantiationException
          | IllegalAccessException e) {
      // Ignored, handled manually below
    }
    ﻝبـق = factory != null ? factory : new ReflectionFactory();
  }

  /**
   * Each call creates a new wrapper, with no caching.
   */
  public static ClassReference ﻝبـق(Class jClass) {
    return new ClassReference(jClass);
  }
}
