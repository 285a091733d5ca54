package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.ChatGroup
import com.talvoria.app.shared.dao.ChatMessage
import com.talvoria.app.shared.dao.LocalCategory
import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.dao.NGDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal val KClass<NGDatabase>.schema: SqlDriver.Schema
  get() = NGDatabaseImpl.Schema

internal fun KClass<NGDatabase>.newInstance(
  driver: SqlDriver,
  ChatGroupAdapter: ChatGroup.Adapter,
  ChatMessageAdapter: ChatMessage.Adapter,
  LocalCategoryAdapter: LocalCategory.Adapter,
  LocalModuleAdapter: LocalModule.Adapter
): NGDatabase = NGDatabaseImpl(driver, ChatGroupAdapter, ChatMessageAdapter, LocalCategoryAdapter,
    LocalModuleAdapter)

internal class NGDatabaseImpl(
  driver: SqlDriver,
  chatGroupAdapter: ChatGroup.Adapter,
  chatMessageAdapter: ChatMessage.Adapter,
  localCategoryAdapter: LocalCategory.Adapter,
  localModuleAdapter: LocalModule.Adapter
) : TransacterImpl(driver), NGDatabase {
  public override val chatGroupQueries: ChatGroupQueriesImpl = ChatGroupQueriesImpl(this, driver,
      chatGroupAdapter)

  public override val chatMessageQueries: ChatMessageQueriesImpl = ChatMessageQueriesImpl(this,
      driver, chatMessageAdapter)

  public override val localCategoryQueries: LocalCategoryQueriesImpl =
      LocalCategoryQueriesImpl(this, driver, localCategoryAdapter)

  public override val localModuleQueries: LocalModuleQueriesImpl = LocalModuleQueriesImpl(this,
      driver, localModuleAdapter)

  public override val multipleLanguageQueries: MultipleLanguageQueriesImpl =
      MultipleLanguageQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver) {
      driver.execute(-887553740, """
          |CREATE TABLE LocalModule (
          |    id TEXT,
          |    text TEXT,
          |    type INTEGER NOT NULL DEFAULT -1,
          |    data TEXT NOT NULL DEFAULT "",
          |    extraData TEXT NOT NULL DEFAULT "",
          |    icon TEXT NOT NULL DEFAULT "",
          |    activityPosition INTEGER NOT NULL DEFAULT 0,
          |    position INTEGER NOT NULL DEFAULT 0,
          |    customType INTEGER NOT NULL DEFAULT 0,
          |    categoryId TEXT NOT NULL DEFAULT "",
          |    parentId INTEGER NOT NULL DEFAULT -1
          |)
          """.trimMargin(), 0)
      driver.execute(1417798752, """
          |CREATE TABLE LocalCategory (
          |    id TEXT,
          |    text TEXT NOT NULL DEFAULT "",
          |    icon TEXT NOT NULL DEFAULT "",
          |    isFixed INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      driver.execute(626625423, """
          |CREATE TABLE ChatGroup (
          |    group_id TEXT,
          |    group_name TEXT NOT NULL DEFAULT "",
          |    host TEXT,
          |    limit_h INTEGER NOT NULL DEFAULT 5
          |)
          """.trimMargin(), 0)
      driver.execute(-1221209479, """
          |CREATE TABLE ChatMessage (
          |    group_id TEXT,
          |    date TEXT,
          |    host TEXT,
          |    icon TEXT,
          |    text TEXT NOT NULL DEFAULT "",
          |    type INTEGER NOT NULL DEFAULT 1
          |)
          """.trimMargin(), 0)
      driver.execute(-1095896593, """
          |CREATE TABLE MultipleLanguage (
          |    key TEXT,
          |    value TEXT NOT NULL DEFAULT ''
          |)
          """.trimMargin(), 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
