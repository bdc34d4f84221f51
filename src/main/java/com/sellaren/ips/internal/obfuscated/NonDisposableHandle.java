/*
 * Singleton handle whose refresh does nothing and whose handle call always returns false, so it
 * never takes ownership of a cause. Callers use INSTANCE because the constructor is private.
 */
package com.sellaren.ips.internal.obfuscated;

public final class NonDisposableHandle implements Refreshable, ChildHandle
{
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public void refresh()
    {
    }

    @Override
    public boolean handle(Throwable cause)
    {
        return false;
    }

    @Override
    public String toString()
    {
        return "NonDisposableHandle";
    }

    private NonDisposableHandle()
    {
    }
}
