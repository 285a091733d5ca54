/*
 * Pairs each module kind with a string; only CUSTOM_NEW's string is uppercase.
 */
package com.talvoria.app.shared.dao

enum class ModuleType(val type: String){
    CUSTOM("custom"),
    CUSTOM_NEW("CUSTOMNEW"),
    NATIVE("native"),
    SCHEMA("schema"),
    REGULAR("regular")
}
