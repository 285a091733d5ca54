/*
 * Stand-in for CoroutineAutoDispose (com.github.satoshun.coroutine.autodispose.view): a View's coroutine scope,
 * on the main thread, cancelled when the view is detached from its window.
 */
package com.github.satoshun.coroutine.autodispose.view

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

val View.autoDisposeScope: CoroutineScope
    get() {
        val scope = MainScope()
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                scope.cancel()
            }
        })
        return scope
    }
