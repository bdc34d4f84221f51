/*
 * Serializable holder for a compiled regular expression. It tests whether a whole input matches,
 * and its text form is the pattern source.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.util.regex.Pattern;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PatternWrapper implements Serializable {
    public static final Companion Companion = new Companion(null);
    private final Pattern pattern;

    public PatternWrapper(String pattern) {
        // Compilation happens here, so an invalid expression fails at construction with
        // PatternSyntaxException and not at the first match.
        this(Pattern.compile(pattern));
    }

    public PatternWrapper(Pattern nativePattern) {
        Preconditions.checkNotNullParameter(nativePattern, "nativePattern");
        this.pattern = nativePattern;
    }

    public final boolean matches(CharSequence input) {
        Preconditions.checkNotNullParameter(input, "input");
        // Uses whole-input matching: input "ab" against pattern "a" returns false, because a
        // partial match is not enough.
        return this.pattern.matcher(input).matches();
    }

    @Override // java.lang.Object
    public String toString() {
        String patternValue = this.pattern.toString();
        Preconditions.checkNotNullExpressionValue(patternValue, "nativePattern.toString()");
        return patternValue;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
