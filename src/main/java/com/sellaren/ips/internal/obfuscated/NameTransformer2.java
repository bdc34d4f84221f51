package com.sellaren.ips.internal.obfuscated;

import java.util.Objects;

/**
 * The name of a JSON property: a simple name and an optional namespace. NO_NAME stands for a
 * property without a name of its own.
 */
public class NameTransformer2 {
    public static final NameTransformer2 NO_NAME = new NameTransformer2("", null);

    protected final String simpleName;
    protected final String namespace;

    public NameTransformer2(String simpleName) {
        this(simpleName, null);
    }

    public NameTransformer2(String simpleName, String namespace) {
        this.simpleName = (simpleName == null) ? "" : simpleName;
        this.namespace = namespace;
    }

    public static NameTransformer2 construct(String simpleName) {
        return construct(simpleName, null);
    }

    public static NameTransformer2 construct(String simpleName, String ns) {
        if ((simpleName == null || simpleName.isEmpty()) && ns == null) {
            return NO_NAME;
        }
        return new NameTransformer2(simpleName, ns);
    }

    public String getSimpleName() { return simpleName; }

    public String getNamespace() { return namespace; }

    public boolean hasSimpleName() { return !simpleName.isEmpty(); }

    public boolean isEmpty() { return namespace == null && simpleName.isEmpty(); }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null || o.getClass() != getClass()) return false;
        NameTransformer2 other = (NameTransformer2) o;
        return simpleName.equals(other.simpleName) && Objects.equals(namespace, other.namespace);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(namespace) ^ simpleName.hashCode();
    }

    @Override
    public String toString() {
        return (namespace == null) ? simpleName : "{" + namespace + "}" + simpleName;
    }
}
