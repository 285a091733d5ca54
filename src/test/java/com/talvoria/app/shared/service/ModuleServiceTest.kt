package com.talvoria.app.shared.service

import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.ModuleType
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.domain.Category
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.robolectric.RobolectricTestRunner

/** 工作台模块：从服务端同步到本地数据库、按用户的顺序取回；缺少权限的模块不显示 */
@RunWith(RobolectricTestRunner::class)
class ModuleServiceTest : KoinComponent {
    private val env = ServerTestEnv()
    private val moduleService: ModuleService by inject()
    private val userInfoDao: UserInfoDao by inject()

    @Before
    fun setUp() { env.start() }

    @After
    fun tearDown() = env.stop()

    private fun codes(list: List<Category>) = list.map { c -> c.localCategory.code to c.moduleList.map { it.code } }
    private val c01 = "C01" to listOf("M01", "M02", "M03")
    private val c02 = "C02" to listOf("M04")

    @Test
    fun modulesSyncAndComeBackInTheUsersOrder() = runBlocking {
        env.loggedIn()
        val synced = (moduleService.getServerModuleSet() as StatusOr.Success).value
        assertEquals(listOf("common", "C01", "C02"), synced.map { it.localCategory.code })
        assertEquals(listOf(c01, c02), codes(synced.drop(1)))
        // 模块集未变（unchange）：只更新常用模块
        moduleService.getServerModuleSet()
        assertEquals(listOf("M01", "M03"), moduleService.getOftenUsedCategory().moduleList.map { it.code })

        // 用户调整卡片顺序（如 CardChangeViewModel.saveCardsDate）与常用模块
        moduleService.saveCategoryPositionChange(moduleService.getShowCategories().reversed(), emptyList())
        userInfoDao.putIsSetCategorySort(true)
        assertEquals(StatusOr.Success(true), moduleService.saveCommonChange(listOf("M03", "M01")))
        assertEquals(listOf("common" to listOf("M03", "M01"), c02, c01), codes(moduleService.getAllCategories()))
        // 模块集变更后的全量同步仍保留用户的卡片顺序
        userInfoDao.setModuleSetTimestamp(userInfoDao.userId!!, "")
        assertEquals(listOf(c02, c01), codes((moduleService.getServerModuleSet() as StatusOr.Success).value.drop(1)))
        // 初始化卡片时服务端不可达：得到失败，而不是清空卡片的空列表
        env.server.stop()
        assertTrue(moduleService.getServerCategory() is StatusOr.Error)
    }

    @Test
    fun regularModuleAddressCarriesTheUsersNameAndPasswordEncoded() = runBlocking {
        env.loggedIn()
        moduleService.getServerModuleSet()
        val m04 = moduleService.getCategories().flatMap { it.moduleList }.single { it.code == "M04" }
        moduleService.moduleDao.insertOrReplace(m04.copy(type = ModuleType.REGULAR, extra = "https://portal.example/sso?u={username}&p={password}"))
        userInfoDao.putPassword("a&b=c#d")
        val extra = moduleService.getCategories().flatMap { it.moduleList }.single { it.code == "M04" }.extra
        assertEquals("https://portal.example/sso?u=zhangsan&p=a%26b%3Dc%23d", extra)
    }

    @Test
    fun moduleNeedingARightTheUserLacksIsLeftOut() = runBlocking {
        env.loggedIn("lisi", "lisi-123") // 只有权限 101：M03 需要 102
        val synced = (moduleService.getServerModuleSet() as StatusOr.Success).value
        assertEquals(listOf("C01" to listOf("M01", "M02"), c02), codes(synced.drop(1)))
    }
}
