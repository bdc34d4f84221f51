/*
 * JobTask that forwards a Throwable to a wrapped handler. convert casts its argument to Throwable,
 * calls toConsumer and returns EmptyResult.INSTANCE, so an argument that is not a Throwable fails
 * with ClassCastException.
 */
package com.sellaren.ips.internal.obfuscated;

final class ThrowableCallback extends JobTask
{

    private final Transform<Throwable, EmptyResult> handler;

    @Override
    public Object convert(Object p1)
    {
        this.toConsumer((Throwable) p1);
        return EmptyResult.INSTANCE;
    }

    @Override
    public void toConsumer(Throwable cause)
    {
        handler.convert(cause);
    }

    public ThrowableCallback(Transform<? super Throwable, EmptyResult> handler)
    {
        // The cast drops the wildcard; a handler that accepts a supertype of Throwable also
        // accepts any Throwable.
        this.handler = (Transform<Throwable, EmptyResult>) handler;
    }
}
