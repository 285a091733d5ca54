/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, vendor Msc.jar): the recogniser and synthesiser
 * the app calls. No speech engine is bundled: listening reports "no engine" through onError, speaking completes at once.
 */
package com.iflytek.cloud

import android.content.Context
import android.os.Bundle

object SpeechUtility {
    @JvmStatic
    fun createUtility(context: Context, params: String): SpeechUtility = this
}

interface InitListener {
    fun onInit(code: Int)
}

class RecognizerResult(val resultString: String)

class SpeechError(val errorCode: Int, message: String) : Exception(message)

interface RecognizerListener {
    fun onBeginOfSpeech()
    fun onEndOfSpeech()
    fun onResult(result: RecognizerResult?, isLast: Boolean)
    fun onError(error: SpeechError?)
    fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?)
    fun onVolumeChanged(volume: Int, data: ByteArray?)
}

interface SynthesizerListener {
    fun onSpeakBegin()
    fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?)
    fun onSpeakPaused()
    fun onSpeakResumed()
    fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int)
    fun onCompleted(error: SpeechError?)
    fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?)
}

/** 无语音引擎 */
const val ERROR_ENGINE_INIT_FAIL = 21001

class SpeechRecognizer private constructor() {
    fun setParameter(key: String, value: String?): Boolean = true
    fun startListening(listener: RecognizerListener): Int {
        listener.onError(SpeechError(ERROR_ENGINE_INIT_FAIL, "no speech engine"))
        return ERROR_ENGINE_INIT_FAIL
    }
    fun cancel() {}

    companion object {
        /**
         * onInit always gets the failure code here, never 0, the success code MSC passes once its
         * engine is ready.
         */
        @JvmStatic
        fun createRecognizer(context: Context, listener: InitListener?) =
            SpeechRecognizer().also { listener?.onInit(ERROR_ENGINE_INIT_FAIL) }
    }
}

class SpeechSynthesizer private constructor() {
    fun setParameter(key: String, value: String?): Boolean = true
    fun startSpeaking(text: String, listener: SynthesizerListener): Int {
        // onCompleted carries an error with no onSpeakBegin first, whereas MSC passes null after
        // the text is spoken.
        listener.onCompleted(SpeechError(ERROR_ENGINE_INIT_FAIL, "no speech engine"))
        return ERROR_ENGINE_INIT_FAIL
    }
    fun stopSpeaking() {}

    companion object {
        @JvmStatic
        fun createSynthesizer(context: Context, listener: InitListener?) =
            SpeechSynthesizer().also { listener?.onInit(ERROR_ENGINE_INIT_FAIL) }
    }
}
