package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Writable analytics section. Setters write directly to the native section.
 */
public class MutableAnalyticsConfiguration extends AnalyticsConfiguration {
    protected MutableAnalyticsConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }
}
