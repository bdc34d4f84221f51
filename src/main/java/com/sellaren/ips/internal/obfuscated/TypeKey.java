package com.sellaren.ips.internal.obfuscated;

/**
 * Key made of either a type or a class, together with a flag telling
 * whether the typed variant is meant.
 */
public class TypeKey
{
    protected Annotations _type;

    protected Class<?> _class;

    /**
     * Whether this key stands for the typed variant
     */
    protected boolean _isTyped;

    /**
     * Hash code is computed once at construction
     */
    protected int _hashCode;

    public TypeKey(Annotations type, boolean typed)
    {
        _type = type;
        _class = null;
        _isTyped = typed;
        // Offsets separate the typed and untyped variants: for a type with hash h, typed keys hash
        // to h - 2 and untyped keys to h - 1.
        _hashCode = typed ? typedHashOf(type) : untypedHashOf(type);
    }

    public static final int typedHashOf(Annotations type) { return type.hashCode() - 2; }
    public static final int untypedHashOf(Annotations type) { return type.hashCode() - 1; }

    public TypeKey(Class<?> c, boolean typed)
    {
        _class = c;
        _type = null;
        _isTyped = typed;
        _hashCode = typed ? typedClassHash(c) : untypedClassHash(c);
    }

    public static final int typedClassHash(Class<?> cls) { return cls.getName().hashCode() + 1; }
    /**
     * Class keys hash by class name but compare by identity, so same-named classes from different
     * loaders share a hash without being equal.
     */
    public static final int untypedClassHash(Class<?> cls) { return cls.getName().hashCode(); }

    public Class<?> getRawClass() { return _class; }

    public Annotations getGenericType() { return _type; }

    public TypeKey() { }
    
    public boolean isTyped() { return _isTyped; }
    
    @Override
    public final boolean equals(Object o)
    {
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) return false;
        TypeKey other = (TypeKey) o;
        // A typed key never equals an untyped one, even for the same class or type.
        if (other._isTyped != this._isTyped) return false;
        // classes are compared by identity
        if (_class != null) {
            return (other._class == this._class);
        }
        return _type.equals(other._type);
    }

    @Override
    public final int hashCode() { return _hashCode; }

    @Override
    public final String toString()
    {
        return (_class != null) ?
                ("{class: "+_class.getName()+", typed? "+_isTyped+"}")
                : ("{type: "+_type+", typed? "+_isTyped+"}");
    }
}
