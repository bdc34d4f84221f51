/*
 * Stores a fixed arity alongside the continuation passed to the supertype. When no completion is
 * set, toString builds its text through MetadataRegistry; otherwise it uses the inherited
 * rendering.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
public abstract class AbstractLambda extends CachedResolvedType implements NamedTypeSource<Object>
{
    private final int arity;

    public AbstractLambda(int arity, Continuation<Object> continuation)
    {
        super(continuation);
        this.arity = arity;
    }

    @Override
    public int getArity()
    { return arity; }

    @Override
    public String toString()
    {
        if (getCompletion() == null)
        {
            // Without a completion, the text comes from MetadataRegistry.getGcName, and it is
            // passed to Checks.checkExpressionNotNull before being returned.
            String result = MetadataRegistry.getGcName(this);
            Checks.checkExpressionNotNull((Object) result, "renderLambdaToString(this)");
            return result;
        }

        return super.toString();
    }
}
