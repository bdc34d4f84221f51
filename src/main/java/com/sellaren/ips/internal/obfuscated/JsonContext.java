package com.sellaren.ips.internal.obfuscated;

/**
 * Class that holds information related to a context (array or object) that
 * is being written.
 */
public class JsonContext extends JsonPathSegment {

    protected final JsonContext parent;

    /**
     * Cached child context, reused for nested arrays/objects.
     */
    protected JsonContext child;

    /**
     * Duplicate field detector; null for no duplicate detection.
     */
    protected DuplicateDetector detector;

    /**
     * Name of the field of which value is to be parsed; only used for
     * OBJECT contexts
     */
    protected String name;

    /**
     * Whether a field name has been set for the current entry of an object context
     */
    protected boolean nameSet;

    /**
     * Current value associated with this context.
     */
    protected Object value;

    /**
     * @param type Constant that defines type of the context (one of
     *                 ROOT, ARRAY, OBJECT values)
     * @param parent Parent of this context; null for root context
     * @param dups To-be-modified parser, if any; null for no duplicate detection
     * @param v Value for this context,
     */
    protected JsonContext(final int type, final JsonContext parent, final DuplicateDetector dups, final Object v) {
        this.kind = type;
        this.parent = parent;
        this.detector = dups;
        // -1 means no entry yet. advance moves it to 0 on the first entry.
        this.index = -1;
        this.value = v;
    }

    /**
     * @param type Constant that defines type of the context (one of
     *                 ROOT, ARRAY, OBJECT values)
     * @param parent Parent of this context; null for root context
     * @param dups To-be-modified parser, if any; null for no duplicate detection
     */
    protected JsonContext(final int type, final JsonContext parent,
                          final DuplicateDetector dups) {
        this.kind = type;
        this.parent = parent;
        this.detector = dups;
        // This constructor leaves value null.
        index = -1;
    }

    public static JsonContext root(final DuplicateDetector dups) {
        // Kind 0 is root, 1 is array and 2 is object. The root has no parent.
        return new JsonContext(0, null, dups);
    }

    /**
     * Sets the duplicate detector of this context.
     *
     * @param dups To-be-modified parser, if any; null for no duplicate detection
     *
     * @return This context instance for convenience (allows call forwarding)
     */
    public JsonContext withDetector(final DuplicateDetector dups) {
        this.detector = dups;
        return this;
    }

    /**
     * Returns a child object context holding the given value, reusing the
     * cached child if there is one.
     *
     * @param field Value of the child context
     *
     * @return The child context
     */
    public JsonContext objectField(final Object field) {
        if (child == null) {
            // Only one child is kept per context. Each nested request resets and returns that same
            // object, so an earlier child reference is overwritten. The detector is copied only
            // when the child is first created.
            return child = new JsonContext(2, this, (detector == null) ? null : detector.copy(), field);
        }
        return child.resetKind(2, field);
    }

    /**
     * Returns a child array context holding the given value, reusing the
     * cached child if there is one.
     *
     * @param data Value of the child context
     *
     * @return The child context
     */
    public JsonContext arrayItem(final Object data) {
        if (child == null) {
            // Same single cached child as objectField, reset to kind 1.
            return child = new JsonContext(1, this, (detector == null) ? null : detector.copy(), data);
        }
        return child.resetKind(1, data);
    }

    /**
     * @return Current value of this context
     */
    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(final Object value) {
        this.value = value;
    }

    /**
     * Clears all per-entry state so the context can be reused with a new kind. The detector is
     * reset, not replaced.
     */
    public JsonContext resetKind(final int k) {
        this.kind = k;
        index = -1;
        name = null;
        nameSet = false;
        value = null;
        if (detector != null) {
            detector.reset();
        }
        return this;
    }

    public JsonContext resetKind(final int k, final Object data) {
        this.kind = k;
        index = -1;
        name = null;
        nameSet = false;
        value = data;
        if (detector != null) {
            detector.reset();
        }
        return this;
    }

    /**
     * @return Name of the current field
     */
    @Override
    public final String getKey() {
        return name;
    }

    public JsonContext exitToParent() {
        // Clears this context's value before leaving. The parent keeps this object as its cached
        // child. At the root the result is null.
        value = null;
        return parent;
    }

    /**
     * @return Parent of this context; null for the root context
     */
    @Override
    public final JsonContext copy() {
        return parent;
    }

    public JsonContext arrayIndex() {
        if (child == null) {
            // The child is created with no value. Reuse also sets value to null.
            return child = new JsonContext(1, this, (detector == null) ? null : detector.copy());
        }
        return child.resetKind(1);
    }

    /**
     * Object kind returns 5 when no field name is pending; otherwise it consumes the name,
     * advances index and returns 2. Array kind returns 0 for the first entry and 1 after. Root
     * returns 0 for the first value and 3 for any later one.
     */
    public int advance() {
        if (kind == 2) {
            if (!nameSet) {
                return 5;
            }
            nameSet = false;
            ++index;
            return 2;
        }
        if (kind == 1) {
            // Index -1 yields 0 and becomes 0. Later calls yield 1.
            return index++ >= 0 ? 1 : 0;
        }
        return ++index == 0 ? 0 : 3;
    }

    public JsonContext objectKey() {
        if (child == null) {
            return child = new JsonContext(2, this, (detector == null) ? null : detector.copy());
        }
        return child.resetKind(2);
    }

    public int setFieldName(final String name) throws DetailedException {
        // Returns 4 outside an object or when a name is already pending. The name is not recorded
        // in that case.
        if (kind != 2 || nameSet) {
            return 4;
        }
        nameSet = true;
        // The name is recorded before the duplicate check, so a thrown duplicate leaves nameSet
        // true.
        this.name = name;

        if (detector != null) {
            checkDuplicate(detector, name);
        }
        // Returns 0 for the first field of the object and 1 for later ones.
        return (index >= 0) ? 1 : 0;
    }

    /**
     * Throws if the detector has already seen the given field name.
     *
     * @param dups Duplicate detector to use; guaranteed to be non-null
     * @param name Field name to check
     *
     * @throws DetailedException if the field name is a duplicate
     */
    private final void checkDuplicate(final DuplicateDetector dups, final String name) throws DetailedException {
        if (dups.checkDuplicate(name)) {
            final Object src = dups.getValue();
            // The source is attached only when the detector's value is a JsonGenerator; otherwise
            // it is null.
            throw new JsonWriteException(("Duplicate field '" + name + '\''),
                    src instanceof JsonGenerator ? (JsonGenerator) src : null);
        }
    }

    public DuplicateDetector getDetector() {
        return detector;
    }
}
