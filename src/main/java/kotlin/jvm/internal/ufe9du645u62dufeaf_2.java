package kotlin.jvm.internal;

public final class ufe9du645u62dufeaf_2 implements u628ufe99u630u646 {
    public final Class ثيغه;

    public ufe9du645u62dufeaf_2(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.ثيغه = jClass;
    }

    @Override
    public final Class ﻝبـق() {
        return ثيغه;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashCode depend only on the wrapped class, so two wrappers of one class act
        // as the same map key.
        return other instanceof ufe9du645u62dufeaf_2
                && Intrinsics.areEqual(ثيغه, ((ufe9du645u62dufeaf_2) other).ثيغه);
    }

    @Override
    public java.util.Collection getMembers() {
        throw new kotlin.jvm.KotlinReflectionNotSupportedError();
    }

    @Override
    public final int hashCode() {
        return ثيغه.hashCode();
    }

    @Override
    public final String toString() {
        // For String.class this gives "class java.lang.String (Kotlin reflection is not
        // available)".
        return "" + ثيغه + " (Kotlin reflection is not available)";
    }
}
