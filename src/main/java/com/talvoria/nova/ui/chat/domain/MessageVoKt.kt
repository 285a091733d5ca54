/*
 * Defines the distinct integer view-type codes, 0x01 to 0x0C, that MessageVo.type returns, with
 * SUBJECT serving both directions.
 */
@file:JvmName("MessageVoKt")

package com.talvoria.nova.ui.chat.domain

const val SEND_TEXT_MESSAGE = 0x01
const val RECEIVED_TEXT_MESSAGE = 0x02
const val SEND_IMAGE_MESSAGE = 0x03
const val RECEIVED_IMAGE_MESSAGE = 0x04
const val SEND_VOICE_MESSAGE = 0x05
const val RECEIVED_VOICE_MESSAGE = 0x06
const val SEND_FILE_MESSAGE = 0x07
const val RECEIVED_FILE_MESSAGE = 0x08
const val SUBJECT = 0x09
const val SEND_VIDEO_MESSAGE = 0x0A
const val RECEIVE_VIDEO_MESSAGE = 0x0B
const val RECEIVE_AI_FILE_MESSAGE = 0x0C
