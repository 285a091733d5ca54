/*
 * Drives a serial-port ID card reader. init powers the module through two GPIO lines, loads a
 * success sound and builds the reader on the serial device. startRead then polls for cards on an
 * IO coroutine, turns each card into a ScanIDCardResponse through parse, and passes it to the
 * function set by setCallback. isLoopReading is the shared flag: startRead sets it, and stopRead
 * and close clear it to end the loop. close also destroys the reader and drives the GPIO lines
 * low. Because context and callback are lateinit, init and setCallback must run before a card is
 * read.
 */
package com.talvoria.nova.idcardreader

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.widget.Toast
import android.zyapi.CommonApi

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.jsplugin.scanidcard.ScanIDCardResponse
import com.talvoria.nova.R
import com.talvoria.nova.base.TAG
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.saveTempImageFile
import com.quanetia.android.IDReader.IDPhotoHelper
import com.quanetia.android.IDReader.WLTService
import com.quanetia.android.biometric.core.device.TransportType
import com.quanetia.android.biometric.module.idcard.IDCardReader
import com.quanetia.android.biometric.module.idcard.IDCardReaderFactory
import com.quanetia.android.biometric.module.idcard.meta.IDCardInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @features 身份证读卡器（串口）
 */
class QsIdcardReader: IdCardReaderInterface {
    lateinit var context: Context
	private var idCardReader: IDCardReader? = null
	private val serialName = "/dev/ttyS1"//串口号
    private lateinit var callback: (StatusOr<ScanIDCardResponse>) -> Unit
	/**
	 * Checked at the top of each polling round, so clearing it ends the loop only after the
	 * current round.
	 */
	private var isLoopReading = true
	lateinit var mediaPlayer: MediaPlayer
	private val coroutineScope = CoroutineScope(Dispatchers.IO)

    companion object {
        // Built on first access; the default lazy mode makes that creation synchronized.
        val INSTANCE: QsIdcardReader by lazy {
            QsIdcardReader()
        }
    }

    override fun init(context: Context) {
		openGPIO(context)
        this.context = context
        mediaPlayer = MediaPlayer.create(context, R.raw.face_good)
        val map = hashMapOf<String, Any>(
            "param.key.serialname" to serialName,
            "param.key.baudrate" to 115200
        )

        idCardReader = IDCardReaderFactory.createIDCardReader(context, TransportType.SERIALPORT, map)
    }

    fun parse(idCard: IDCardInfo): ScanIDCardResponse {
        // For example, "2015.03.01-2035.03.01" gives startTime "20150301" and endTime "20350301".
        // If the second part contains 长期, endTime stays "99991231". If the string does not split
        // into exactly two parts, startTime stays empty.
        val dates = idCard.validityTime.split("-")
        var startTime = ""
        var endTime = "99991231"

        if (dates.size == 2) {
            startTime = dates[0].replace(".", "")
            if (!dates[1].contains("长期")) {
                endTime = dates[1].replace(".", "")
            }
        }

        var imgPath = ""

        // The photo is saved only when photo data is present and wlt2Bmp returns 1; otherwise
        // headimgPath is an empty string.
        if (idCard.photolength > 0) {
            val imageBuffer = ByteArray(WLTService.imgLength)
            val result = WLTService.wlt2Bmp(idCard.photo, imageBuffer)
            if (1 == result) {
                val bitmap = IDPhotoHelper.Bgr2Bitmap(imageBuffer)
                val file = saveTempImageFile(context, bitmap)
                imgPath = GetRealPath.getFileAbsolutePath(context, file)
            }
        }

        // The birthday has its 年, 月 and 日 markers removed, so "1990年01月02日" becomes "19900102".
        var scanIDCardResponse = ScanIDCardResponse(
            address = idCard.address.trim(),
            birthday = idCard.birth.replace("年", "").replace("月", "").replace("日", ""),
            ethnic = idCard.nation,
            expiryDate = endTime,
            gender = idCard.sex,
            idNumber =  idCard.id,
            issueAuthority = idCard.depart.trim(),
            name = idCard.name,
            signDate = startTime,
            headimgPath = imgPath
        )
        return scanIDCardResponse
    }

    override fun startRead(isOneTimeRead: Boolean) {
        isLoopReading = true
        coroutineScope.launch {
            // If init never ran, or close has nulled the reader, the coroutine ends without
            // reading.
            val reader = idCardReader ?: return@launch
            reader.open(0)

            while (isLoopReading) {
                NGLog.debug(this@QsIdcardReader.TAG, "IdCard reading")
                try {
                    // A card must be found, selected and read in that order; a false result at any
                    // step falls through to the 300 ms wait.
                    if (reader.findCard(0)) {
                        if (reader.selectCard(0)) {
                            val type = reader.readCardEx(0, 0)
                            if (type == 1 || type == 3) {
                                val idCard = reader.lastIDCardInfo
                                val scanIDCardResponse = parse(idCard)
                                val result = StatusOr.Success(scanIDCardResponse)
                                // The callback runs on the IO thread, while the sound is played on
                                // the main thread.
                                callback.invoke(result)

                                withContext(Dispatchers.Main) {
                                    mediaPlayer.start()
                                }

                                // continue skips the wait. After a one-time read the cleared flag
                                // ends the loop at its next check.
                                if (isOneTimeRead) {
                                    isLoopReading = false
                                }
                                // 读卡成功后直接进入下一轮，不等待
                                continue
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 读卡出错时等待后重试
                }

                // Also reached after an exception, so read errors are retried every 300 ms.
                delay(300);
            }
        }
    }

	fun openGPIO(context: Context){
		val api = CommonApi()
		// 通过 GPIO 25、27 初始化身份证模块
		api.setGpioMode(25, 0)
		api.setGpioDir(25, 1)
		api.setGpioOut(25, 1)
		api.setGpioMode(27, 0)
		api.setGpioDir(27, 1)
		// Only pin 27's result decides whether the failure toast is shown.
		val ret27 = api.setGpioOut(27, 1)
		// Kept so that closeGPIO can drive the same pins low.
		mCommonApi = api
		if (ret27 != 0) {
			Toast.makeText(context, "身份证模块初始化失败", Toast.LENGTH_SHORT).show()
		}
	}

	fun closeGPIO(){
		// 将 GPIO 25、27 输出置低
		mCommonApi!!.setGpioMode(25, 0)
		mCommonApi!!.setGpioDir(25, 1)
		mCommonApi!!.setGpioOut(25, 0)
		mCommonApi!!.setGpioMode(27, 0)
		mCommonApi!!.setGpioDir(27, 1)
		mCommonApi!!.setGpioOut(27, 0)
	}

	var mCommonApi: CommonApi? = null

    override fun stopRead() {
		isLoopReading = false
    }

    override fun newIntent(intent: Intent) {

    }

    override fun close(context: Context) {
		// The flag is cleared first, so the polling loop stops at its next check once the reader
		// is destroyed.
		isLoopReading = false
		idCardReader?.let {
			IDCardReaderFactory.destroy(it)
		}
		idCardReader = null
        closeGPIO()
    }

    override fun setCallback(callback: (StatusOr<ScanIDCardResponse>) -> Unit) {
        this.callback = callback
    }
}
