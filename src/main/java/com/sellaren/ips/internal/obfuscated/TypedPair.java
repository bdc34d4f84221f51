/*
 * Holds a key bounded to KeyType and a value in public final fields.
 */
package com.sellaren.ips.internal.obfuscated;

public class TypedPair<A extends KeyType, M> {

    public final A key;
    public final M value;

    public TypedPair(A key, M value) {
        super();
        this.key = key;
        this.value = value;
    }

    /**
     * Equivalent to the constructor; it lets the type arguments be inferred from the arguments.
     */
    public static <A extends KeyType, M> TypedPair<A, M> of(A key, M value) {
        return new TypedPair<A, M>(key, value);
    }
}
