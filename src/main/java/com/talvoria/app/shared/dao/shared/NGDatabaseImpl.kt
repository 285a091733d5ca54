/*
 * Builds the SQLDelight database object and owns its SQLite schema. newInstance wraps the driver
 * and column adapters in NGDatabaseImpl, which makes one query object per table group. Each query
 * object gets the same driver and the database itself, so a write in one can notify queries held
 * by another. Schema.create builds the version-12 layout for an empty database. migrate moves an
 * existing database forward through version-guarded steps, mostly creating missing tables and
 * appending columns.
 */
package com.talvoria.app.shared.dao.shared

import com.talvoria.app.shared.dao.ChatGroup
import com.talvoria.app.shared.dao.ChatMessage
import com.talvoria.app.shared.dao.LocalCategory
import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.dao.NGDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * Exposes the schema on the NGDatabase class itself, as NGDatabase::class.schema, without naming
 * NGDatabaseImpl.
 */
internal val KClass<NGDatabase>.schema: SqlDriver.Schema
  get() = NGDatabaseImpl.Schema

/**
 * Called as NGDatabase::class.newInstance(...). The adapters are passed through unchanged and kept
 * on the instance for query classes that convert custom column types.
 */
internal fun KClass<NGDatabase>.newInstance(
  driver: SqlDriver,
  ChatGroupAdapter: ChatGroup.Adapter,
  ChatMessageAdapter: ChatMessage.Adapter,
  LocalCategoryAdapter: LocalCategory.Adapter,
  LocalModuleAdapter: LocalModule.Adapter
): NGDatabase = NGDatabaseImpl(driver, ChatGroupAdapter, ChatMessageAdapter, LocalCategoryAdapter,
    LocalModuleAdapter)

/**
 * Extends TransacterImpl over the same driver as every query object, so transactions started here
 * or on any of them share that driver's transaction state.
 */
internal class NGDatabaseImpl(
  driver: SqlDriver,
  internal val ChatGroupAdapter: ChatGroup.Adapter,
  internal val ChatMessageAdapter: ChatMessage.Adapter,
  internal val LocalCategoryAdapter: LocalCategory.Adapter,
  internal val LocalModuleAdapter: LocalModule.Adapter
) : TransacterImpl(driver), NGDatabase {
  // Each query object receives this instance before the constructor has finished.
  // MultipleLanguageQueriesImpl reads the database's fields only inside notifyQueries lambdas,
  // after construction, so declaration order here does not affect it.
  override val chatGroupQueries: ChatGroupQueriesImpl = ChatGroupQueriesImpl(this, driver)

  override val chatMessageQueries: ChatMessageQueriesImpl = ChatMessageQueriesImpl(this, driver)

  override val chatMessageRecordQueries: ChatMessageRecordQueriesImpl =
      ChatMessageRecordQueriesImpl(this, driver)

  override val h5DatabaseQueries: H5DatabaseQueriesImpl = H5DatabaseQueriesImpl(this, driver)

  override val localAccountsQueries: LocalAccountsQueriesImpl = LocalAccountsQueriesImpl(this,
      driver)

  override val localCategoryQueries: LocalCategoryQueriesImpl = LocalCategoryQueriesImpl(this,
      driver)

  override val localModuleQueries: LocalModuleQueriesImpl = LocalModuleQueriesImpl(this, driver)

  override val multipleLanguageQueries: MultipleLanguageQueriesImpl =
      MultipleLanguageQueriesImpl(this, driver)

  override val rightKeysQueries: RightKeysQueriesImpl = RightKeysQueriesImpl(this, driver)

  override val usersQueries: UsersQueriesImpl = UsersQueriesImpl(this, driver)

  // create and migrate take the driver as an argument and keep no state of their own.
  public object Schema : SqlDriver.Schema {
    // The version is what the driver compares with the stored version when choosing create or
    // migrate. Raising it to 13 needs a migrate block guarded by oldVersion <= 12 && newVersion >
    // 12, plus the same change in create.
    public override val version: Int
      get() = 12

    // Used only for an empty database. Statements run in order, pass null as identifier so none is
    // cached, and take no parameters. LocalCategory comes before LocalModule, and RightKeys before
    // ModuleRightKeys, the tables their foreign keys point at.
    public override fun create(driver: SqlDriver): Unit {
      // group_id alone is the primary key, so one group id can have only one row whatever its
      // account_no.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS ChatGroup (
          |    group_id TEXT DEFAULT "",                           --群ID
          |    account_no TEXT DEFAULT "",                         --帐套号
          |    group_room_name TEXT DEFAULT "",                    --群名
          |    group_icon TEXT DEFAULT "",                         --群头像
          |    group_member_list TEXT DEFAULT "",  --存储账号的列表
          |    group_owner_id TEXT DEFAULT "",                     --群主账号
          |    PRIMARY KEY(group_id)
          |)
          """.trimMargin(), 0)
      // AUTOINCREMENT keeps ids from being reused after deletes. from_no and to_no compare
      // case-insensitively, so 'Ab' and 'ab' match in lookups.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS ChatMessage (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    msg_id TEXT DEFAULT "",
          |    from_no TEXT DEFAULT "" COLLATE nocase,            --发送方
          |    from_name TEXT  DEFAULT "",
          |    group_name TEXT DEFAULT "",
          |    account_no TEXT DEFAULT "",         --帐套号
          |    to_no TEXT DEFAULT "" COLLATE nocase,              --接收方可能是群id
          |    msg_type TEXT DEFAULT "0",          --消息类型
          |    msg_content TEXT DEFAULT "",        --聊天内容
          |    msg_send_time TEXT DEFAULT "",      --消息发送时间
          |    unread_num INTEGER DEFAULT 0,       --消息未读数量
          |    message_chat_type TEXT DEFAULT 'chat', -- 是否是群组
          |    file_id TEXT DEFAULT "",            --文件id
          |    file_name TEXT DEFAULT "",          --文件名
          |    file_size TEXT DEFAULT "",          --文件大小
          |    file_url TEXT DEFAULT "",
          |    from_real_no TEXT DEFAULT "",   -- 只能增加结尾
          |    is_reply  INTEGER DEFAULT TRUE,--是否发送回执
          |    remind_ids TEXT  DEFAULT ""
          |)
          """.trimMargin(), 0)
      // One row per (account_no, user_name, to_no). account_no and to_no are case-insensitive, so
      // keys that differ only in letter case collide on the primary key.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS ChatMessageRecord (
          |    account_no TEXT DEFAULT "" COLLATE nocase,                     --帐套号
          |    user_name TEXT DEFAULT "" ,                     --用户名称
          |    nick_name TEXT  DEFAULT "",                    --群聊的名称/或者单聊对方的昵称
          |    to_no TEXT DEFAULT "" COLLATE nocase,                          --接收方可能是群id
          |    is_group INTEGER DEFAULT FALSE,      --是否群组
          |    unread_total INTEGER DEFAULT 0,          --未读数
          |    update_date INTEGER  DEFAULT 0,         --更新时间，用于排序
          |    is_stick INTEGER DEFAULT FALSE,      --是否置顶
          |    remark TEXT  DEFAULT "",  --备注 有人@我 等额外信息
          |    PRIMARY KEY(account_no,user_name, to_no)
          |)
          """.trimMargin(), 0)
      // Plain key/value store; the primary key allows one value per key.
      driver.execute(null, """
          |CREATE TABLE  IF NOT EXISTS H5Database (
          |    key TEXT NOT NULL ,
          |    value TEXT NOT NULL ,
          |    PRIMARY KEY (key)
          |)
          """.trimMargin(), 0)
      // Keyed by (user_no, company_id); client_id is the only column that accepts NULL.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS LocalAccounts (
          |    user_no TEXT NOT NULL,                      -- 账号
          |    user_name TEXT NOT NULL,                    -- 用户名
          |    company_id TEXT NOT NULL,                   -- 企业号
          |    company_name TEXT NOT NULL,                 -- 企业名称
          |    client_id TEXT,                             -- 客户号
          |    account_code TEXT NOT NULL,                 -- 帐套号
          |    pwd TEXT NOT NULL,                          -- 密码
          |    PRIMARY KEY(user_no, company_id)
          |)
          """.trimMargin(), 0)
      // A row inserted with only code gets user_id 'default', type 'category_native', position 0
      // and is_show TRUE (stored as 1).
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS LocalCategory (
          |    user_id TEXT DEFAULT 'default',                     -- 用户id 本地默认初始化为default
          |    image_url TEXT DEFAULT '',                          -- 卡片服务端更改的图片，若没有则为空， 取本地默认图片
          |    type TEXT DEFAULT 'category_native',    -- 卡片类型
          |    code TEXT DEFAULT '',                               -- 卡片的代码值， 后端传递，用于区别当前用户的卡片id，此处命名为code
          |    position INTEGER DEFAULT 0,                  -- 卡片在当前的排序
          |    name TEXT DEFAULT '',                               -- 卡片名称
          |    is_show INTEGER DEFAULT TRUE,            -- 是否显示卡片 0（false）和 1（true）
          |    PRIMARY KEY (user_id, code))
          """.trimMargin(), 0)
      // common_position defaults to -1 and badge_number to 0. A module inserted without them is
      // therefore outside the common list and shows no badge, as the column notes describe.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS LocalModule (
          |    user_id TEXT NOT NULL,                              -- 用户id 不同用户在登录中保存的模块内容不同
          |    code TEXT NOT NULL,                                 -- 模块ID eg: MEA
          |    name TEXT NOT NULL,                                 -- 模块名字 eg: 审批任务
          |    category TEXT NOT NULL,                             -- 属于哪个模块分类 不包括常用
          |    common_position INTEGER DEFAULT -1,          -- 常用应用位置排名 默认为否(-1) 不为-1 时表示对应的常用应用的排序
          |    badge_number INTEGER DEFAULT 0,              -- 模块的角标 默认为0 不显示
          |    icon_url TEXT DEFAULT "",                           -- 模块的图标 默认取本地（Android通过反射获取对应的模块图标id） 若存在值则不取本地
          |    right_key TEXT DEFAULT "",          -- 模块的权限值 内部默认为List<String>转String
          |    position INTEGER DEFAULT 0,                  -- 模块的顺序，若为负-1则不显示在分类的启用中， 若为正则显示并
          |    type TEXT DEFAULT "native",           -- 模块的类型，type - 属于内置还是自定义表单，还是url外链，或者是 schema外链
          |    extra TEXT DEFAULT "",                              -- 模块中额外的字段，暂时展示自定义外链中的URL 网址 或者 app包名
          |    refused INTEGER DEFAULT FALSE,           -- 模块是否接受推送, 1不接受推送
          |    module_dir TEXT DEFAULT "",                         -- 模块是EXT模块 还是 React模块
          |    module_route TEXT DEFAULT "",                       -- 模块Route 暂存转给H5使用 //服务端这么返回的 要求直接返回给H5 李华要求紧急给客户验证
          |    show_open_browser INTEGER DEFAULT FALSE,           -- 模块是否接受推送, 1不接受推送
          |    PRIMARY KEY(user_id, code),                         -- 主键
          |    FOREIGN KEY(category) REFERENCES LocalCategory(code) ON DELETE CASCADE        -- 外键
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE  IF NOT EXISTS MultipleLanguage (
          |    key TEXT NOT NULL ,
          |    value TEXT NOT NULL ,
          |    PRIMARY KEY (key)
          |)
          """.trimMargin(), 0)
      // One permission flag per (user_id, right_key); FALSE is stored as 0.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS RightKeys (
          |    user_id TEXT NOT NULL,
          |    right_key TEXT NOT NULL,
          |    permission INTEGER DEFAULT FALSE,
          |    PRIMARY KEY(user_id, right_key)
          |)
          """.trimMargin(), 0)
      // There is no primary key, so the same (user_id, module_code, right_key) triple can be
      // stored more than once.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS ModuleRightKeys (
          |    user_id TEXT NOT NULL,
          |    module_code TEXT NOT NULL,
          |    right_key TEXT NOT NULL,
          |    FOREIGN KEY(user_id, module_code) REFERENCES LocalModule(user_id, code),
          |    FOREIGN KEY(right_key) REFERENCES RightKeys(right_key)
          |)
          """.trimMargin(), 0)
      // user_no is case-insensitive, so it takes part in the (user_no, account_no) key without
      // regard to letter case.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS Users (
          |    user_no TEXT DEFAULT "" COLLATE nocase,            --账号
          |    account_no	TEXT DEFAULT "",        --帐套号
          |    user_name TEXT DEFAULT "",          --用户名
          |    user_pet_name TEXT DEFAULT "",      --昵称
          |    user_head_icon TEXT DEFAULT "",     --头像
          |    PRIMARY KEY(user_no, account_no)
          |)
          """.trimMargin(), 0)
      // These four indexes have no IF NOT EXISTS, unlike the copies in migrate. create runs only
      // against an empty database, where they do not yet exist.
      driver.execute(null,
          """CREATE INDEX card_user_id_position ON LocalCategory(user_id, position)""", 0)
      driver.execute(null,
          """CREATE INDEX module_position_index ON LocalModule(user_id, position)""", 0)
      driver.execute(null,
          """CREATE INDEX module_category_index ON LocalModule(user_id, category)""", 0)
      driver.execute(null, """CREATE INDEX module_code_index ON LocalModule(user_id, code)""", 0)
    }

    // Each block crosses one boundary n -> n+1 and runs when oldVersion <= n < newVersion. The
    // blocks run in ascending order, so each needed step runs exactly once. For example, 8 -> 12
    // runs the blocks for 8, 9, 10 and 11: MultipleLanguage, the right-key tables with their
    // backfill, show_open_browser, then LocalAccounts and H5Database. If oldVersion equals
    // newVersion, or is higher, nothing runs.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
      // Later blocks depend on this one: the ALTERs for module_dir, module_route and
      // show_open_browser target the LocalModule created here.
      if (oldVersion <= 1 && newVersion > 1) {
        // The version 1 tables (LocalModule(id, text, ...), LocalCategory(id, text, icon, isFixed),
        // ChatGroup, ChatMessage, MultipleLanguage) predate the current layouts: they only hold
        // data re-fetched from the server, so they are dropped and LocalCategory / LocalModule are
        // recreated in the layout the later steps extend. ChatGroup, ChatMessage and
        // MultipleLanguage are recreated by the steps 2 -> 3 and 8 -> 9.
        driver.execute(null, "DROP TABLE IF EXISTS LocalModule", 0)
        driver.execute(null, "DROP TABLE IF EXISTS LocalCategory", 0)
        driver.execute(null, "DROP TABLE IF EXISTS ChatGroup", 0)
        driver.execute(null, "DROP TABLE IF EXISTS ChatMessage", 0)
        driver.execute(null, "DROP TABLE IF EXISTS MultipleLanguage", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS LocalCategory (
            |    user_id TEXT DEFAULT 'default',
            |    image_url TEXT DEFAULT '',
            |    type TEXT DEFAULT 'category_native',
            |    code TEXT DEFAULT '',
            |    position INTEGER DEFAULT 0,
            |    name TEXT DEFAULT '',
            |    is_show INTEGER DEFAULT TRUE,
            |    PRIMARY KEY (user_id, code))
            """.trimMargin(), 0)
        // This matches create's LocalModule up to extra. refused is appended below, and later
        // blocks append module_dir, module_route and show_open_browser, which gives create's
        // column order.
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS LocalModule (
            |    user_id TEXT NOT NULL,
            |    code TEXT NOT NULL,
            |    name TEXT NOT NULL,
            |    category TEXT NOT NULL,
            |    common_position INTEGER DEFAULT -1,
            |    badge_number INTEGER DEFAULT 0,
            |    icon_url TEXT DEFAULT "",
            |    right_key TEXT DEFAULT "",
            |    position INTEGER DEFAULT 0,
            |    type TEXT DEFAULT "native",
            |    extra TEXT DEFAULT "",
            |    PRIMARY KEY(user_id, code),
            |    FOREIGN KEY(category) REFERENCES LocalCategory(code) ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null,
            "CREATE INDEX IF NOT EXISTS card_user_id_position ON LocalCategory(user_id, position)", 0)
        driver.execute(null,
            "CREATE INDEX IF NOT EXISTS module_position_index ON LocalModule(user_id, position)", 0)
        driver.execute(null,
            "CREATE INDEX IF NOT EXISTS module_category_index ON LocalModule(user_id, category)", 0)
        driver.execute(null,
            "CREATE INDEX IF NOT EXISTS module_code_index ON LocalModule(user_id, code)", 0)
        // SQLite's ADD COLUMN appends at the end and fails if the column already exists. Each
        // ALTER here and below must therefore run once, which its version guard ensures.
        driver.execute(null,
            "ALTER TABLE LocalModule ADD COLUMN refused INTEGER DEFAULT FALSE", 0)
      }
      // IF NOT EXISTS leaves any existing tables as they are. For oldVersion <= 1 it recreates the
      // ChatGroup and ChatMessage dropped above.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS ChatGroup (
            |    group_id TEXT DEFAULT "",                           --群ID
            |    account_no TEXT DEFAULT "" ,                         --帐套号
            |    group_room_name TEXT DEFAULT "",                    --群名
            |    group_icon TEXT DEFAULT "",                         --群头像
            |    group_member_list TEXT DEFAULT "",  --存储账号的列表
            |    group_owner_id TEXT DEFAULT "",                     --群主账号
            |    PRIMARY KEY(group_id)
            |)
            """.trimMargin(), 0)
        // ChatMessage is made without from_real_no, is_reply and remind_ids, which the blocks for
        // 4, 5 and 7 append in create's order.
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS ChatMessage (
            |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    msg_id TEXT DEFAULT "",
            |    from_no TEXT DEFAULT "" COLLATE nocase,            --发送方
            |    from_name TEXT  DEFAULT "",
            |    group_name TEXT DEFAULT "",
            |    account_no TEXT DEFAULT "",         --帐套号
            |    to_no TEXT DEFAULT "" COLLATE nocase,              --接收方可能是群id
            |    msg_type TEXT DEFAULT "0",          --消息类型
            |    msg_content TEXT DEFAULT "",        --聊天内容
            |    msg_send_time TEXT DEFAULT "",      --消息发送时间
            |    unread_num INTEGER DEFAULT 0,       --消息未读数量
            |    message_chat_type TEXT DEFAULT 'chat', -- 是否是群组
            |    file_id TEXT DEFAULT "",            --文件id
            |    file_name TEXT DEFAULT "",          --文件名
            |    file_size TEXT DEFAULT "",          --文件大小
            |    file_url TEXT DEFAULT ""
            |)
            """.trimMargin(), 0)
        // ChatMessageRecord is created without remark, which the block for 7 appends. That block
        // needs this table to exist.
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS ChatMessageRecord (
            |    account_no TEXT DEFAULT "",                     --帐套号
            |    user_name TEXT DEFAULT "" COLLATE nocase,                     --用户名称
            |    nick_name TEXT  DEFAULT "",                    --群聊的名称/或者单聊对方的昵称
            |    to_no TEXT DEFAULT "" COLLATE nocase,                          --接收方可能是群id
            |    is_group INTEGER DEFAULT FALSE,      --是否群组
            |    unread_total INTEGER DEFAULT 0,          --未读数
            |    update_date INTEGER  DEFAULT 0,         --更新时间，用于排序
            |    is_stick INTEGER DEFAULT FALSE,      --是否置顶
            |    PRIMARY KEY(account_no,user_name, to_no)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS Users (
            |    user_no TEXT DEFAULT "" COLLATE nocase,            --账号
            |    account_no	TEXT DEFAULT "",        --帐套号
            |    user_name TEXT DEFAULT "",          --用户名
            |    user_pet_name TEXT DEFAULT "",      --昵称
            |    user_head_icon TEXT DEFAULT "",     --头像
            |    PRIMARY KEY(user_no, account_no)
            |)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null,
            "ALTER TABLE LocalModule ADD COLUMN module_dir TEXT DEFAULT \"\"", 0)
      }
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null,
            "ALTER TABLE ChatMessage ADD COLUMN from_real_no TEXT DEFAULT \"\"", 0)
      }
      // Rows already stored read the default TRUE, which SQLite stores as 1.
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null, "ALTER TABLE ChatMessage ADD COLUMN is_reply INTEGER DEFAULT TRUE",
            0)
      }
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, "ALTER TABLE LocalModule ADD COLUMN module_route TEXT DEFAULT \"\"",
            0)
      }
      // remark and remind_ids default to empty strings for rows already stored.
      if (oldVersion <= 7 && newVersion > 7) {
        driver.execute(null, "ALTER TABLE ChatMessageRecord ADD COLUMN remark TEXT DEFAULT \"\"",
            0)
        driver.execute(null, "ALTER TABLE ChatMessage ADD  COLUMN  remind_ids TEXT  DEFAULT \"\"",
            0)
      }
      // When oldVersion <= 1, this recreates the MultipleLanguage dropped by the first block.
      // Where the table already exists, it does nothing.
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, """
            |CREATE TABLE  IF NOT EXISTS MultipleLanguage (
            |    key TEXT NOT NULL ,
            |    value TEXT NOT NULL ,
            |    PRIMARY KEY (key)
            |)
            """.trimMargin(), 0)
      }
      // The permission tables must exist before the backfill below fills ModuleRightKeys from
      // LocalModule.right_key, so the order of these statements matters.
      if (oldVersion <= 9 && newVersion > 9) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS RightKeys (
            |    user_id TEXT NOT NULL,
            |    right_key TEXT NOT NULL,
            |    permission INTEGER DEFAULT FALSE,
            |    PRIMARY KEY(user_id, right_key)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS ModuleRightKeys (
            |    user_id TEXT NOT NULL,
            |    module_code TEXT NOT NULL,
            |    right_key TEXT NOT NULL,
            |    FOREIGN KEY(user_id, module_code) REFERENCES LocalModule(user_id, code),
            |    FOREIGN KEY(right_key) REFERENCES RightKeys(right_key)
            |)
            """.trimMargin(), 0)
        // The recursive CTE splits each comma-separated right_key. The seed row takes the text up
        // to the first comma and keeps the remainder as rest; each recursion repeats this on rest
        // until rest is empty. Appending ',' lets instr find a comma even after the last token.
        // Example: 'A, B' gives key 'A' with rest ' B', then key ' B' with rest '', and trim
        // stores 'A' and 'B'. Empty tokens, as in 'A,,B', are dropped by key != ''. Rows whose
        // right_key is NULL or empty produce nothing.
        driver.execute(null, """
            |INSERT INTO ModuleRightKeys (user_id, module_code, right_key)
            |WITH RECURSIVE split(user_id, module_code, key, rest) AS (
            |  SELECT
            |    user_id,
            |    code,
            |    substr(right_key, 1, instr(right_key || ',', ',') - 1),
            |    substr(right_key, instr(right_key || ',', ',') + 1)
            |  FROM LocalModule
            |  WHERE right_key IS NOT NULL AND right_key != ''
            |
            |  UNION ALL
            |
            |  SELECT
            |    user_id,
            |    module_code,
            |    substr(rest, 1, instr(rest || ',', ',') - 1),
            |    substr(rest, instr(rest || ',', ',') + 1)
            |  FROM split
            |  WHERE rest != ''
            |)
            |SELECT user_id, module_code, trim(key)
            |FROM split
            |WHERE key != ''
            """.trimMargin(), 0)
      }
      // Rows already stored get the default FALSE, stored as 0.
      if (oldVersion <= 10 && newVersion > 10) {
        driver.execute(null, """
            |ALTER TABLE LocalModule ADD COLUMN show_open_browser REAL DEFAULT FALSE
            """.trimMargin(), 0)
      }
      // Both tables in this block use IF NOT EXISTS, so a database that already has them is left
      // unchanged.
      if (oldVersion <= 11 && newVersion > 11) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS LocalAccounts (
            |     user_no TEXT NOT NULL,                      -- 账号
            |        user_name TEXT NOT NULL,                    -- 用户名
            |        company_id TEXT NOT NULL,                   -- 企业号
            |        company_name TEXT NOT NULL,                 -- 企业名称
            |        client_id TEXT,                             -- 客户号
            |        account_code TEXT NOT NULL,                 -- 帐套号
            |        pwd TEXT NOT NULL,                          -- 密码
            |        PRIMARY KEY(user_no, company_id)
            |)
            """.trimMargin(), 0)
        // H5Database is in the schema but no earlier step created it
        driver.execute(null, """
            |CREATE TABLE  IF NOT EXISTS H5Database (
            |    key TEXT NOT NULL ,
            |    value TEXT NOT NULL ,
            |    PRIMARY KEY (key)
            |)
            """.trimMargin(), 0)
      }
    }
  }
}
