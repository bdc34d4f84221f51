/*
 * Settings group that adds one integer window size.
 */
package com.sellaren.ips.internal.obfuscated;

public interface MotionSettings extends SettingsGroup {
    int getWindowSize();
}
