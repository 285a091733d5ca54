/*
 * Lists server versions in declaration order with their text labels; versionIndex gives each
 * entry's position, so versions can be compared by index.
 */
package com.talvoria.app.shared

import androidx.annotation.Keep

@Keep
@Suppress("EnumEntryName")
enum class NGServerVersion(val version: String) {
    VERSION_6_0_0("6.0"),
    VERSION_6_0_P1("6.0P1"),
    VERSION_6_0_P2("6.0P2"),
    VERSION_6_1_0("6.1"),
    VERSION_6_1_P1("6.1P1"),
    VERSION_6_1_P2("6.1P2"),
    VERSION_6_3("6.3"),
    VERSION_6_3_SP1("6.3SP1"),
    VERSION_6_3_SP1_TEST("6.3SP1-test"),
    VERSION_6_3_SP2("6.3SP2"),
    VERSION_6_5("6.5"),
    VERSION_6_5_SP1("6.5SP1"),
    VERSION_6_5_1("6.5.1");

    /**
     * Returns the declaration position, e.g. VERSION_6_3 gives 6.
     */
    val versionIndex: Int get() {
        val versionIndex = values().indexOf(this)
        return if (versionIndex <= -1) values().size - 1 else versionIndex
    }
}
