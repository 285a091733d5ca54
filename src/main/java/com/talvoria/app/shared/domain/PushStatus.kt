/*
 * Two-state push setting, and each constant carries its lowercase string.
 */
package com.talvoria.app.shared.domain

enum class PushStatus(  val status:String) {
    ON("on"),
    OFF("off"),
}
