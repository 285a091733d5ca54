/*
 * Base activity that makes the status bar fully transparent and subscribes itself to the shared
 * NGEventBus in onCreate, then unsubscribes in onDestroy. While registered, string events can show
 * or hide the lazy loading dialog or finish the activity. It passes activity results on to every
 * attached fragment and ignores orientation requests except from two screen types. It can also pin
 * a floating button above a given view; tapping that button opens the AI chat screen.
 */
package com.talvoria.nova.base

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.google.common.eventbus.Subscribe
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.talvoria.nova.R
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.ui.chat.ai.ChatAiActivity
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.hikmonitor.HikMonitorActivity
import com.talvoria.nova.utils.NGEventBus
import com.talvoria.nova.utils.StatusBarUtil
import com.talvoria.nova.utils.dp2px
import com.talvoria.nova.webview.X5WebViewActivity

/**
 * <pre>
 *      desc   : Base 基类
 * </pre>
 */
open class NGBaseActivity : AppCompatActivity() {

	private var isShowAiHalf = true

	//进度条弹窗
	val loading by lazy {
		// Built on first access, so the first show or hide call creates the dialog.
		NGLoadingDialog(this)
			.setMessage("请稍后...")
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		//设置状态栏透明全屏显示
		StatusBarUtil.setStatusBarFullTransparent(this)
		//注册事件订阅者
		NGEventBus.getInstance().register(this)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Passes the result to every attached fragment, so fragments also see results that arrive
		// at the activity.
		val fragments = supportFragmentManager.fragments
		if (fragments.isNotEmpty()) {
			for (fragment in fragments) {
				fragment.onActivityResult(requestCode, resultCode, data)
			}
		}
	}

	/**
	 * 固定屏幕方向, 不能手机转动就横屏
	 */
	override fun setRequestedOrientation(requestedOrientation: Int) {
		// Only these two activities may change orientation; the request is dropped for every other
		// subclass.
		if (this is HikMonitorActivity || this is X5WebViewActivity) {
			super.setRequestedOrientation(requestedOrientation)
		}
	}

	//接收NGMessage订阅事件
	@Subscribe
	fun dealWithEvent(message: NGMessage<String>) {
		// The bus may deliver on a background thread, so dialog and finish calls are posted to the
		// UI thread; other messages are ignored.
		runOnUiThread {
			when (message.message) {
				"hidden_progress" -> {
					hiddenProgressBar()
				}
				"show_progress" -> {
					showProgressBar()
				}
				"finish_activity" -> {
					finish()
				}
			}
		}
	}

	/**添加悬浮Home按钮
	 *
	 * @param aboveBottomView aboveBottomView之上
	 * @param offset 偏移量，当offset设置为0时，悬浮球盖住aboveBottomView
	 */
	fun addFloatAiButton(aboveBottomView: View, offset: Int = -1) {
		val viewTreeObserver = aboveBottomView.viewTreeObserver
		// Runs in the pre-draw pass, so aboveBottomView.height is already measured when the float
		// is placed; returning true lets the draw go on.
		viewTreeObserver.addOnPreDrawListener {
			EasyFloat.with(this)
				.setLayout(R.layout.activiy_float_item) {
					val imageButton = it.findViewById<ImageButton>(R.id.float_button)
					imageButton.setOnClickListener {
						startActivity(Intent(this, ChatAiActivity::class.java))
						isShowAiHalf = !isShowAiHalf
					}
					// Slides the button in from 76 dp to the right of its resting place.
					showAllButton(it)
				}
				.setTag(this.toString())
				.setShowPattern(ShowPattern.CURRENT_ACTIVITY)
				.setGravity(
					Gravity.END or Gravity.BOTTOM,
					0,
					if (offset == -1) {
						-aboveBottomView.height
					} else {
						// With the default -1, the y offset is minus the view's height, so a 150
						// px bar lifts the button 150 px; any other offset gives 0, which covers
						// the view.
						0
					}
				)//与底部在同一高度
				.setTag("home")
				.show()
			true
		}
	}

	/**
	 * Unregisters before super, so no bus event reaches the activity while it is being destroyed.
	 */
	override fun onDestroy() {
		//解除注册事件订阅者
		NGEventBus.getInstance().unregister(this)
		super.onDestroy()
	}

	private fun showAllButton(imageView: View) {
		// Animates translationX from 76 dp (in px) down to 0 over 500 ms; the Int value becomes a
		// Float through its string form.
		val animatior = ValueAnimator.ofInt(dp2px(this, 76F), 0)
		animatior.duration = 500
		animatior.addUpdateListener {
			imageView.translationX = it.animatedValue.toString().toFloat()
		}
		animatior.start()
	}

	/**
	 * Same slide, but it stops 43 dp right of the resting place instead of at 0.
	 */
	private fun showHalfButton(imageView: View) {
		val animatior = ValueAnimator.ofInt(
			dp2px(this, 76F),
			dp2px(this, 43F),
		)
		animatior.duration = 500
		animatior.addUpdateListener {
			imageView.translationX = it.animatedValue.toString().toFloat()
		}
		animatior.start()
	}
}
