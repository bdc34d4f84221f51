/*
 * Three mark states, each carrying a fixed integer code from 0 to 2 that getType returns.
 */
package com.brabevel;

public enum MarkStatus {
    Unknown(0),
    Marked(1),
    Retrieved(2);

    private final int type;

    MarkStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
