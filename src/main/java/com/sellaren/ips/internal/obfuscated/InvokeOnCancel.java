/*
 * Adapts a function on Throwable into a CancelHandler. Both the typed onCancellation and the
 * generic invoke pass the cause to that function. invoke casts its argument to Throwable and
 * always returns EmptyResult.INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

final class InvokeOnCancel extends CancelHandler {
    private final Transform<Throwable, EmptyResult> handler;

    public InvokeOnCancel(Transform<? super Throwable, EmptyResult> handler) {
        super();
        // Narrows the accepted wildcard type so the handler can be invoked with a Throwable. This
        // class only ever passes it Throwables.
        this.handler = (Transform<Throwable, EmptyResult>) handler;
    }

    @Override
    public void onCancellation(Throwable cause) {
        this.handler.invoke(cause);
    }

    @Override
    public Object invoke(Object cause) {
        onCancellation((Throwable) cause);
        return EmptyResult.INSTANCE;
    }

    @Override
    public String toString() {
        // For example "InvokeOnCancel[SomeHandler@1a2b3c]", combining the handler's simple class
        // name with this object's identity hash in hex.
        return "InvokeOnCancel[" + DebugStrings.getSimpleClassName(this.handler) + '@' + DebugStrings.identityHashHex(this) + ']';
    }
}
