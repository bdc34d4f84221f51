/*
 * Tracks parsing position as a chain of contexts, one per open array or object, with kind 0 for
 * root, 1 for array and 2 for object. Each context caches and reuses a single child, resetting it
 * for every new nested array or object. A returned child is therefore valid only until the next
 * createChild call on the same parent. Field names pass through an optional duplicate detector
 * that throws on a name repeated within one object. clearAndGetParent drops the current value and
 * returns the enclosing context.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Context for stream
 */
public final class StreamContext extends JsonPathSegment {
    /**
     * Reused child context, created lazily.
     */
    protected StreamContext child;

    /**
     * Holds the context that created this one, not necessarily the root; createRoot passes null
     * here.
     */
    protected final StreamContext rootContext;

    /**
     * Name of the field of which value is to be parsed.
     * Only used for OBJECT contexts
     */
    protected String currentName;

    /**
     * Value that was explicitly set via {@link #setValue}.
     */
    protected Object currentValue;

    /**
     * Each child gets its own copy when it is first created, and reset() clears it whenever the
     * child is reused.
     */
    protected DuplicateDetector duplicateDetector;

    protected int lineNr;
    protected int columnNr;

    public ValueDeserializer getLocation(BufferAllocator alloc) {
        // The offset is unknown here and is passed as -1; only line and column are recorded.
        return new ValueDeserializer(alloc, -1L, lineNr, columnNr);
    }

    public StreamContext createChildArray(int lineNr, int colNr) {
        StreamContext ctxt = child;
        if (ctxt == null) {
            // For the first nested container, this creates and caches the child with a copy of
            // this context's detector. Later calls reuse that same object through reset.
            ctxt = new StreamContext(this,
                    (duplicateDetector == null) ? null : duplicateDetector.copy(),
                    1, lineNr, colNr);
            child = ctxt;
        } else {
            ctxt.reset(1, lineNr, colNr);
        }
        return ctxt;
    }

    public StreamContext createChildObject(int lineNr, int colNr) {
        StreamContext ctxt = child;
        if (ctxt == null) {
            ctxt = new StreamContext(this,
                    (duplicateDetector == null) ? null : duplicateDetector.copy(),
                    2, lineNr, colNr);
            child = ctxt;
        } else {
            ctxt.reset(2, lineNr, colNr);
        }
        return ctxt;
    }

    public StreamContext withDuplicateDetector(DuplicateDetector dups) {
        duplicateDetector = dups;
        return this;
    }

    public static StreamContext createRoot(DuplicateDetector dups) {
        return new StreamContext(null, dups, 0, 1, 0);
    }

    @Override
    public String getKey() {
        return currentName;
    }

    public void reset(int type, int lineNr, int colNr) {
        kind = type;
        // An index of -1 means no value has been seen yet; the first expectMoreValues call moves
        // it to 0.
        index = -1;
        this.lineNr = lineNr;
        this.columnNr = colNr;
        currentName = null;
        currentValue = null;
        if (duplicateDetector != null) {
            duplicateDetector.reset();
        }
    }

    @Override
    public void setValue(Object v) {
        currentValue = v;
    }

    public void setKey(String name) throws DetailedException {
        currentName = name;
        if (duplicateDetector != null) {
            // The name is stored before the check, so it stays current even when the check throws.
            checkDuplicate(duplicateDetector, name);
        }
    }

    private void checkDuplicate(DuplicateDetector dd, String key) throws DetailedException {
        if (dd.checkDuplicate(key)) {
            Object src = dd.getValue();
            // The detector's source is passed to the exception only when it is a JsonParser;
            // otherwise null is passed.
            throw new PositioningException((src instanceof JsonParser) ? (JsonParser) src : null,
                    "Duplicate field '" + key + "'");
        }
    }

    public StreamContext(StreamContext parent, DuplicateDetector dups, int type,
                         int lineNr, int colNr) {
        rootContext = parent;
        duplicateDetector = dups;
        kind = type;
        this.lineNr = lineNr;
        columnNr = colNr;
        index = -1;
    }

    /**
     * Method for accessing value set by {@link #setValue}
     *
     * @return Current value associated with this context
     */
    @Override
    public Object getValue() {
        return currentValue;
    }

    public StreamContext clearAndGetParent() {
        currentValue = null;
        return rootContext;
    }

    public boolean expectMoreValues() {
        int next = ++index;
        // Returns false in the root and for the first value of an array or object. In an array the
        // first call moves the index to 0 and returns false; the second moves it to 1 and returns
        // true.
        return (kind != 0) && (next > 0);
    }

    public DuplicateDetector getDuplicateDetector() {
        return this.duplicateDetector;
    }

    @Override
    public StreamContext getParent() {
        return this.rootContext;
    }
}
