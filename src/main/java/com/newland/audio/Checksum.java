// Part of the bundled Newland audio swiper library absent from the first commit, written from its callers: only the members they call.
package com.newland.audio;

/** 帧校验：from 至 end（不含）各字节异或 */
final class Checksum {
	static byte compute(byte[] data, int from, int end) {
		byte sum = 0;
		for (int i = from; i < end; i++)
			sum ^= data[i];
		return sum;
	}

	static byte calculate(byte[] data, int from, int end) {
		return compute(data, from, end);
	}

	static byte checksum(byte[] data, int from, int end) {
		return compute(data, from, end);
	}
}
