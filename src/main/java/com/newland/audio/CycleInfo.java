// Part of the bundled Newland audio swiper library absent from the first commit, written from its callers: only the members they call.
package com.newland.audio;

/** 前导波形测得的周期信息 */
final class CycleInfo {
	int rangeIndex, startAt, half, minCycle, maxCycle;
	int clockRange, start, roundedCycle, minWidth, maxWidth;
	int cycle, minHalf, maxHalf;
}
