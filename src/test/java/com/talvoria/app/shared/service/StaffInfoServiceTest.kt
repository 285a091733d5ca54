package com.talvoria.app.shared.service

import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ContactNodeType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.robolectric.RobolectricTestRunner

/** 通讯录（组织下的部门与人员）与人员信息 */
@RunWith(RobolectricTestRunner::class)
class StaffInfoServiceTest : KoinComponent {
    private val env = ServerTestEnv()
    private val staffInfoService: StaffInfoService by inject()

    @Before
    fun setUp() { env.start() }

    @After
    fun tearDown() = env.stop()

    /**
     * Reduces each node to its type and name, keeping the server's order.
     */
    private suspend fun contacts(orgId: String?) = (staffInfoService.getContactList(orgId) as StatusOr.Success).value.data
        .map { it.enumNodeType to it.name }

    @Test
    fun contactsTreeOfAnOrg() = runBlocking {
        env.loggedIn()
        // 不给组织：当前用户的组织（总部）
        assertEquals(listOf(ContactNodeType.ORG to "北京分公司", ContactNodeType.PERSON to "张三"), contacts(null))
        // Passing an org id lists only the nodes directly under that org.
        assertEquals(listOf(ContactNodeType.PERSON to "李四"), contacts("1002"))
    }

    @Test
    fun staffDetailsOfTheUserAndOfAColleague() = runBlocking {
        env.loggedIn()
        // 登录后（LoginViewModel）更新当前用户信息
        assertEquals(StatusOr.Success(true), staffInfoService.updateCurrentUserStaffInfo())
        val me = staffInfoService.getCurrentUserStaffInfo()!!
        assertEquals(listOf("张三", "工程部", "13800000001"), listOf(me.cName, me.deptName, me.mobile))

        // A colleague's details come from the server, looked up by staff code.
        val lisi = (staffInfoService.getStaffInfo("H1002") as StatusOr.Success).value.data!!
        assertEquals("李四" to "财务部", lisi.cName to lisi.deptName)
    }
}
