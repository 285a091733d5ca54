/*
 * Declares the three user actions a face recognition screen forwards.
 */
package com.talvoria.nova.ui.faceRecognition.interfaces

interface Presenter {
    /**
     * 返回
     */
    fun clickBack()

    /**
     * 声音按钮
     */
    fun clickSound()

    /**
     * 切换摄像头
     */
    fun switchCamera()
}
