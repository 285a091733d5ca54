// Part of the bundled Newland audio swiper library absent from the first commit, written from its callers: only the members they call.
package com.newland.audio;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/** 定时动作：1 上电超时重试，3 分包超时，5 重发命令；delay 为 -1 时取消 */
final class HeadsetScheduler {
	private final ResponseHandler handler;
	private Handler timer;

	HeadsetScheduler(ResponseHandler handler) { this.handler = handler; }

	static boolean isHeadsetPlugged(Intent intent) {
		return intent.getIntExtra("state", 0) == 1;
	}

	void start() {
		if (timer == null)
			timer = new Handler(Looper.getMainLooper());
	}

	void stop() {
		if (timer != null)
			timer.removeCallbacksAndMessages(null);
	}

	void schedule(final int action, long delay) {
		if (timer == null)
			return;
		timer.removeCallbacksAndMessages(action);
		if (delay < 0)
			return;
		timer.postAtTime(new Runnable() {
			public void run() {
				if (action == 1) handler.onRetry();
				else if (action == 3) handler.resetPacketState();
				else if (action == 5) handler.resendCommand();
			}
		}, action, android.os.SystemClock.uptimeMillis() + delay);
	}
}
