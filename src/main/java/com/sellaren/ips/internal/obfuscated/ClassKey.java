/*
 * Serializable key for a Class that caches the class name and its hash. Equality is Class identity
 * and ordering is by name, so sorted and hashed collections can both use it. The hash is the
 * name's hash, so equal keys always share a hash.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public final class ClassKey implements Comparable<ClassKey>, Serializable {
    private String className;
    private Class<?> type;
    private int hash;

    /**
     * Leaves the class, name and hash unset (hash 0); the class and name are never set later by
     * code shown here.
     */
    public ClassKey() {
        this.type = null;
        this.className = null;
        this.hash = 0;
    }

    public ClassKey(Class<?> clazz) {
        this.type = clazz;
        this.className = clazz.getName();
        this.hash = this.className.hashCode();
    }

    @Override
    public int compareTo(ClassKey other) {
        return this.className.compareTo(other.className);
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(o == null) return false;
        if(o.getClass() != ClassKey.class) return false;
        ClassKey other = (ClassKey)o;
        // Only the Class reference is compared; the name is derived from it and needs no separate
        // check.
        return other.type == type;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return className;
    }
}
