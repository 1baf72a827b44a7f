package kotlin.jvm.internal;

/** @noinspection rawtypes */
public abstract class ReflectionFactoryHolder {

  public static final ReflectionFactory FACTORY;

  static {
    // The full reflection factory is used when it loads. Any listed failure falls back to a plain
    // ReflectionFactory, so FACTORY is never null.
    ReflectionFactory factory = null;
    try {
      // newInstance needs an accessible no-argument constructor. An exception thrown inside that
      // constructor is not among those caught and would fail class initialization.
      factory =
          (ReflectionFactory)
              Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
    } catch (ClassCastException | ClassNotFoundException | InstantiationException
          | IllegalAccessException e) {
      // Ignored, handled manually below
    }
    FACTORY = factory != null ? factory : new ReflectionFactory();
  }

  /**
   * Each call creates a new wrapper, with no caching.
   */
  public static ClassReference createKotlinClass(Class jClass) {
    return new ClassReference(jClass);
  }
}
