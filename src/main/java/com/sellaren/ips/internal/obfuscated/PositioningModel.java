/*
 * Names the positioning models, each carrying its own name as its string value, with a companion
 * that maps text to a model.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public enum PositioningModel {
    GAUSS("GAUSS"),
    NEGATIVE_INFO("NEGATIVE_INFO"),
    DEV("DEV"),
    UNDEFINED("UNDEFINED");

    public static final PositioningModelLookup Companion = new PositioningModelLookup(null);
    private final String value;

    public final String getValue() {
        return this.value;
    }

    private PositioningModel(String value) {
        this.value = value;
    }

    public static final class PositioningModelLookup {
        private PositioningModelLookup() {
        }

        /**
         * Case-insensitive prefix match in declaration order that returns the first constant whose
         * value starts with the input. "ga" gives GAUSS and "n" gives NEGATIVE_INFO. Input longer
         * than a value, such as "GAUSSIAN", matches nothing and falls back to UNDEFINED instead of
         * failing.
         */
        public final PositioningModel fromString(String value) {
            PositioningModel[] models = PositioningModel.values();
            int length = models.length;
            int i = 0;
            while (i < length) {
                PositioningModel model = models[i];
                i++;
                if (StringsKt.startsWith(model.getValue(), value, true)) {
                    return model;
                }
            }
            return UNDEFINED;
        }

        public PositioningModelLookup(DefaultConstructorMarker marker) {
            this();
        }
    }
}
