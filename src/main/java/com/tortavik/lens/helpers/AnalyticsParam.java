package com.tortavik.lens.helpers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Lists the parameter keys that can accompany an analytics event, each tied to a fixed lowercase
 * string from getValue; getEntries returns every constant as an EnumEntries list built once at
 * class load.
 */
public enum AnalyticsParam {
    SOURCE("source"),
    VERSION("version"),
    TYPE("type"),
    DOCUMENT_QUEUE("document_queue"),
    ACTION("action"),
    DOCUMENT_TYPE("document_type"),
    STATUS("status"),
    ERROR("error"),
    INDEX("index"),
    VALUE("value"),
    IMAGES_COUNT("images_count");

    private static final EnumEntries<AnalyticsParam> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AnalyticsParam(String value) {
        this.value = value;
    }

    public static EnumEntries<AnalyticsParam> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
