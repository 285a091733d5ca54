/*
 * Reads an identity card over NFC through a HolyReader and reports each outcome as a
 * StatusOr<ScanIDCardResponse> to one stored callback. Callers run init to create the reader, then
 * setCallback and startRead. The host must pass NFC intents to newIntent, which reads only while
 * reading is on and the action is ACTION_TECH_DISCOVERED. The listener turns a successful IdCard
 * into a response through parse and failures into StatusOr.Error. stopRead cancels a read in
 * progress, and close destroys the reader, after which newIntent returns at once until init runs
 * again.
 */
package com.talvoria.nova.idcardreader

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.provider.Settings
import com.drarito.IdReader.HolyConstant
import com.drarito.IdReader.HolyReader
import com.drarito.IdReader.OnReadCardListener
import com.drarito.IdReader.domain.IdCard
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.jsplugin.scanidcard.ScanIDCardResponse
import com.talvoria.nova.base.TAG
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.saveTempImageFile
import java.util.UUID

/**
 * @features 身份证读卡器（NFC），通过内置的 com.drarito.IdReader（HolyReader + 解码服务器）读卡
 */
class YfIDcardReader : IdCardReaderInterface {
    lateinit var context: Context
    private var holyReader: HolyReader? = null
    private var callback: (StatusOr<ScanIDCardResponse>) -> Unit = {}
    /**
     * Gate checked by newIntent: set by startRead, cleared by stopRead, by close, and after a
     * successful read in one-time mode.
     */
    private var isReading = false
    /**
     * When true, the first successful read clears isReading, so later cards are ignored until
     * startRead is called again; when false, every tapped card is read.
     */
    private var isOneTimeRead = true

    companion object {
        val INSTANCE: YfIDcardReader by lazy {
            YfIDcardReader()
        }
    }

    @SuppressLint("HardwareIds")
    override fun init(context: Context) {
        this.context = context
        holyReader = HolyReader(context, HolyConstant.defaultServerIp, HolyConstant.defaultServerPort).apply {
            // The device info is the secure ANDROID_ID, or "nova" when that lookup returns null.
            SetDeviceInfo(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "nova")
        }
    }

    override fun setCallback(callback: (StatusOr<ScanIDCardResponse>) -> Unit) {
        this.callback = callback
    }

    /**
     * 开启读卡：等待 NFC 贴卡（newIntent 收到 TECH_DISCOVERED 后读卡）
     */
    override fun startRead(isOneTimeRead: Boolean) {
        this.isOneTimeRead = isOneTimeRead
        isReading = true
        // getDefaultAdapter returns null on devices without NFC; that case is reported through the
        // callback while isReading stays true.
        if (NfcAdapter.getDefaultAdapter(context) == null) {
            callback(StatusOr.Error("设备不支持NFC"))
        }
    }

    override fun stopRead() {
        isReading = false
        holyReader?.cancelRead()
    }

    override fun close(context: Context) {
        isReading = false
        holyReader?.destory()
        holyReader = null
    }

    override fun newIntent(intent: Intent) {
        val reader = holyReader ?: return
        if (!isReading || NfcAdapter.ACTION_TECH_DISCOVERED != intent.action) return
        try {
            // A fresh random UUID string is passed on every read, and the result arrives later
            // through listener, not as a return value.
            reader.nfcReadCard(UUID.randomUUID().toString(), intent, listener)
        } catch (e: Exception) {
            NGLog.debug(TAG, "nfcReadCard: ${e.message}")
            callback(StatusOr.Error(e.message ?: "读卡失败"))
        }
    }

    private val listener = object : OnReadCardListener {
        override fun onFinish(resultCode: Int, idCard: IdCard?) {
            if (resultCode != HolyReader.RESULT_SUCCESS || idCard == null) {
                callback(StatusOr.Error(idCard?.errMsg ?: "读卡失败($resultCode)"))
                return
            }
            // The gate is cleared before the callback runs, so in one-time mode a card tapped
            // during the callback is already ignored.
            if (isOneTimeRead) isReading = false
            callback(StatusOr.Success(parse(idCard)))
        }

        override fun onFinish(resultCode: Int, data: String?) {
            // The string variant only reports failures: success and RESULT_LOG_MSG codes are
            // ignored, so log text never reaches the callback.
            if (resultCode != HolyReader.RESULT_SUCCESS && resultCode != HolyReader.RESULT_LOG_MSG) {
                callback(StatusOr.Error(data ?: "读卡失败($resultCode)"))
            }
        }
    }

    fun parse(idCard: IdCard): ScanIDCardResponse {
        // A portrait, when present, is saved as a temp image file and its absolute path kept; a
        // null portrait gives an empty path.
        val imgPath = idCard.portrait?.let { GetRealPath.getFileAbsolutePath(context, saveTempImageFile(context, it)) } ?: ""
        // Null fields become empty strings. Address and authority are trimmed, the birthday loses
        // its 年, 月 and 日 characters, the two dates lose their dots, and an empty expiry date falls
        // back to a fixed literal.
        return ScanIDCardResponse(
            address = idCard.address.orEmpty().trim(),
            birthday = idCard.birthday.orEmpty().replace("年", "").replace("月", "").replace("日", ""),
            ethnic = idCard.ethnic.orEmpty(),
            expiryDate = idCard.expiryDate.orEmpty().replace(".", "").ifEmpty { "99991231" },
            gender = idCard.gender.orEmpty(),
            idNumber = idCard.number.orEmpty(),
            issueAuthority = idCard.issuing.orEmpty().trim(),
            name = idCard.name.orEmpty(),
            signDate = idCard.issuingDate.orEmpty().replace(".", ""),
            headimgPath = imgPath
        )
    }
}
