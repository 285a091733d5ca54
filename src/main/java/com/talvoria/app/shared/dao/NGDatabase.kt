/*
 * Entry point to the database: one object exposes a query set for each group of tables, and all of
 * them share its Transacter so a transaction can span them. Build it through invoke with a driver
 * and four column adapters. Schema creates or migrates the tables on that driver.
 */
package com.talvoria.app.shared.dao

import com.talvoria.app.shared.dao.shared.newInstance
import com.talvoria.app.shared.dao.shared.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface NGDatabase : Transacter {
    val h5DatabaseQueries: H5DatabaseQueries

    val chatMessageQueries: ChatMessageQueries

    val chatMessageRecordQueries: ChatMessageRecordQueries

    val chatGroupQueries: ChatGroupQueries

    val usersQueries: UsersQueries

    val localModuleQueries: LocalModuleQueries

    val localAccountsQueries: LocalAccountsQueries

    val localCategoryQueries: LocalCategoryQueries

    val multipleLanguageQueries: MultipleLanguageQueries

    val rightKeysQueries: RightKeysQueries

    companion object {
        /**
         * The getter has no backing field, so every read resolves the schema extension again.
         */
        val Schema: SqlDriver.Schema
            get() = NGDatabase::class.schema

        /**
         * The operator lets callers write NGDatabase(driver, ...). The adapters must follow this
         * order: ChatGroup, ChatMessage, LocalCategory, then LocalModule, whose Adapter converts
         * right_key and type.
         */
        operator fun invoke(
            driver: SqlDriver,
            ChatGroupAdapter: ChatGroup.Adapter,
            ChatMessageAdapter: ChatMessage.Adapter,
            LocalCategoryAdapter: LocalCategory.Adapter,
            LocalModuleAdapter: LocalModule.Adapter
        ): NGDatabase = NGDatabase::class.newInstance(
                driver,
                ChatGroupAdapter,
            ChatMessageAdapter,
            LocalCategoryAdapter,
            LocalModuleAdapter
            )
    }
}
