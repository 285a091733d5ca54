/*
 * Pairs each recognizer event with the action string passed to listeners, and turns such a string
 * back into its constant.
 */
package com.talvoria.nova.msc

enum class RecognizerAction(val action: String) {
    BeginOfSpeech("RecognizerOnBeginOfSpeech"),
    EndOfSpeech("RecognizerOnEndOfSpeech"),
    OnResult("RecognizerOnResult"),
    OnError("RecognizerOnError");

    companion object {
        /**
         * Any string other than the first three action names, including OnError's own, resolves to
         * OnError.
         */
        fun parse(action: String): RecognizerAction {
            return when (action) {
                BeginOfSpeech.action -> BeginOfSpeech
                EndOfSpeech.action -> EndOfSpeech
                OnResult.action -> OnResult
                else -> OnError
            }
        }
    }
}
