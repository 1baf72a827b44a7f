package kotlin.jvm.internal;

public abstract class u63aufeddu632u62b_2 extends FunctionReference {

    // Without a bound receiver.
    public u63aufeddu632u62b_2(
            int arity, Class owner, String name, String signature) {
        // With no bound receiver, ufeafufeb5u62aufedd.NO_RECEIVER is passed up in the receiver
        // position.
        super(arity, CallableReference.NO_RECEIVER, owner, name, signature, 0);
    }

    public u63aufeddu632u62b_2(
            int arity, Object receiver, Class owner, String name, String signature) {
        super(arity, receiver, owner, name, signature, 0);
    }
}
