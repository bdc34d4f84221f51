/*
 * JSON numeric node that wraps a BigDecimal, writes it unchanged when serialized and reports
 * itself as a floating-point token. Equality uses compareTo, so values that differ only in scale,
 * such as 1.0 and 1.00, are equal.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.math.BigDecimal;

public class DecimalValueNode extends AbstractNumericValue {
    private static final BigDecimal MIN_INT = BigDecimal.valueOf(-2147483648L);
    private static final BigDecimal MAX_INT = BigDecimal.valueOf(Integer.MAX_VALUE);
    private static final BigDecimal MIN_LONG = BigDecimal.valueOf(Long.MIN_VALUE);
    private static final BigDecimal MAX_LONG = BigDecimal.valueOf(Long.MAX_VALUE);
    public static final DecimalValueNode ZERO = new DecimalValueNode(BigDecimal.ZERO);
    protected final BigDecimal value;

    public static DecimalValueNode valueOf(BigDecimal value) {
        return new DecimalValueNode(value);
    }

    public double doubleValue() {
        return this.value.doubleValue();
    }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException {
        g.writeNumber(this.value);
    }

    public DecimalValueNode(BigDecimal v) {
        this.value = v;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // compareTo ignores scale, unlike BigDecimal.equals, which treats 2.0 and 2.00 as
        // different.
        if (o instanceof DecimalValueNode) {
            return ((DecimalValueNode) o).value.compareTo(this.value) == 0;
        }
        return false;
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_NUMBER_FLOAT;
    }

    /**
     * Hashing through doubleValue keeps 1.0 and 1.00 consistent with equals, since both convert to
     * the same double. Distinct decimals that round to one double also share a hash.
     */
    @Override
    public int hashCode() {
        return Double.valueOf(doubleValue()).hashCode();
    }
}
