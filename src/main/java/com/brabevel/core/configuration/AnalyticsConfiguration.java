package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Read-only analytics section; the SDK reads its keys natively.
 */
public class AnalyticsConfiguration extends ConfigurationSection {
    protected AnalyticsConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }
}
