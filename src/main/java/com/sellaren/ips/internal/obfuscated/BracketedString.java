/*
 * Wraps one string and prints it inside angle brackets, so "a" prints as <a> and a null value
 * prints as <null>.
 */
package com.sellaren.ips.internal.obfuscated;

public final class BracketedString {
    public final String value;

    public BracketedString(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<")
            .append(value)
            .append(">");
        return sb.toString();
    }
}
