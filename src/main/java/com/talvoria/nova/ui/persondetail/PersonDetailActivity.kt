/*
 * Shows one staff member's profile and offers ways to contact them. onCreate reads hrId and type
 * from a nested "data" Bundle, asks the view model to load the staff info and whether documents
 * may be viewed, and observes its LiveData to fill the screen. showStaffInfo fills the name, the
 * department, the phone and email rows, two optional custom fields, and one row per station. The
 * phone, send and menu actions read the loaded staffInfoData or hrId. The chat and menu actions
 * open a module card through ModelCardUtils, passing a JSON payload that is URL-encoded and then
 * Base64-encoded.
 */
package com.talvoria.nova.ui.persondetail

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.api.response.HrEpmStationInfo
import com.talvoria.app.shared.api.response.StaffInfoData
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.app.shared.toBase64
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.databinding.ActivityPersonDetailBinding
import com.talvoria.nova.ui.chat.ChatMessageActivity
import com.talvoria.nova.ui.components.NGFormFieldTwoLineView
import com.talvoria.nova.ui.components.NGListDialog
import com.talvoria.nova.utils.ModelCardUtils
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import java.net.URLEncoder
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class PersonDetailActivity : NGBaseActivity() {

    private lateinit var binding: ActivityPersonDetailBinding
    /**
     * The view model is scoped to this activity. personCall, personSms and sendMessage read
     * staffInfoData.value directly, so they only see data that has already loaded.
     */
    private val viewModel by viewModels<PersonDetailViewModel>()
    /**
     * Injected through Koin and used only to pick the busType by server version.
     */
    private val versionAdapterFactoryService: VersionAdapterFactoryService by KoinJavaComponent.inject(
        VersionAdapterFactoryService::class.java
    )

    /**
     * Set from the bundle in initData and read later by the toolbar menu listener to build the
     * document query.
     */
    var hrId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        statusBar {
            // 自定义状态栏背景颜色和字体颜色
            transparent()
            light = true
        }

        // The binding must exist before initObserve and initData run, because both touch binding
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_person_detail)
        binding.lifecycleOwner = this
        // Observers are registered before initData starts the loads, so each posted result reaches
        // the UI.
        initObserve()
        initData()

        binding.personDetailToolbar.setNavigationOnClickListener { onBackPressed() }

        // 设置手机拨号点击事件
        binding.personDetailPhone.setValueOnClickListener { }
        // 给富连接发消息绑定事件
        binding.personDetailSendMessageBt.setOnClickListener(::sendMessage)
        // 给网聊发送消息绑定事件
        binding.personDetailSendNetCallBt.setOnClickListener(::sendNetCallMessage)
    }

    private fun initObserve() {
        viewModel.staffInfoData.observe(this) { showStaffInfo(it) }
        viewModel.msg.observe(this) {Toast.makeText(this,it, Toast.LENGTH_SHORT).show()}
        // The progress bar is visible while loadingData is true and gone otherwise.
        viewModel.loadingData.observe(this) {
            if(it){
                binding.personDetailProgressbar.visibility = View.VISIBLE
            }else {
                binding.personDetailProgressbar.visibility = View.GONE
            }
        }
        viewModel.isShowViewDoc.observe(this) { isShowViewDoc(it) }

    }

    private fun initData() {
        // Precondition: the launching Intent must carry a Bundle under the key "data", or this
        // cast throws.
        var bundle = intent.extras?.get("data") as Bundle;
        hrId = bundle.getString("hrId") ?: ""
        // type defaults to "hrid" when absent and is passed to userInfoAction along with hrId.
        val type = bundle.getString("type") ?: "hrid"
        viewModel.userInfoAction(hrId,type)
        // The send-message button is hidden only when the flag is explicitly false; a missing flag
        // keeps it shown.
        if (!bundle.getBoolean("isShowSendMessage", true))
        binding.personDetailSendMessageBt.visibility = View.GONE

        viewModel.queryIsCanViewDoc(hrId)
    }

    internal fun isShowViewDoc(isShowDoc:Boolean){
        // Menu group 0 holds the document item, shown or hidden by the view model's answer.
        binding.personDetailToolbar.menu.setGroupVisible(0, isShowDoc)

        binding.personDetailToolbar.setOnMenuItemClickListener {

            val obj = JSONObject()
            val dataObj = JSONObject(); //模块，自定义及员工的informationType
            // Servers at VERSION_6_5_1 or later get "HrEpmLinkList"; older ones get
            // "EmpAddressList".
            dataObj.put(
                "busType", //通讯录人员基本信息  6.5.1优化修改功能
                if (versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5_1)) {
                    "HrEpmLinkList"
                } else {
                    // 否则调用以前的临时仓库
                    "EmpAddressList"
                }
            )
            dataObj.put("id", hrId) //查询副职记录入参人员iD
            obj.put("data", dataObj)
            // The payload, e.g. {"data":{"busType":"HrEpmLinkList","id":"123"}}, is URL-encoded as
            // UTF-8, then Base64-encoded and appended as the pushdata parameter.
            val paramsStr = URLEncoder.encode(obj.toString(), "utf-8")
            ModelCardUtils.enterModel(
                this,
                this,
                "",
                "CUSTOMD",
                "&pushdata=${paramsStr.toBase64()}"
            )
            // Returning true marks the menu click as handled.
            true
        }
    }

    internal fun showStaffInfo(staffInfoData: StaffInfoData) {

        val cName = staffInfoData.cName

        // The avatar text is the first character of cName: a name "AB" gives "A", and an empty
        // name gives "".
        var username = ""
        if (cName.isNotEmpty()) {
            username = cName[0].toString()
        }

        binding.personDetailProfile.username = username

        // The photo URL is applied only when non-empty; otherwise the profile view keeps what it
        // already shows.
        if (staffInfoData.photoUrl.isNotEmpty()) {
            binding.personDetailProfile.profileImageUrl = staffInfoData.photoUrl
        }

        val skillTypeFirstName = staffInfoData.skillTypeFirstName
        val skillTypeSecondName = staffInfoData.skillTypeSecondName
        val skillValueFirstName = staffInfoData.skillValueFirstName
        val skillValueSecondName = staffInfoData.skillValueSecondName

        //要设置PhoneClick组件的click事件在setFieldValue之后，否则不起效
        if (staffInfoData.mobile.isEmpty()) {
            binding.personDetailPhone.visibility = View.GONE
        } else {
            binding.personDetailPhone.visibility = View.VISIBLE
            binding.personDetailPhone.fieldValue = staffInfoData.mobile
            binding.personDetailPhone.setValueOnClickListener { showCallOrSmsDialog(it) }
        }

        binding.personDetailName.text = staffInfoData.cName
        binding.personDetailDept.text = staffInfoData.cBooName
        binding.personDetailDeptName.text = staffInfoData.deptName

        if (staffInfoData.email.isNotEmpty()) {
            binding.personDetailEmail.fieldValue = staffInfoData.email
            binding.personDetailEmail.visibility = View.VISIBLE
        } else {
            binding.personDetailEmail.visibility = View.GONE
        }

        // 自定义字段1
        if (skillTypeFirstName.isNotEmpty() && skillValueFirstName.isNotEmpty()) {
            binding.personDetailSkill1.visibility = View.VISIBLE
            binding.personDetailSkill1.fieldTitle = skillTypeFirstName
            binding.personDetailSkill1.fieldValue = skillValueFirstName
        }

        // 自定义字段2
        if (skillTypeSecondName.isNotEmpty() && skillValueSecondName.isNotEmpty()) {
            binding.personDetailSkill2.visibility = View.VISIBLE
            binding.personDetailSkill2.fieldTitle = skillTypeSecondName
            binding.personDetailSkill2.fieldValue = skillValueSecondName
        }

        // 判断是否有多岗
        val dataInfo: List<HrEpmStationInfo> = staffInfoData.dataInfo

        // One row is appended per station, in list order. The index is passed so only the first
        // row carries the section title.
        dataInfo.takeIf { it.isNotEmpty() }?.apply {

            repeat(dataInfo.size) {

                multiPosition(dataInfo[it], it)
            }
        }
    }


    /**
     * 多岗人员新动态绘制多岗布局，并设置属性和样式
     * @param empStation 每一岗的数据源
     * @param pos index
     */
    private fun multiPosition(empStation: HrEpmStationInfo, pos: Int) {
        val fieldView = NGFormFieldTwoLineView(this)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the first row gets the position title, so the following rows read as part of the
        // same group.
        val parentName = if (pos == 0) resources.getString(R.string.person_detail_position) else ""
        fieldView.fieldTitle = parentName
        fieldView.fieldLineSpace = resources.getDimension(R.dimen.spacing_medium)
        fieldView.layoutParams = params
        val buffer = StringBuffer()
        buffer.append(empStation.stationName ?: "")
        val assignTypeName = empStation.assignTypeName
        // The assign type is appended in brackets unless it is null or equals "正职": stationName
        // "A" with assignTypeName "B" gives "A(B)".
        if (!(assignTypeName == null || assignTypeName == "正职")) {
            buffer.append("(")
            buffer.append(empStation.assignTypeName)
            buffer.append(")")
        }
        fieldView.fieldValue = buffer.toString()
        val cbName = empStation.cbName
        val deptName = empStation.deptName
        // The sub-line is set when either cbName or deptName is non-empty, and is shown as
        // cbName/deptName.
        if (!(cbName.isNullOrEmpty() && deptName.isNullOrEmpty())) {
            fieldView.fieldSubValue = "${empStation.cbName}/${empStation.deptName}"
        }
        binding.personDetailFieldLayout.addView(fieldView)
        // 两行展示的情况，延迟划线
        fieldView.postDelayed({
            fieldView.calculateLine()
        }, 100)
    }

    @SuppressLint("ResourceType")
    internal fun showCallOrSmsDialog(view: View) {
        Log.w("1", "showDialog")
        val dialog = NGListDialog(this)

        // The choice indices follow the select_call_or_sms array order: 0 dials and 1 texts. The
        // dialog is dismissed after any choice.
        dialog.setChoiceItems(R.array.select_call_or_sms) { listDialog, _, _, which ->
            when (which) {
                0 -> personCall()
                1 -> personSms()
            }
            listDialog.dismiss()
        }
            .setTitle("请选择")
            .show()
    }

    private fun personCall() {
        val mobile = viewModel.staffInfoData.value?.mobile
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        val intent = Intent(Intent.ACTION_DIAL)
        if ("" != mobile) {
            val data = Uri.parse("tel:$mobile")
            // 设置数据
            intent.data = data
            startActivity(intent)
        } else {
            Toast.makeText(this,"电话号码不存在",Toast.LENGTH_LONG).show()
        }
    }

    private fun personSms() {
        val mobile = viewModel.staffInfoData.value?.mobile

        if ("" != mobile) {
            // The smsto URI with an empty sms_body opens a messaging app addressed to the mobile
            // number.
            val uri: Uri = Uri.parse("smsto:$mobile")
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            intent.putExtra("sms_body", "")
            startActivity(intent)
        } else{
            Toast.makeText(this,"电话号码不存在",Toast.LENGTH_LONG).show()
        }
    }

    private fun sendMessage(view: View) {
        val staffInfoData = viewModel.staffInfoData.value
        // If the staff info has not loaded yet, the user is asked to wait and no chat is opened.
        if (staffInfoData == null) {
            Toast.makeText(this, "请稍后...", Toast.LENGTH_LONG).show()
            return
        }
        val intent = Intent(this, ChatMessageActivity::class.java)
        // The chat screen receives a one-element list built from the loaded staff info.
        intent.putParcelableArrayListExtra(
            "shortContactVoList",
            arrayListOf(ShortContactVo.fromStaffInfoData(staffInfoData))
        )

        startActivity(intent)
    }

    //给网聊发送消息
    private fun sendNetCallMessage(view: View) {
        // There is no null check here; each field falls back to "" so the payload is still built.
        val staffInfoData = viewModel.staffInfoData.value

        val obj = JSONObject()
        obj.put("type", "sendMessage")

        obj.put("userId", staffInfoData?.phId ?: "")
        obj.put("userName", staffInfoData?.cName ?: "")
        obj.put("userNo", staffInfoData?.originalCNo ?: "")
        val body = JSONObject()
        // The user fields are wrapped under "data" with module "MMP", then encoded the same way as
        // the menu payload and opened with "Ext" and "MMP".
        body.putOpt("data", obj);
        body.put("module", "MMP")
        val paramsStr = URLEncoder.encode(body.toString(), "utf-8")
        ModelCardUtils.enterModel(
            this,
            this,
            "Ext",
            "MMP",
            "&pushdata=${paramsStr.toBase64()}"
        )
    }
}
