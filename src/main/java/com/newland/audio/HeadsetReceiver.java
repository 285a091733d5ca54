/*
 * Turns system headset broadcasts into reader callbacks: media-button intents are aborted so later
 * receivers never see them, and plug changes reach the response handler as cancel or
 * swipe-detected events.
 */
package com.newland.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetReceiver extends BroadcastReceiver {
	final SwiperCardReader reader;

	HeadsetReceiver(SwiperCardReader reader) {
		this.reader = reader;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 拦截媒体按键广播，不再继续传播
		if (intent.getAction().equalsIgnoreCase("android.intent.action.MEDIA_BUTTON"))
			abortBroadcast();
		if (intent.getAction().equalsIgnoreCase(
				"android.intent.action.HEADSET_PLUG")) {
			boolean headsetPlugged = HeadsetScheduler.isHeadsetPlugged(intent);
			// Comparing with the stored flag first drops repeated broadcasts of an unchanged plug
			// state.
			if ((reader.headsetInserted) && (!headsetPlugged))//耳机插入状态且本次广播为拨出，回调设备被拔出
			{
				reader.headsetInserted = false;
				reader.handler.onCancel();
			} else if ((!reader.headsetInserted) && (headsetPlugged)) {//耳机未插入且本次广播为插入，回调设备插入
				reader.headsetInserted = true;
				reader.handler.onSwipeDetected();
			}
		}
	}
}
