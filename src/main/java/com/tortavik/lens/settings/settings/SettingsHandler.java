/*
 * Marker interface for settings handler types; it declares no methods.
 */
package com.tortavik.lens.settings.settings;

public interface SettingsHandler {
}
