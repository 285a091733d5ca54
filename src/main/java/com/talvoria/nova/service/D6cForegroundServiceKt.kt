/*
 * Event-bus message name that makes D6cForegroundService stop itself.
 */
package com.talvoria.nova.service

const val NOTICE_SETTING = "noticeSetting"
