/*
 * Parses and orders version strings made of dot-separated numbers with an optional suffix after a
 * hyphen. Numeric parts compare position by position, and missing parts count as 0. A tie falls
 * back to a string comparison of the text after the first '-'. Without a '-', that text is the
 * whole string, so "1.2" sorts before "1.2.0".
 */
package com.sellaren.ips.internal.obfuscated

class Version(private val version: String) : Comparable<Version> {

    init {
        // Accepts "2", "1.10.3" and "1.0-beta", and rejects "v1" or "1.".
        require(Regex("[0-9]+(\\.[0-9]+)*(-.*)*").matches(version)) {
            "Invalid version format"
        }
    }

    private fun compareNumericParts(other: Version): Int =
        version.substringBefore('-').split('.').let { thisParts ->
            other.version.substringBefore('-').split('.').let { otherParts ->
                (0..maxOf(thisParts.size, otherParts.size) - 1).forEach { i ->
                    (thisParts.getOrNull(i)?.toInt() ?: 0)
                        .compareTo(otherParts.getOrNull(i)?.toInt() ?: 0)
                        .let {
                            // This returns from compareNumericParts itself, so the first differing
                            // part decides: "1.10" > "1.9" because 10 > 9.
                            if (it != 0) return it
                        }
                }

                0
            }
        }

    private fun compareSuffix(other: Version): Int =
        version.substringAfter('-').compareTo(other.version.substringAfter('-'))

    override fun compareTo(other: Version): Int =
        compareNumericParts(other).let {
            if (it != 0) it else compareSuffix(other)
        }

    fun isOlderThan(other: Version): Boolean = compareTo(other) < 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false
        return compareTo(other) == 0
    }

    /**
     * Hashing uses the raw string while equality uses compareTo.
     */
    override fun hashCode(): Int = version.hashCode()

    override fun toString(): String = version
}
