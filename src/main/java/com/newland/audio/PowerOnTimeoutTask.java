/*
 * Timer job that reports a power-on failure with code -2 through the reader's response handler.
 */
package com.newland.audio;

import java.util.TimerTask;

class PowerOnTimeoutTask extends TimerTask {
	final SwiperCardReader reader;

	PowerOnTimeoutTask(SwiperCardReader reader) {
		this.reader = reader;
	}

	@Override
	public void run() {
		this.reader.handler
				.onError(new PlayStatus(-2, "上电响应失败"));
	}
}
