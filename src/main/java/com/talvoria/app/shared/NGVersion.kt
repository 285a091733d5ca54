/*
 * Matches case-insensitively after stripping "-test", so "6.3SP1-test" maps to VERSION_6_3_SP1;
 * unmatched input yields the last entry.
 */
package com.talvoria.app.shared

fun stringVersionToEnum(value: String): NGServerVersion {
    return try {
        NGServerVersion.values().firstOrNull {
            it.version.equals(value.replace("-test", ""), true)
        } ?: NGServerVersion.values().last()
    } catch (e: Exception) {
        NGServerVersion.values().last()
    }
}
