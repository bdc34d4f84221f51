package com.sellaren.ips.internal.obfuscated;

/**
 * A step of the path through a JSON document being read or written: its kind (0 root, 1 array,
 * 2 object), the index of the current entry (-1 before the first), its key, value and parent.
 * A segment names its parent through getParent or copy; each subclass overrides one of the two.
 */
public abstract class JsonPathSegment {
    protected int kind;
    protected int index;

    protected JsonPathSegment() { }

    protected JsonPathSegment(int kind, int index) {
        this.kind = kind;
        this.index = index;
    }

    protected JsonPathSegment(JsonPathSegment src) {
        this.kind = src.kind;
        this.index = src.index;
    }

    public abstract String getKey();

    public abstract Object getValue();

    public abstract void setValue(Object value);

    public JsonPathSegment getParent() {
        return copy();
    }

    public JsonPathSegment copy() {
        return getParent();
    }

    public final boolean inArray() { return kind == 1; }

    public final boolean inRoot() { return kind == 0; }

    public final boolean inObject() { return kind == 2; }

    public final int getCurrentIndex() { return (index < 0) ? 0 : index; }
}
