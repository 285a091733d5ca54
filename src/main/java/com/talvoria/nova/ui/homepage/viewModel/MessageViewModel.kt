/*
 * Holds the home page's conversation list and favourite-module grid as LiveData, filled by
 * coroutines in viewModelScope that read from the chat database and module services.
 * initMessageListener registers a listener with the chat message manager and reconnects. Each
 * incoming message reloads the whole conversation list, while a group-update presence event
 * renames the matching row in place and posts its index to updateMessageIndex. Pin and delete
 * actions write to the database first, then reload the list. onCleared removes the listener that
 * initMessageListener added.
 */
package com.talvoria.nova.ui.homepage.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.data.MessageData
import com.talvoria.app.shared.chat.data.PresenceAction
import com.talvoria.app.shared.chat.data.PresenceData
import com.talvoria.app.shared.chat.response.MessageRecordListBean
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.getUserName
import com.talvoria.app.shared.service.ModuleMessageService
import com.talvoria.app.shared.service.ModuleService
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.message.ClientMessageListener
import com.talvoria.nova.utils.toModuleEntity
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class MessageViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 消息列表数据
     */
    val messageListData = MutableLiveData<List<MessageRecordListBean>?>()

    /**
     * Carries the position of a conversation whose name was changed in place; for that change the
     * list itself is not reposted.
     */
    val updateMessageIndex: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    private val chatMessageManager: ChatMessageManager by inject(ChatMessageManager::class.java)

    /**
     * 数据库查询类
     */
    private val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)
    private val companyDao: CompanyDao by inject(CompanyDao::class.java)
    private val chatDBService: ChatDBService by inject(ChatDBService::class.java)
    private val moduleService: ModuleService by inject(ModuleService::class.java)
    private val moduleMessageService: ModuleMessageService by inject(ModuleMessageService::class.java)

    /**
     * Set to true after each unread-module query finishes; it carries no count or content.
     */
    val moduleMessageLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * 常用模块列表数据
     */
    val moduleEntityLiveData: MutableLiveData<List<List<ModuleEntity>>> by lazy { MutableLiveData<List<List<ModuleEntity>>>() }

    /**
     * 消息接收处理
     */
    private val onMessageReceive = object : ClientMessageListener() {

        // Any incoming message triggers a full reload of the conversation list from the database,
        // rather than merging the new message into the current list.
        override fun onReceiveMessageData(data: MessageData) {
            super.onReceiveMessageData(data)
            NGLog.debug(getTAG(this), "onReceiveData=$data")
            getMessageList()
        }

        override fun onReceivePresenceData(data: PresenceData) {
            super.onReceivePresenceData(data)
            NGLog.debug(getTAG(this), "data=${data.action} msg=${data.name}")
            when (data.action) {
                // 群信息变更时更新对应会话的名称
                PresenceAction.MUC_UPDATE -> {
                    // Finds the first conversation whose toNo equals the user name taken from the
                    // presence sender; -1 stands for no match. For example, if the third row
                    // matches, index 2 is renamed and 2 is posted.
                    if (messageListData.value.isNullOrEmpty().not()) {
                        val updateIndex =
                            messageListData.value?.indexOfFirst { it.toNo == data.from.getUserName() }
                                ?: -1
                        if (updateIndex > -1) {
                            // Changes the object inside the current LiveData value directly, so
                            // observers learn of it only through updateMessageIndex.
                            messageListData.value!![updateIndex].talkerName = data.name
                            updateMessageIndex.postValue(updateIndex)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 查询消息列表
     */
    fun getMessageList() {
        viewModelScope.launch {
            // If no user name is stored, nothing is posted and the list keeps its previous value;
            // a missing netcall account is passed as an empty ucode.
            userInfoDao.getUserName()?.let {
                chatDBService.selectMessageRecord(it, companyDao.getNetcallAccount()?.ucode ?: "")
                    .apply {
                        // Posts the query result as a new mutable list.
                        messageListData.postValue(toMutableList())
                    }
            }
        }
    }

    /**
     * 查询模块未读消息
     */
    fun queryModuleUnReadMessage() {
        viewModelScope.launch {
            moduleMessageService.getModuleUnReadMessage()
            // Posted only after the service call returns, so observers can read the unread state
            // at that point.
            moduleMessageLiveData.postValue(true)
        }
    }

    /**
     * The listener is added before reconnecting.
     */
    fun initMessageListener() {
        chatMessageManager.addListener(onMessageReceive)
        chatMessageManager.reconnect()
    }

    fun reconnect() {
        chatMessageManager.reconnect()
    }

    /**
     * 查询群组列表
     */
    @Deprecated(message = "valid coming soon")
    fun getGroupList() {
        viewModelScope.launch {

            chatMessageManager.queryGroupList()
        }
    }

    /**
     * 更新置顶消息列表数据库
     */
    fun updateMessageRecordStick(toUser: String, isStick: Boolean) {
        viewModelScope.launch {
            chatDBService.updateStickMessageRecord(toUser, isStick)
            // The database write completes before the reload starts, so the reloaded list reflects
            // the new pin state.
            getMessageList()
        }
    }

    /**
     * 删除消息列表
     */
    fun deleteMessageRecord(toUser: String) {
        viewModelScope.launch {
            chatDBService.deleteMessageRecord(toUser)
            // Reloading after the delete keeps the posted list in step with the database.
            getMessageList()
        }
    }

    /**
     * 获取常用模块，每组4个
     */
    fun queryFavModule() {
        viewModelScope.launch {
            val moduleOftenUsedResponseData =
                moduleService.getOftenUsedCategory()
            val productAddress: String = companyDao.getProductAddress() ?: ""
            val moduleEntityList: List<ModuleEntity> =
                moduleOftenUsedResponseData.moduleList.map {
                    it.toModuleEntity(
                        productAddress
                    )
                }
            // Splits the modules into rows of four: ten modules become groups of 4, 4 and 2, and
            // an empty list posts an empty list.
            moduleEntityLiveData.postValue(moduleEntityList.chunked(4))
        }
    }

    override fun onCleared() {
        super.onCleared()

        NGLog.debug(getTAG(this), "clear")
        // Undoes the addListener call made in initMessageListener.
        chatMessageManager.removeListener(onMessageReceive)
    }
}
