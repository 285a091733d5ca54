/*
 * Animates changes to a view's size and visibility. The three size methods build a ValueAnimator
 * over integer pixel values and write each frame's value into the view's layout params. Each one
 * starts its animator at once and returns it, so callers can cancel it or add listeners.
 * animateViewWithTransition instead lets an AutoTransition on the parent animate a visibility
 * switch.
 */
package com.talvoria.nova.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

object AnimatorUtil {
    /**
     * Runs for 500 ms from initialHeight to targetHeight; the requestLayout after each height
     * write is what makes the new height show on screen.
     */
    fun expandView(view: View, initialHeight: Int, targetHeight: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(initialHeight, targetHeight)
        animator.duration = 500
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            view.layoutParams.height = value
            view.requestLayout()
        }
        animator.start()
        return animator
    }

    /**
     * 展开或收起指定的 View。
     *
     * @param view 需要展开或收起的 View 对象。
     * @param targetHeight 要展开的目标高度，默认为 0。
     * @return 返回一个 ValueAnimator，用于控制展开或收起的动画效果。
     */
    fun toggleExpandVerticalView(view: View, targetHeight: Int = 0): ValueAnimator {
        // The direction comes from the current laid-out height: a view at height 0 with
        // targetHeight 300 grows from 0 to 300, and a view at any other height shrinks from 300 to
        // 0, whatever its actual height.
        val valueAnimator = if (view.height == 0) {
            ValueAnimator.ofInt(0, targetHeight)
        } else {
            ValueAnimator.ofInt(targetHeight, 0)
        }
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            // Assigning layoutParams back, rather than only changing the existing object, makes
            // the view lay out again with the new height.
            view.layoutParams = view.layoutParams.apply {
                height = value
            }
        }

        valueAnimator.start()
        return valueAnimator
    }

    fun toggleExpandHorizontalView(view: View, targetWidth: Int = 0): ValueAnimator {
        // Follows the same rule as the vertical toggle, but keyed on the current width.
        val valueAnimator = if (view.width == 0) {
            ValueAnimator.ofInt(0, targetWidth)
        } else {
            ValueAnimator.ofInt(targetWidth, 0)
        }
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            view.layoutParams = view.layoutParams.apply {
                width = value
            }
        }

        valueAnimator.start()
        return valueAnimator
    }


    fun animateViewWithTransition(view: View, visible: Boolean, duration: Long = 300) {
        val transition = AutoTransition().apply {
            this.duration = duration
            addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    if (!visible) {
                        view.visibility = View.GONE
                    }
                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
                override fun onTransitionStart(transition: Transition) {}
            })
        }
        // beginDelayedTransition records the parent's current state before the visibility change
        // below, so that change is animated; the parent must be a ViewGroup for this cast to
        // succeed.
        TransitionManager.beginDelayedTransition(view.parent as ViewGroup, transition)
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
