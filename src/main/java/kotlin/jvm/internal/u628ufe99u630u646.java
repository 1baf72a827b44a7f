package kotlin.jvm.internal;

/**
 * Implementers return the Java class they wrap, as ufe9du645u62dufeaf_2 does.
 */
public interface u628ufe99u630u646 extends ufeb5u628u632ufef1.ufeb5ufeb1ufeedu639_2 {
    Class ﻝبـق();
}
