/*
 * Declares a single method that returns a kotlin.Function; implementers choose what it returns.
 */
package kotlin.jvm.internal;

public interface FunctionDelegateProvider {

    kotlin.Function getFunctionDelegate();
}
