/*
 * Enumerates three summary kinds. getEntries returns one shared EnumEntries list, created from
 * values() at class initialization.
 */
package com.tortavik.lens.helpers.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SummaryType {
    SPENT,
    RECEIPTS_COUNT,
    NAME;

    private static final EnumEntries<SummaryType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SummaryType> getEntries() {
        return $ENTRIES;
    }
}
