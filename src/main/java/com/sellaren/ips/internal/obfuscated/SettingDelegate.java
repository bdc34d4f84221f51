/*
 * Property delegate that forwards reads and writes to a wrapped Setting. thisRef is ignored, and
 * the property is only checked for null.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SettingDelegate<T> {
    private final Setting<T> setting;

    public final T getValue(Object thisRef, ReadOnlyValueCollection<?> property) {
        Preconditions.checkNotNullParameter(property, "property");
        // Returns whatever the Setting holds now. Nothing is cached in the delegate.
        return this.setting.getValue();
    }

    public final void setValue(Object thisRef, ReadOnlyValueCollection<?> property, T value) {
        Preconditions.checkNotNullParameter(property, "property");
        this.setting.setValue(value);
    }

    public SettingDelegate(Setting<T> setting) {
        Preconditions.checkNotNullParameter(setting, "setting");
        this.setting = setting;
    }
}
