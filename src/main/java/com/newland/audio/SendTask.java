// Part of the bundled Newland audio swiper library absent from the first commit, written from its callers: only the members they call.
package com.newland.audio;

/** 发送线程：播放命令音频 */
final class SendTask implements Runnable {
	private final ToneTransmitter transmitter;

	SendTask(ToneTransmitter transmitter) { this.transmitter = transmitter; }

	@Override
	public void run() { transmitter.playTrack(); }
}
