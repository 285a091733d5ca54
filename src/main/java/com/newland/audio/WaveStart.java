// Part of the bundled Newland audio swiper library absent from the first commit, written from its callers: only the members they call.
package com.newland.audio;

/** 数据起点与时钟档位 */
final class WaveStart {
	int index, clock, waveCount;
}
