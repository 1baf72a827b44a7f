package kotlin.jvm.internal;

/** @noinspection rawtypes */
public abstract class ufecdu628ufeafufeab_2 {

  public static final ufed5ufe8fufeadufe8e_2 ﻝبـق;

  static {
    // The full reflection factory is used when it loads. Any listed failure falls back to a plain
    // ufed5ufe8fufeadufe8e_2, so ﻝبـق is never null.
    ufed5ufe8fufeadufe8e_2 factory = null;
    try {
      factory =
          (ufed5ufe8fufeadufe8e_2)
              Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
    } catch (ClassCastException | ClassNotFoundException | InstantiationException
          | IllegalAccessException e) {
      // Ignored, handled manually below
    }
    ﻝبـق = factory != null ? factory : new ufed5ufe8fufeadufe8e_2();
  }

  /**
   * Each call creates a new wrapper, with no caching.
   */
  public static ufeb5ufeb1ufeedu639_2 ﻝبـق(Class jClass) {
    return new ufeb5ufeb1ufeedu639_2(jClass);
  }
}
