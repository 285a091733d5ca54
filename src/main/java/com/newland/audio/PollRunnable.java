// Part of the bundled Newland audio swiper library absent from the first commit, written from its callers: only the members they call.
package com.newland.audio;

/** 轮询录音缓冲，解码后交给应答处理 */
final class PollRunnable implements Runnable {
	private final StatusPoller poller;

	PollRunnable(StatusPoller poller) { this.poller = poller; }

	@Override
	public void run() {
		while (poller.running) {
			short[] block = poller.buffer.take();
			if (block == null) {
				try { Thread.sleep(20); } catch (InterruptedException e) { break; }
				continue;
			}
			poller.responseHandler.onResponse(PulseDecoder.decode(0, block, block.length));
		}
		poller.done = true;
	}
}
