// Part of the bundled Newland audio swiper library absent from the first commit, written from its callers: only the members they call.
package com.newland.audio;

/** 播放/设备错误码与说明 */
final class PlayStatus {
	static final PlayStatus INIT_FAILED = new PlayStatus(-4, "音频初始化失败");
	static final PlayStatus WRITE_FAILED = new PlayStatus(-5, "音频写入失败");
	static final PlayStatus KEY_NOT_SET = new PlayStatus(-6, "KSN/密钥尚未设置");

	int code;
	String message;

	PlayStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	static PlayStatus fromCode(byte code) {
		for (PlayStatus s : new PlayStatus[] { INIT_FAILED, WRITE_FAILED, KEY_NOT_SET })
			if (s.code == code)
				return s;
		return new PlayStatus(code, "unknown error");
	}
}
