/*
 * Three selection states, each with a fixed integer code from 0 to 2 that getType returns.
 */
package com.brabevel;

public enum SelectionState {
    Unknown(0),
    Selected(1),
    Expanded(2);

    private final int type;

    SelectionState(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
