/*
 * Owns one background thread running a PollRunnable that is handed this poller, reaching the
 * shared PacketBuffer and handler through it. start2 does nothing while running; stop clears
 * running and waits up to 30 ms for the thread.
 */
package com.newland.audio;

/**
 * @category 状态轮询器
 */
final class StatusPoller {
	private Thread thread;
	boolean running = false;
	boolean done = false;
	PacketBuffer buffer;
	ResponseHandler responseHandler;

	public StatusPoller(ResponseHandler responseHandler,
			PacketBuffer buffer) {
		this.buffer = buffer;
		this.responseHandler = responseHandler;
	}

	public void start2() {
		if (this.running) {
			return;
		}

		this.running = true;
		this.done = false;

		this.thread = new Thread(new PollRunnable(this));
		this.thread.start();
	}

	public void stop() {
		try {
			if (this.running) {
				this.running = false;
				this.thread.join(30);// Wait for Thread completion
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
