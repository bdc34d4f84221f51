package com.sellaren.ips.internal.obfuscated;

/**
 * Wraps a duration field that must be non-null and supported. Both are checked here, so the
 * delegating methods need not check again.
 */
public class SupportedFieldWrapper extends DurationField2 {
    private final DurationField field;

    public SupportedFieldWrapper(DurationField field, FieldType fieldType) {
        super(fieldType);
        if (field == null) {
            throw new IllegalArgumentException("The field must not be null");
        } else if (!field.isSupported()) {
            throw new IllegalArgumentException("The field must be supported");
        } else {
            this.field = field;
        }
    }

    @Override
    public boolean isPrecise() {
        return this.field.isPrecise();
    }

    public final DurationField getField() {
        return this.field;
    }
}
