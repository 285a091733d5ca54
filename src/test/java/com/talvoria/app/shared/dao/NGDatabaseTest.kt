package com.talvoria.app.shared.dao

import android.database.sqlite.SQLiteDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NGDatabaseTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /** The database as the app opens it (AppApplication's Koin: platformModule's driver and shareDaoModule's NGDatabase). */
    private fun openDatabase(): NGDatabase = GlobalContext.get().get()

    private fun module(code: String, category: String, position: Int, rightKeys: List<String>? = null) =
        LocalModule("u1", code, "Name $code", category, -1, 1, "icon", rightKeys, position,
            ModuleType.NATIVE, "", false, "React", "route", true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun modulesCategoriesAndChatRecordsAreWrittenAndReadBack() {
        val db = openDatabase()
        db.localCategoryQueries.insert(LocalCategory("u1", "img", CategoryType.NEWS, "c1", 1, "News", true))
        db.localCategoryQueries.insert(LocalCategory("u1", "img", CategoryType.CUSTOM, "c2", 0, "Mine", true))
        db.localCategoryQueries.updateToHidden("u1", "c2")
        // c2 was hidden, so only c1 is listed.
        assertEquals(listOf("c1"), db.localCategoryQueries.getShowCategories("u1").executeAsList().map { it.code })

        db.localModuleQueries.insertOrReplace(module("M1", "c1", 2, listOf("11")))
        db.localModuleQueries.insertOrReplace(module("M2", "c1", 1))
        // Ordered by position: M2 (1) comes before M1 (2).
        assertEquals(listOf("M2", "M1"), db.localModuleQueries.getModuleByCategory("u1", "c1").executeAsList().map { it.code })
        assertEquals(listOf("11"), db.localModuleQueries.getModuleByCode("u1", "M1").executeAsOne().right_key)
        // a module whose right key is not granted is left out of the permitted list
        db.rightKeysQueries.insertModuleRightKeys(ModuleRightKeys("u1", "M1", "11"))
        // Right key 11 is stored as not granted, so M1 is left out. M2 has no right key and stays.
        db.rightKeysQueries.insertRightKeys(RightKeys("u1", "11", false))
        assertEquals(listOf("M2"),
            db.localModuleQueries.getModuleByCategoryWithRightKeyPermission("u1", "c1").executeAsList().map { it.code })

        val records = db.chatMessageRecordQueries
        records.insertMessageRecord("A1", "me", "bob", "Bob", false, 2, false, 100L)
        records.insertMessageRecord("A1", "me", "eve", "Eve", false, 3, false, 200L)
        // Bob's unread count is reset to 0, so the total is 0 + 3 = 3.0. eve (200) is listed
        // before bob (100).
        records.updateUnReadCount(0, "A1", "bob", "me")
        assertEquals(listOf("eve", "bob"), records.queryMesageRecordListByUserName("me", "A1").executeAsList().map { it.to_no })
        assertEquals(3.0, records.selectUnReadMessageCount("me", "A1").executeAsOne().unReadTotal)
    }

    @Test
    fun aVersionOneDatabaseIsUpgradedByTheSchemaMigrations() {
        val path = context.getDatabasePath("ngDatabase.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).apply {
            // Version-1 tables with a few columns only. Opening through the app must migrate them
            // so that the inserts below work.
            execSQL("CREATE TABLE LocalModule (id TEXT, text TEXT, type INTEGER NOT NULL DEFAULT -1)")
            execSQL("CREATE TABLE LocalCategory (id TEXT, text TEXT NOT NULL DEFAULT '', icon TEXT NOT NULL DEFAULT '')")
            execSQL("CREATE TABLE ChatGroup (group_id TEXT, group_name TEXT NOT NULL DEFAULT '', host TEXT)")
            execSQL("CREATE TABLE ChatMessage (group_id TEXT, date TEXT, host TEXT, text TEXT NOT NULL DEFAULT '')")
            execSQL("CREATE TABLE MultipleLanguage (key TEXT, value TEXT NOT NULL DEFAULT '')")
            // With user_version set to 1, opening runs the migrations from 1.
            version = 1
            close()
        }
        val db = openDatabase()
        db.localModuleQueries.insertOrReplace(module("M1", "c1", 0))
        assertEquals("M1", db.localModuleQueries.getModuleByCategory("u1", "c1").executeAsOne().code)
        db.chatMessageRecordQueries.insertMessageRecord("A1", "me", "bob", "Bob", false, 1, false, 1L)
        assertEquals("Bob", db.chatMessageRecordQueries.getMessageRecordList("me", "A1", "bob").executeAsOne().nick_name)
        // Reopened read-only through a separate handle to check that the stored version reached
        // 12.
        SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use { assertEquals(12, it.version) }
    }
}
