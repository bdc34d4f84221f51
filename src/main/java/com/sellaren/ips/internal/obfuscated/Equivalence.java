/*
 * Base for pluggable equality strategies. It keeps shared singletons for default, object, string
 * and character-sequence comparison, and a factory that builds map-entry equivalences from a key
 * equivalence and a value equivalence. Subclasses must define equals and hashCode, because
 * entryEquivalence recognises the default by comparing strategies with equals.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

public abstract class Equivalence<T> {
    private static final Equivalence<Object> DEFAULT = new DefaultEquivalence();
    private static final Equivalence<Object> OBJECT = new ObjectEquivalence();
    private static final Equivalence<String> STRING = new StringEquivalence();
    private static final Equivalence<CharSequence> CHAR_SEQUENCE = new CharSequenceEquivalence();

    public static <T> Equivalence<T> defaultEquivalence() {
        // Unchecked cast of the single Object-typed instance, so every caller gets the same object
        // whatever T is.
        return (Equivalence<T>) DEFAULT;
    }

    /**
     * Returns the equivalence for map entries built from the given key and value equivalences,
     * or the default equivalence when both of them are the default.
     */
    public static <K, V> Equivalence<Map.Entry<K, V>> entryEquivalence(Equivalence<K> keyEquivalence,
    		Equivalence<V> valueEquivalence) {
    	// Both parts must equal the default for the shortcut to apply; if only the key matches, an
    	// EntryEquivalence is still built.
    	if(keyEquivalence.equals(defaultEquivalence()) && valueEquivalence.equals(defaultEquivalence())) {
    		return defaultEquivalence();
    	} else {
    		return new EntryEquivalence<K, V>(keyEquivalence, valueEquivalence);
    	}
    }

    protected Equivalence() {
    }

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    /**
     * Entry equivalence that exposes the key and value strategies it was built from.
     */
    abstract static class PairEquivalence<K, V> extends Equivalence<Map.Entry<K, V>> {
    
    	abstract Equivalence<K> keyEquivalence();
    
    	abstract Equivalence<V> valueEquivalence();
    }
    
    private static class CharSequenceEquivalence extends SimpleEquivalence<CharSequence> {
    }

    private static class StringEquivalence extends SimpleEquivalence<String> {
    }

    private static class ObjectEquivalence extends SimpleEquivalence<Object> {
    }

    /**
     * Kept as a separate class from ObjectEquivalence, so the two singletons are distinct
     * instances even though neither adds members.
     */
    private static class DefaultEquivalence extends SimpleEquivalence<Object> {
    }
}
