/*
 * An input exception that passes scope to the parent constructor, while storing id as resource and
 * desc in the field named scope.
 */
package com.sellaren.ips.internal.obfuscated;

public class ScopedResource extends JsonInputException
{
    protected final Annotations resource;

    protected final String scope;

    public ScopedResource(JsonParser parser, String scope, Annotations id, String desc)
    {
        super(parser, scope);
        resource = id;
        this.scope = desc;
    }

    public static ScopedResource create(JsonParser p, String scope, Annotations id, String desc) {
        return new ScopedResource(p, scope, id, desc);
    }
}
