package kotlin.jvm.internal;

public abstract class PlainFunctionReference extends FunctionReference {

    // Without a bound receiver.
    public PlainFunctionReference(
            int arity, Class owner, String name, String signature) {
        // With no bound receiver, CallableReference.NO_RECEIVER is passed up in the receiver
        // position.
        super(arity, CallableReference.NO_RECEIVER, owner, name, signature, 0);
    }

    /**
     * The bound form passes the receiver through unchanged, in the slot where the other
     * constructor puts NO_RECEIVER.
     */
    public PlainFunctionReference(
            int arity, Object receiver, Class owner, String name, String signature) {
        super(arity, receiver, owner, name, signature, 0);
    }
}
