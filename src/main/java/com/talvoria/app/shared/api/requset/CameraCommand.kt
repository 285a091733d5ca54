/*
 * Lists ten camera commands as string constants, each equal to its own name: eight directions and
 * two zoom steps.
 */
package com.talvoria.app.shared.api.requset

object CameraCommand {
    const val LEFT_UP = "LEFT_UP"
    const val UP = "UP"
    const val RIGHT_UP = "RIGHT_UP"
    const val LEFT = "LEFT"
    const val RIGHT = "RIGHT"
    const val LEFT_DOWN = "LEFT_DOWN"
    const val DOWN = "DOWN"
    const val RIGHT_DOWN = "RIGHT_DOWN"
    const val ZOOM_IN = "ZOOM_IN"
    const val ZOOM_OUT = "ZOOM_OUT"
}
