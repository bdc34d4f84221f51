package com.sellaren.ips.internal.obfuscated;

import java.util.HashSet;

/**
 * Tracks names seen. The first two are kept in fields; a HashSet is allocated only when a third
 * distinct name arrives.
 */
public class DuplicateDetector
{
    protected final Object _val;

    protected String _firstName;

    protected String _secondName;

    protected HashSet<String> _seen;

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    private DuplicateDetector(Object src) { _val = src; }

    /**
     * Method used for making a copy to use for scoped checking;
     * will not copy any current state.
     */
    public DuplicateDetector copy() {
        // Shares the same value object but starts with no names seen.
        return new DuplicateDetector(_val);
    }

    /*
    /**********************************************************
    /* Factory methods
    /**********************************************************
     */

    public static DuplicateDetector wrap(JsonGenerator g) { return new DuplicateDetector(g); }

    public static DuplicateDetector wrap(JsonParser p) { return new DuplicateDetector(p); }

    /*
    /**********************************************************
    /* API
    /**********************************************************
     */

    /**
     * Method called to check whether a name was already seen by this detector.
     *
     * @return True if specified name was a duplicate (and not first one)
     */
    public boolean checkDuplicate(String name) throws PositioningException
    {
        if (_firstName == null) {
            _firstName = name;
            return false;
        }
        // Once a first name is stored, a null name throws NullPointerException here.
        if (name.equals(_firstName)) {
            return true;
        }
        if (_secondName == null) {
            _secondName = name;
            return false;
        }
        if (name.equals(_secondName)) {
            return true;
        }
        if (_seen == null) {
            // Seeded with both earlier names so the set alone covers every name seen so far.
            _seen = new HashSet<String>(16);
            _seen.add(_firstName);
            _seen.add(_secondName);
        }
        // HashSet.add() returns 'true' for first insertion
        return !_seen.add(name);
    }

    public Object getValue() {
        return _val;
    }

    /**
     * Method for resetting state of detector, so it can be used for
     * checking another Object structure.
     */
    public void reset()
    {
        // Clears only the names; the wrapped value is kept.
        _firstName = _secondName = null;
        _seen = null;
    }
}
