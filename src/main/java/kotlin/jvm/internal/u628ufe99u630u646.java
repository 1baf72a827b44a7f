package kotlin.jvm.internal;

/**
 * Implementers return the Java class they wrap, as ufe9du645u62dufeaf_2 does.
 */
public interface u628ufe99u630u646 extends kotlin.reflect.KDeclarationContainer {
    Class ﻝبـق();
}
