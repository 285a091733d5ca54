/*
 * Wraps the iFlytek speech SDK behind one shared instance. initSpeech must run first, because the
 * recognizer and synthesizer are lateinit and every public method other than the callback setters
 * uses one of them. Recognizer events pass through recognizerListener to audioCallback as
 * RecognizerAction names with content. Synthesis events go to speechCallback under fixed OnSpeak
 * names. Both callbacks are nullable and set on their own, so events raised before one is
 * registered are dropped.
 */
package com.talvoria.nova.msc

import android.content.Context
import android.os.Bundle
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.SynthesizerListener
import com.iflytek.cloud.util.ResourceUtil
import com.talvoria.app.shared.dao.platform.NGLog
import org.json.JSONException
import org.json.JSONObject

class XufeiSpeechController {
    private val TAG = XufeiSpeechController::class.java.name

    companion object {
        /**
         * Used both in the utility init string and in the asset path that getResource builds.
         */
        private const val XF_APP_ID = "YOUR_XF_APP_ID"

        /**
         * Created under a lock on first access, so concurrent first callers share one controller.
         */
        val instance: XufeiSpeechController by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { XufeiSpeechController() }
    }

    private lateinit var mIat: SpeechRecognizer
    private lateinit var mSpeech: SpeechSynthesizer

    fun initSpeech(context: Context) {
        //create utility speech
        SpeechUtility.createUtility(context, "appid=$XF_APP_ID")
        mIat = SpeechRecognizer.createRecognizer(context, object : InitListener {
            override fun onInit(nInit: Int) {
                log("SpeechRecognizer nInit=$nInit")
            }
        })
        // Clearing grammar and subject leaves plain dictation on the cloud engine, with results
        // returned as JSON strings.
        mIat.setParameter("cloud_grammar", null)
        mIat.setParameter("subject", null)
        mIat.setParameter("result_type", "json")
        mIat.setParameter("engine_type", "cloud")
        mIat.setParameter("language", "zh_cn")
        mIat.setParameter("accent", "mandarin")

        // Silence limits are in milliseconds: 4000 before speech begins and 1000 after it ends.
        mIat.setParameter("vad_bos", "4000")
        mIat.setParameter("vad_eos", "1000")
        mIat.setParameter("asr_ptt", "1")

        mSpeech = SpeechSynthesizer.createSynthesizer(context, object : InitListener {
            override fun onInit(nInit: Int) {
                log("SpeechSynthesizer nInit=$nInit")
            }
        })
    }

    fun startRecognizer() {
        // Every session reuses the same listener, so events reach whichever audioCallback is set
        // at that moment.
        mIat.startListening(recognizerListener)
    }

    fun stopRecognizer() {
        mIat.cancel()
    }

    fun cancelSpeech() {
        mSpeech.stopSpeaking()
    }

    @Throws(JSONException::class)
    fun setSpeechParams(jsonObject: JSONObject) {
        // Values are read with getString. A lookup that throws stops the loop, and the keys set
        // before it stay applied.
        jsonObject.keys().forEach {
            mSpeech.setParameter(it, jsonObject.getString(it))
        }
    }

    fun speech(content: String) {
        // A new listener is made for each call. Buffer and speaking progress are only logged, and
        // the other events are forwarded with empty content.
        mSpeech.startSpeaking(content, object : SynthesizerListener {
            override fun onSpeakBegin() {
                log("onSpeakBegin")
                speechCallback?.invoke("OnSpeakBegin", "")
            }

            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
                log("onBufferProgress")
            }

            override fun onSpeakPaused() {
                log("onSpeakPaused")
                speechCallback?.invoke("OnSpeakPaused", "")
            }

            override fun onSpeakResumed() {
                speechCallback?.invoke("OnSpeakResumed", "")
            }

            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
                log("onSpeakProgress")
            }

            // Sent whether error is null or not, and the error itself is not forwarded.
            override fun onCompleted(error: SpeechError?) {
                log("onCompleted")
                speechCallback?.invoke("OnSpeakCompleted", "")
            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            }
        })
    }

    private fun log(content: String) {
        NGLog.debug("XufeiController", content)
    }

    private val recognizerListener = object : RecognizerListener {
        override fun onBeginOfSpeech() {
            audioCallback?.invoke(RecognizerAction.BeginOfSpeech.action, "")
        }

        override fun onEndOfSpeech() {
            audioCallback?.invoke(RecognizerAction.EndOfSpeech.action, "")
        }

        override fun onResult(result: RecognizerResult?, isLast: Boolean) {
            // Each chunk is forwarded without isLast, and a null result gives empty content.
            audioCallback?.invoke(RecognizerAction.OnResult.action, result?.resultString ?: "")
        }

        override fun onError(error: SpeechError?) {
            // A message M with code 5 gives "M errorCode=5", and a null error gives "null
            // errorCode=null".
            audioCallback?.invoke(RecognizerAction.OnError.action, "${error?.message} errorCode=${error?.errorCode}")
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }

        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
        }
    }

    private fun getResource(context: Context): String {
        val resPath = ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "ivw/$XF_APP_ID.jet")
        log("resPath: $resPath")
        return resPath
    }

    private var audioCallback: ((action: String, content: String) -> Unit)? = null
    private var speechCallback: ((action: String, content: String) -> Unit)? = null

    /**
     * Only assigns the field and replaces any earlier recognizer callback.
     */
    suspend fun callbackContent(callback: (action: String, content: String) -> Unit) {
        audioCallback = callback
    }

    fun speechCallback(callback: (action: String, content: String) -> Unit) {
        speechCallback = callback
    }
}
