package com.talvoria.app.shared.service

import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ChatFileRequest
import com.talvoria.app.shared.dao.CompanyDao
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.fold
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.robolectric.RobolectricTestRunner

/** 聊天文件分片上传（ChatMessageViewModel）后按返回地址下载（FileService.downloadFile），内容不变 */
@RunWith(RobolectricTestRunner::class)
class ChatFileServiceTest : KoinComponent {
    private val env = ServerTestEnv()
    private val chatFileService: ChatFileService by inject()
    private val fileService: FileService by inject()
    private val companyDao: CompanyDao by inject()

    @Before
    fun setUp() { env.start() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun uploadedFileDownloadsWithTheSameBytes() = runBlocking {
        env.loggedIn()
        // 300 000 bytes in a repeating pattern, so a dropped or misordered chunk changes the
        // result.
        val bytes = ByteArray(300_000) { (it * 31 % 251).toByte() }
        // Two parts of 200 000 and 100 000 bytes, sent in array order.
        val parts = arrayOf(flowOf(bytes.copyOfRange(0, 200_000)), flowOf(bytes.copyOfRange(200_000, bytes.size)))
        val resp = chatFileService.uploadFile(parts, "FILE", ChatFileRequest("fid-1", "报告.pdf", "${bytes.size}", ""), 0) { _, _ -> }
        val uploaded = (resp as StatusOr.Success).value
        assertEquals(200, uploaded.code)

        // sourcePath is relative, so the product address is prepended to form the download URL.
        val url = companyDao.getProductAddress() + uploaded.data!!.sourcePath
        val flow = (fileService.downloadFile(url, null) as StatusOr.Success).value
        // Joins every downloaded chunk in order and compares the result with the original bytes.
        assertArrayEquals(bytes, flow.fold(ByteArray(0)) { acc, chunk -> acc + chunk })
    }
}
