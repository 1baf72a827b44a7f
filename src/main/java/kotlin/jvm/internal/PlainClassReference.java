/*
 * Wraps a non-null Java Class. Equality and hash code follow that class, so two wrappers of the
 * same class are equal.
 */
package kotlin.jvm.internal;

public final class PlainClassReference implements JavaClassContainer {
    public final Class jClass;

    public PlainClassReference(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return jClass;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof PlainClassReference
                && Intrinsics.areEqual(jClass, ((PlainClassReference) other).jClass);
    }

    @Override
    public java.util.Collection getMembers() {
        // Every call throws, because member listing is not supported here.
        throw new kotlin.jvm.KotlinReflectionNotSupportedError();
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        // For String.class this gives "class java.lang.String (Kotlin reflection is not
        // available)".
        return "" + jClass + " (Kotlin reflection is not available)";
    }
}
