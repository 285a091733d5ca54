// Part of the bundled Newland audio swiper library absent from the first commit, written from its callers: only the members they call.
package com.newland.audio;

import java.util.ArrayList;
import java.util.List;

/** 解码结果：状态（0 成功）与解出的各帧 */
final class DecodeResult {
	int status, errorCode, mode, clock;
	private final List<byte[]> frames = new ArrayList<byte[]>();

	DecodeResult(int status) {
		this.status = status;
	}

	int getStatus() { return status; }
	void setStatus(int status) { this.status = errorCode = status; }
	int getError() { return status; }
	void setError(int error) { setStatus(error); }
	int getMode() { return mode; }
	int getClock() { return clock; }
	int getCount() { return frames.size(); }
	byte[] getData(int i) { return i < frames.size() ? frames.get(i) : null; }

	void setData(byte[] data) {
		frames.add(data);
		status = 0;
	}
}
