/*
 * SQLDelight column adapters that store lists as comma-joined text and enum-like types as each
 * constant's type string. Every encode writes plain text. For the enum-type adapters, decode maps
 * a string nobody recognizes to a default constant instead of failing.
 */
package com.talvoria.app.shared.dao

import com.talvoria.app.shared.chat.data.MessageChatType
import com.squareup.sqldelight.ColumnAdapter

/**
 * Decode special-cases the empty string because "".split(",") yields [""]. With this check an
 * empty list encodes to "" and decodes back to empty. An element holding a comma comes back split:
 * ["a,b"] gives "a,b", which decodes to ["a","b"].
 */
val commaStringsAdapter = object : ColumnAdapter<List<String>, String> {
    override fun decode(databaseValue: String): List<String> =
        if (databaseValue.isEmpty()) listOf() else databaseValue.split(",")

    override fun encode(value: List<String>) = value.joinToString(separator = ",")
}

val commaIntAdapter = object : ColumnAdapter<List<Int>, String> {
    // Reuses the string decoding, so "" gives an empty list and "3,14" gives [3, 14]. toInt throws
    // NumberFormatException on any piece that is not a plain integer, such as " 14".
    override fun decode(databaseValue: String): List<Int> =
        commaStringsAdapter.decode(databaseValue).map { it.toInt() }

    override fun encode(value: List<Int>) = value.joinToString(separator = ",")
}

val moduleTypeAdapter = object : ColumnAdapter<ModuleType, String> {
    override fun decode(databaseValue: String): ModuleType =
        when (databaseValue) {
            ModuleType.NATIVE.type -> ModuleType.NATIVE
            ModuleType.CUSTOM.type -> ModuleType.CUSTOM
            ModuleType.CUSTOM_NEW.type -> ModuleType.CUSTOM_NEW
            ModuleType.SCHEMA.type -> ModuleType.SCHEMA
            ModuleType.REGULAR.type -> ModuleType.REGULAR
            else -> ModuleType.NATIVE
        }

    override fun encode(value: ModuleType) = value.type
}

val cardTypeAdapter = object : ColumnAdapter<CategoryType, String> {
    override fun decode(databaseValue: String): CategoryType =
        when (databaseValue) {
            CategoryType.NATIVE.type -> CategoryType.NATIVE
            CategoryType.CUSTOM.type -> CategoryType.CUSTOM
            CategoryType.NEWS.type -> CategoryType.NEWS
            CategoryType.BULLETIN.type -> CategoryType.BULLETIN
            CategoryType.REPORT.type -> CategoryType.REPORT
            CategoryType.MRSSBuss.type -> CategoryType.MRSSBuss
            CategoryType.SHARING.type -> CategoryType.SHARING
            CategoryType.MRCBuss.type -> CategoryType.MRCBuss
            CategoryType.MPDBBuss.type -> CategoryType.MPDBBuss
            CategoryType.MWABuss.type -> CategoryType.MWABuss
            CategoryType.PWBuss.type -> CategoryType.PWBuss
            else -> CategoryType.NATIVE
        }

    override fun encode(value: CategoryType) = value.type
}

val chatGroupAdapter = object : ColumnAdapter<List<String>, String> {
    override fun decode(databaseValue: String): List<String> =
        if (databaseValue.isEmpty()) listOf() else databaseValue.split(",")
    override fun encode(value: List<String>) = value.joinToString(separator = ",")
}

val chatTypeAdapter = object : ColumnAdapter<MessageChatType, String> {
    override fun decode(databaseValue: String): MessageChatType =
        when (databaseValue) {
            MessageChatType.SINGLE_PERSON_CHAT.type -> MessageChatType.SINGLE_PERSON_CHAT
            MessageChatType.GROUP_CHAT.type -> MessageChatType.GROUP_CHAT
            MessageChatType.BROADCAST.type -> MessageChatType.BROADCAST
            else -> MessageChatType.SINGLE_PERSON_CHAT
        }

    override fun encode(value: MessageChatType) = value.type

}
