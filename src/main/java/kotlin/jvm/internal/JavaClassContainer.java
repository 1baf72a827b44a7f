package kotlin.jvm.internal;

/**
 * Implementers return the Java class they wrap, as PlainClassReference does.
 */
public interface JavaClassContainer extends kotlin.reflect.KDeclarationContainer {
    /**
     * Returns a raw Class. PlainClassReference never returns null here because its constructor
     * checks.
     */
    Class getJClass();
}
