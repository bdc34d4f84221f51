/*
 * Enumerates nine detector modes. getEntries returns a single EnumEntries list built once from
 * values(), so its order matches declaration order and ordinals.
 */
package com.tortavik.lens.opencv;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DetectorMode {
    DocumentDetectorMode,
    CardDetectorMode,
    StitchingMode,
    CheckDetectorMode,
    OCRDetectorMode,
    W2DetectorMode,
    W9DetectorMode,
    BankStatementsMode,
    BarcodesDetectorMode;

    private static final EnumEntries<DetectorMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DetectorMode> getEntries() {
        return $ENTRIES;
    }
}
