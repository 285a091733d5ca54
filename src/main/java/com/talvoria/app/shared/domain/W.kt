/*
 * Two serializable classes that decode a word entry and its candidates, with each candidate's text
 * held in w.
 */
package com.talvoria.app.shared.domain

import kotlinx.serialization.Serializable

/**
 * 语音听写结果中的一个词：cw 为候选词列表
 */
@Serializable
data class W(val cw: List<Cw>)

@Serializable
data class Cw(val w: String)
