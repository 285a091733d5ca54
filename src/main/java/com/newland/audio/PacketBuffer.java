// Part of the bundled Newland audio swiper library absent from the first commit, written from its callers: only the members they call.
package com.newland.audio;

import java.util.LinkedList;

/** 录音采样块的缓冲 */
final class PacketBuffer {
	private final LinkedList<short[]> blocks = new LinkedList<short[]>();

	synchronized void put(short[] block) { blocks.add(block); }
	synchronized short[] take() { return blocks.poll(); }
	synchronized void reset() { blocks.clear(); }
}
