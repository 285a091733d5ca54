// Part of the bundled Newland audio swiper library absent from the first commit, written from its callers: only the members they call.
package com.newland.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/** 录音：麦克风采样按块放入缓冲 */
final class PlaybackMonitor {
	private final ResponseHandler handler;
	private final PacketBuffer buffer;
	private volatile boolean running;

	PlaybackMonitor(ResponseHandler handler, PacketBuffer buffer) {
		this.handler = handler;
		this.buffer = buffer;
	}

	boolean isRunning() { return running; }

	void stop() { running = false; }

	/**
	 * running is set before the thread starts, so isRunning() is true at once. The thread clears
	 * it when recording cannot open, when a read fails, or after stop().
	 */
	void start() {
		running = true;
		new Thread(new Runnable() {
			public void run() {
				// The block size is at least 44100 samples, one second of mono 16-bit audio at
				// 44.1 kHz.
				int size = Math.max(AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 44100);
				AudioRecord record;
				try {
					record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
					record.startRecording();
				} catch (Exception e) {
					running = false;
					handler.onError(PlayStatus.INIT_FAILED);
					return;
				}
				while (running) {
					// A fresh array is used on each pass because PacketBuffer keeps the reference
					// until PollRunnable takes it. Reusing one array would overwrite audio still
					// in the queue.
					short[] block = new short[size];
					int n = record.read(block, 0, size);
					// A zero or negative count ends recording. A short positive read still queues
					// the whole block, with the unread tail left as zeros.
					if (n <= 0)
						break;
					buffer.put(block);
				}
				record.release();
				running = false;
			}
		}).start();
	}
}
