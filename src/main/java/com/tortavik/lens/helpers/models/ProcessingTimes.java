/*
 * Enumerates four named processing time measurements. getEntries returns a read-only Kotlin
 * EnumEntries list, built once from values() when the enum initializes.
 */
package com.tortavik.lens.helpers.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProcessingTimes {
    deviceProcessingTime,
    inferenceCropTime,
    inferenceBlurTime,
    inferenceLCDTime;

    private static final EnumEntries<ProcessingTimes> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ProcessingTimes> getEntries() {
        return $ENTRIES;
    }
}
