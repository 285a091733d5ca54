/*
 * Captures both sides of an ID card by saving each photo to a file and sending it to the Baidu OCR
 * SDK, then merges the recognized fields into one JSON object. doConfirmResult writes the bitmap
 * on a pool thread to the front or back file chosen by contentType, then starts recognition. The
 * first call handles the front and flips contentType, so the next call handles the back. initFiles
 * must run first, since saving dereferences the file fields with !!. switchResult tells the UI to
 * move on to the back side, and codeResult carries the final JSON text.
 */
package com.talvoria.nova.ui.idcardocr

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.talvoria.nova.ui.idcardocr.util.CameraThreadPool
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject

/**
 * State spans two capture calls: front fields kept in scanIdCardResult stay there until back
 * recognition adds its own fields.
 */
class CameraViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Receives the merged JSON text after the back side is recognized, or "" when recognition
     * returns null, reports an error or throws.
     */
    val codeResult = MutableLiveData<String>()
    /**
     * Gets "ok" once the front photo has been handled, and "" when writing a photo throws.
     */
    val switchResult = MutableLiveData<String>()
    var outputFile: File? = null
    var outputFileBack: File? = null
    lateinit var scanIdCardResult: JSONObject
    /**
     * Null until the first save; after that it is "IDCardBack", which sends every later save and
     * recognition to the back side.
     */
    private var contentType: String? = null

    /**
     * A null path leaves the matching field unchanged, so an earlier file survives a call that
     * passes null for it.
     */
    fun initFiles(filePath: String?, filePathBack: String?) {
        if (filePath != null) {
            outputFile = File(filePath)
        }
        if (filePathBack != null) {
            outputFileBack = File(filePathBack)
        }
    }

    /**
     * 识别身份证
     */
    private fun recIDCard(idCardSide: String, context: Context) {
        // 身份证识别SDK
        val param = IDCardParams()
        // Any side other than "front" or "back" leaves imageFile unset.
        if ("front" == idCardSide) {
            param.imageFile = outputFile
        } else if ("back" == idCardSide) {
            param.imageFile = outputFileBack
        }
        param.idCardSide = idCardSide
        param.detectDirection = true // 开启方向检测
        param.imageQuality = 100

        // 调用身份证识别接口
        try {
            // The result arrives later through the listener; exceptions thrown while starting the
            // request are caught below, and SDK-reported failures go to onError.
            OCR.getInstance(context)
                .recognizeIDCard(param, object : OnResultListener<IDCardResult?> {
                    override fun onResult(result: IDCardResult?) {
                        if (result != null) {
                            if ("front" == idCardSide) {
                                // 身份证正面识别成功
                                scanIdCardResult = JSONObject()
                                if (result.address != null) {
                                    scanIdCardResult.put(
                                            "address",
                                            result.address.words
                                    )
                                }
                                if (result.birthday != null) {
                                    scanIdCardResult.put(
                                            "birthday",
                                            result.birthday.words
                                    )
                                }
                                if (result.gender != null) {
                                    scanIdCardResult.put("gender", result.gender.words)
                                }
                                if (result.idNumber != null) {
                                    scanIdCardResult.put("idNumber", result.idNumber.words)
                                }
                                if (result.ethnic != null) {
                                    scanIdCardResult.put("ethnic", result.ethnic.words)
                                }
                                if (result.name != null) {
                                    scanIdCardResult.put("name", result.name.words)
                                }
                                // With outputFile null, org.json's put with a null value removes
                                // the key instead of storing null.
                                scanIdCardResult.put(
                                    "frontImage",
                                    if (outputFile == null) null else outputFile!!.absolutePath
                                )
                            } else if ("back" == idCardSide) { // 身份证反面识别成功
                                // Covers a back result arriving before any front result created
                                // the object, so only the back fields are posted.
                                if (!::scanIdCardResult.isInitialized) scanIdCardResult = JSONObject()
                                if (result.signDate != null) {
                                    scanIdCardResult.put(
                                            "signDate",
                                            result.signDate.words
                                    )
                                }
                                if (result.expiryDate != null) {
                                    scanIdCardResult.put(
                                            "expiryDate",
                                            result.expiryDate.words
                                    )
                                }
                                if (result.issueAuthority != null) {
                                    scanIdCardResult.put(
                                            "issueAuthority",
                                            result.issueAuthority.words
                                    )
                                }
                                scanIdCardResult.put(
                                    "backImage",
                                    if (outputFileBack == null) null else outputFileBack!!.absolutePath
                                )
                                // Only the back branch posts, so a front-only scan never produces
                                // a codeResult value.
                                codeResult.postValue(scanIdCardResult.toString())
                            }
                        } else {
                            // A null result is reported the same way as an SDK error, as an empty
                            // string.
                            codeResult.postValue("")
                        }
                    }

                    override fun onError(error: OCRError) {
                        codeResult.postValue("")
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            codeResult.postValue("")
        }
    }

    /**
     * 保存照片
     */
    fun doConfirmResult(bitmap: Bitmap, context: Context) {
        // Runs off the calling thread, which is why every result is delivered with postValue.
        CameraThreadPool.execute(Runnable {
            var out: FileOutputStream? = null
            try {
                out = if ("IDCardBack" == contentType) {
                    FileOutputStream(outputFileBack!!)
                } else {
                    FileOutputStream(outputFile!!)
                }
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    out
                )
                out.close()
            } catch (e: java.lang.Exception) {
                // An empty switchResult signals that the photo could not be written.
                switchResult.postValue("")
            }
            // Example: the first call has contentType null, so it recognizes "front", sets
            // "IDCardBack" and posts "ok". The second call writes outputFileBack and recognizes
            // "back".
            if ("IDCardBack" != contentType) {
                recIDCard("front", context)
                contentType = "IDCardBack"
                switchResult.postValue("ok")
                return@Runnable
            } else {
                recIDCard("back", context)
                return@Runnable
            }
        })
    }

}
