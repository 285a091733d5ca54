/*
 * Turns byte messages into 48 kHz stereo unsigned 8-bit square-wave audio and streams it through
 * AudioTrack. The constructor builds an idle tone (buildCarrier) and a startup buffer holding a
 * 200-cycle lead-in tone plus a framed sync message (generateTone). playTrack plays that startup
 * buffer, then loops, taking whatever buffer buildWaveform or send last stored in dataBuffer under
 * trackLock and playing it on a freshly sized track. Messages are wrapped by frameBytes and
 * encoded by encodeFrame (bit-serial or FSK framing) or encodeCarrier (one square cycle per bit),
 * and computeLength predicts the byte count so arrays exist before encoding. Stream volume is set
 * for playback and restored when the loop ends.
 */
package com.newland.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.BassBoost;
import android.os.Build;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class ToneTransmitter {
	/**
	 * Supplies the AudioManager and the debug switch for hex dumps, and receives onError reports
	 * from the playback loop.
	 */
	private ResponseHandler context = null;
	/**
	 * Created by start; stop waits up to one second for it to end.
	 */
	private Thread worker = null;
	// 音频可用标志
	private boolean running = false;
	/**
	 * Guards the handoff of dataBuffer from the building methods to the playback loop, and the
	 * loop's track rebuild while it writes a message.
	 */
	private Lock trackLock = new ReentrantLock();

	// 管理播放音量
	private int savedVolume;
	/**
	 * Refreshed by lowerVolume just before playback; the playback volume is this minus
	 * volumeBoost.
	 */
	private int maxVolume;
	private AudioManager audioManager = null;
	// 播放器
	private AudioTrack audioTrack = null;

	// 载波缓存
	private byte[] carrierBuffer = null;
	// 数据缓存
	private byte[] dataBuffer = null;
	// 前导码缓存
	private byte[] preambleBuffer = null;
	/**
	 * Byte size of the startup track: twice AudioTrack's minimum but at least twice the idle tone
	 * (80000 bytes). Every message buffer shorter than this is rounded up past it.
	 */
	private int minBufferSize;
	// 命令A标示
	private static int manchMode = 0;
	// 命令B标示
	private static int fskMode = 0;
	// 命令C标示
	private static int rfskMode = 1;
	// 同步字节
	private byte[] syncBytes = { (byte) 0xF1, 0x00 };
	/**
	 * When true the right channel copies the left; when false it carries the opposite level (0
	 * against 255).
	 */
	private static boolean invertWaveform = false;
	/**
	 * Volume steps below the stream maximum used during playback; 0 plays at full volume.
	 */
	private static int volumeBoost = 0;
	/**
	 * Static, so once a listed model sets it, it stays set for any later instance in the process.
	 */
	private static boolean enableBassBoost = false;
	/**
	 * Static effect tied to the current track's session; released and recreated whenever the track
	 * is replaced.
	 */
	private static BassBoost run120Hz = null;
	/**
	 * Chooses the padding after encoded data and the idle output: full-swing tone when true,
	 * midpoint silence (byte -128, unsigned 128) when false.
	 */
	private static boolean fillWithTone = false;

	public ToneTransmitter(ResponseHandler context) {
		super();
		this.context = context;
		String model = Build.MODEL;
		int cmdCode = 0;
		int extCode = 0;
		if (Build.MODEL.equalsIgnoreCase("HUAWEI T8951")) { // 华为T8951兼容性模式
			// For this model the sync payload changes, and extCode 1 only enlarges the startup
			// buffer, since generateTone uses its flags just for sizing.
			syncBytes[0] = (byte) 0x3D;
			syncBytes[1] = (byte) 0x01;
			extCode = 0x01;
		}
		// Runs before the AudioManager is fetched; it needs only context and syncBytes.
		initAndWrite(cmdCode, extCode, 0x01);
		audioManager = context.getAudioManager();
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		if (model.equalsIgnoreCase("MI 2")
				|| model.equalsIgnoreCase("MI 2S") // 小米2
				|| model.equalsIgnoreCase("MI 2A")
				|| model.equalsIgnoreCase("ZTE V988") // 中兴 V988
				|| model.equalsIgnoreCase("MOTOROLA XT910") // 摩托罗拉 XT910
				|| model.equalsIgnoreCase("HUAWEI P6-U06") // 华为 P6-U06
				|| model.equalsIgnoreCase("HUAWEI MT1-U06") // 华为 MT1-U06
				|| model.equalsIgnoreCase("HUAWEI MT1-T00") // 华为 MT1-T00
				|| model.equalsIgnoreCase("HUAWEI G520-5000") // 华为 G520-5000
				|| model.equalsIgnoreCase("HUAWEI D2-2010") // 华为 D2-2010
				|| model.equalsIgnoreCase("HTC Z560E") // HTC Z560E
				|| model.equalsIgnoreCase("HTC X920E")// HTC X920E
				|| model.equalsIgnoreCase("HTC T329T") // HTC T329T
				|| model.equalsIgnoreCase("HTC T329D") // HTC T329D
				|| model.equalsIgnoreCase("HTC T328W") // HTC T328W
				|| model.equalsIgnoreCase("HTC T327W") // HTC T327W
				|| model.equalsIgnoreCase("HTC T327T") // HTC T327T
				|| model.equalsIgnoreCase("HTC T327D") // HTC T327D
				|| model.equalsIgnoreCase("HTC T320E") // HTC T320E
				|| model.equalsIgnoreCase("HTC S710D") // HTC S710D
				|| model.equalsIgnoreCase("HTC T528T") // HTC T528T
				|| model.equalsIgnoreCase("HTC 606W")) { // HTC 606W
			// These models get a full-strength BassBoost attached to every track playTrack
			// creates.
			enableBassBoost = true;
		} else if (model.equalsIgnoreCase("GT-I9152")) { // 三星 I9152
			volumeBoost = 1;
		}
	}

	/**
	 * Writes length square cycles of 20 frames (10 high, 10 low, 40 bytes each), 2400 Hz at 48
	 * kHz. The first two cycles swing only between 64 and 192 around the 128 midpoint, the rest
	 * between 0 and 255. Length 200 gives the 8000 bytes the sizing code adds; there is no bounds
	 * check, so the caller must have room.
	 */
	private int writeToneBits(byte[] newData, int index, int length) {
		int i = 0;
		for (int j = 0; j < length; j++) {
			for (i = 0; i < 10; i++) {
				if (j < 2) {
					newData[(index++)] = 64;
					newData[(index++)] = (byte) ((invertWaveform) ? 64 : -64);
				} else {
					newData[(index++)] = 0;
					newData[(index++)] = (byte) ((invertWaveform) ? 0 : -1);
				}
			}
			for (i = 0; i < 10; i++) {
				if (j < 2) {
					newData[(index++)] = -64;
					newData[(index++)] = (byte) ((invertWaveform) ? -64 : 64);
				} else {
					newData[(index++)] = -1;
					newData[(index++)] = (byte) ((invertWaveform) ? -1 : 0);
				}
			}
		}
		return index;
	}

	/**
	 * Predicts the bytes the encoders will write for data under the given mode flags, so arrays
	 * can be allocated first. Modes 1–2 of manch and fsk count one frame, 3–4 count two, each plus
	 * 10 spare bytes; any nonzero rfsk counts the carrier encoding.
	 */
	private int computeLength(byte[] data, int manch, int fsk, int rfsk) {
		int length = 0;
		if ((manch == 1) || (manch == 2)) {
			// Mirrors encodeFrame's non-FSK path: 2n+5 Manchester bytes of 16 bits each, plus 16
			// preamble bits, 10 bytes per bit, plus the 400-byte closing tone. For n = 7:
			// (19*16+16)*10+400 = 3600.
			length += ((data.length * 2 + 5) * 16 + 16) * 10 + 400;
			length += 10;
		} else if ((manch == 3) || (manch == 4)) {
			length += ((data.length * 2 + 5) * 16 + 16) * 10 + 400;
			length += (((data.length * 2 + 5) * 16 + 16) * 10 + 400);
			length += 10;
		}
		if ((fsk == 1) || (fsk == 2)) {
			// Mirrors the FSK path: 96 bit-times per byte (8 bits of 120 bytes from encodeBytes)
			// and 60 bit-times of markers and silence, 10 bytes each, plus the 400-byte tail. For
			// n = 7: (672+60)*10+400 = 7720.
			length += (data.length * 96 + 60) * 10 + 400;
			length += 10;
		} else if ((fsk == 3) || (fsk == 4)) {
			length += ((data.length * 96 + 60) * 10 + 400);
			length += (((data.length * 96 + 60) * 10 + 400));
			length += 10;
		}
		int ones = 0;
		int zeros = 0;
		if (rfsk != 0) {
			for (int byteIndex = 0; byteIndex < data.length; byteIndex++) {
				for (int bitIndex = 0; bitIndex < 8; bitIndex++)
					if ((data[byteIndex] >> bitIndex & 0x1) != 0)
						ones++;
					else
						zeros++;
			}
			// Mirrors encodeCarrier: a 1 bit costs 28 bytes, a 0 bit 40, and the fixed tail 5120.
			// A byte with three 1 bits: (3*14+5*20)*2 = 284.
			length += (ones * 14 + zeros * 20) * 2;
			length += 5120;
		}
		return length;
	}

	/**
	 * Holds one level for 5 frames (10 bytes) and returns 10, the stride callers add. With manch a
	 * 1 drives the left channel to 255 and a 0 to 0; without manch the mapping is reversed. The
	 * right channel takes the opposite level, or the same one when inv.
	 */
	private int writeBit(byte[] newData, int index, int bit, boolean manch,
			boolean inv) {
		int q;
		int i;
		if (manch) {
			if (inv) {
				if (bit == 0) {
					q = 0;
					i = 0;
				} else {
					q = -1;
					i = -1;
				}
			} else {
				if (bit == 0) {
					q = 0;
					i = -1;
				} else {
					q = -1;
					i = 0;
				}
			}
		} else if (inv) {
			if (bit == 0) {
				q = -1;
				i = -1;
			} else {
				q = 0;
				i = 0;
			}
		} else {
			if (bit == 0) {
				q = -1;
				i = 0;
			} else {
				q = 0;
				i = -1;
			}
		}
		for (int j = 0; j < 10; j += 2) {
			newData[(j + index)] = (byte) q;
			newData[(j + index + 1)] = (byte) i;
		}
		return 10;
	}

	/**
	 * Sends each byte most significant bit first, each bit 60 frames (120 bytes): a 1 is two
	 * 30-frame cycles (1600 Hz), a 0 three 20-frame cycles (2400 Hz). manch picks whether each
	 * cycle starts low or high on the left channel. No bounds check; encodeFrame reserves the
	 * space.
	 */
	private int encodeBytes(byte[] bytes, byte[] newData, int index,
			boolean manch, boolean inv) {
		int bitIndex = 7;
		for (int j = 0; j < bytes.length; j++) {
			for (bitIndex = 7; bitIndex >= 0; bitIndex--)
				if ((bytes[j] >> bitIndex & 0x1) != 0) {
					for (int k = 0; k < 2; k++) {
						for (int i = 0; i < 15; i++) {
							int q1 = manch ? 0 : -1;
							newData[(index++)] = (byte) q1;
							newData[(index++)] = (byte) (inv ? q1
									: q1 == 0 ? -1 : 0);
						}
						for (int i = 0; i < 15; i++) {
							int q1 = manch ? -1 : 0;
							newData[(index++)] = (byte) q1;
							newData[(index++)] = (byte) (inv ? q1
									: q1 == 0 ? -1 : 0);
						}
					}
				} else {
					for (int k = 0; k < 3; k++) {
						for (int i = 0; i < 10; i++) {
							int q1 = manch ? 0 : -1;
							newData[(index++)] = (byte) q1;
							newData[(index++)] = (byte) (inv ? q1
									: q1 == 0 ? -1 : 0);
						}
						for (int i = 0; i < 10; i++) {
							int q1 = manch ? -1 : 0;
							newData[(index++)] = (byte) q1;
							newData[(index++)] = (byte) (inv ? q1
									: q1 == 0 ? -1 : 0);
						}
					}
				}
		}
		return index;
	}

	/**
	 * Appends one framed copy and returns the new index. Null input, or remaining space not above
	 * the frame plus its 400-byte tail, leaves the array untouched and returns index unchanged
	 * after printing a number. fsk picks bit-serial framing of Manchester-expanded bytes or FSK
	 * framing around encodeBytes.
	 */
	private int encodeFrame(byte[] bytes, byte[] newData, int index,
			boolean fsk, boolean manch, boolean inv) {
		if (bytes == null) {
			return index;
		}
		if (!fsk) {
			byte[] m = manchesterEncode(bytes);

			int shortPreambleBits = 16;
			if (newData.length - index <= (m.length * 16 + shortPreambleBits)
					* 10 + 400) {
				System.out.println("*************************"
						+ ((m.length * 16 + shortPreambleBits) * 10
								+ 400 - newData.length + index));
				return index;
			}
			int q;
			// Sixteen 1 bits lead the frame.
			for (int j = 0; j < shortPreambleBits; j++) {
				q = writeBit(newData, index, 1, manch, inv);
				index += q;
			}
			// Each Manchester byte goes out as a 0 start bit, 8 data bits least significant first,
			// a parity bit and six 1 stop bits: 16 bits, 160 bytes.
			for (int j = 0; j < m.length; j++) {
				q = writeBit(newData, index, 0, manch, inv);
				index += q;
				int odd = 0;
				for (int k = 0; k < 8; k++) {
					// Shift binds tighter than &, so this tests bit k of m[j].
					int bitVal = (m[j] & 1 << k) != 0 ? 1 : 0;
					if (bitVal != 0) {
						odd++;
					}
					q = writeBit(newData, index, bitVal, manch, inv);
					index += q;
				}
				// Parity is 1 when the data bits hold an odd count of ones, so the nine bits
				// always carry an even count; three ones give parity 1.
				q = writeBit(newData, index, (byte) (odd % 2 == 0 ? 0 : 1),
						manch, inv);
				index += q;
				for (int k = 0; k < 6; k++) {
					q = writeBit(newData, index, 1, manch, inv);
					index += q;
				}
			}
			// Closing tone of 10 cycles of 20 full-swing frames (400 bytes), stopping at the array
			// end.
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					if (index >= newData.length)
						break;
					newData[(index++)] = 0;
					newData[(index++)] = ((byte) (inv ? 0 : -1));
				}
				for (int j = 0; j < 10; j++) {
					if (index >= newData.length)
						break;
					newData[(index++)] = -1;
					newData[(index++)] = ((byte) (inv ? -1 : 0));
				}
			}
		} else {
			int num = bytes.length * 96 + 60;
			if (newData.length - index <= num * 10 + 400) {
				System.out.println("***************************"
						+ ((bytes.length * 96 + 108) * 10 + 400 - newData.length + index));
				return index;
			}
			for (int i = 0; i < 3; i++)
				index += writeBit(newData, index, 1, manch, inv);
			for (int i = 0; i < 3; i++)
				index += writeBit(newData, index, 0, manch, inv);
			for (int i = 0; i < 3; i++)
				index += writeBit(newData, index, 1, manch, inv);
			// Twelve blocks of 5 midpoint frames: 120 bytes of silence, 12 bit-times.
			for (int j = 0; j < 12; j++) {
				for (int i = 0; i < 10; i += 2) {
					newData[(index++)] = Byte.MIN_VALUE;
					newData[(index++)] = Byte.MIN_VALUE;
				}
			}
			// Then 27 marker bits before the data and 12 after; with the first 9 that is 48
			// bit-times, plus the 12 of silence, the 60 in computeLength.
			for (int i = 0; i < 3; i++) {
				index += writeBit(newData, index, 1, manch, inv);
			}
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);

			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index = encodeBytes(bytes, newData, index, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 0, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			index += writeBit(newData, index, 1, manch, inv);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					if (index >= newData.length)
						break;
					newData[(index++)] = 0;
					newData[(index++)] = ((byte) (inv ? 0 : -1));
				}
				for (int j = 0; j < 10; j++) {
					if (index >= newData.length)
						break;
					newData[(index++)] = -1;
					newData[(index++)] = ((byte) (inv ? -1 : 0));
				}
			}
		}
		return index;
	}

	/**
	 * Rereads the maximum and current volume, keeping the current one in savedVolume for
	 * restoreVolume, then sets maximum minus value.
	 */
	private void lowerVolume(int value) {
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume
				- value, 0);
	}

	/**
	 * Fills newData using the static modes in order: bit-serial section, FSK section, carrier
	 * section, each after its own 200-cycle tone. Modes 3 and 4 send the frame twice with both
	 * writeBit mappings in opposite orders. Remaining space is padded per fillWithTone so no zero
	 * bytes, the lowest level, are left at the end.
	 */
	private void encodeAll(byte[] data1, byte[] newData, int index) {

		if (manchMode == 1) {
			int i = 200;
			int q = writeToneBits(newData, index, i);
			index = q;
			index = encodeFrame(data1, newData, index, false, true,
					invertWaveform);
		} else if (manchMode == 2) {
			int i = 200;
			int q = writeToneBits(newData, index, i);
			index = q;
			index = encodeFrame(data1, newData, index, false, false,
					invertWaveform);
		} else if (manchMode == 3) {
			int i = 200;
			int q = writeToneBits(newData, index, i);
			index = q;
			index = encodeFrame(data1, newData, index, false, true,
					invertWaveform);
			index = encodeFrame(data1, newData, index, false, false,
					invertWaveform);
		} else if (manchMode == 4) {
			int i = 200;
			int q = writeToneBits(newData, index, i);
			index = q;
			index = encodeFrame(data1, newData, index, false, false,
					invertWaveform);
			index = encodeFrame(data1, newData, index, false, true,
					invertWaveform);
		}
		if (fskMode == 1) {
			int i = 200;
			int q = writeToneBits(newData, index, i);
			index = q;
			index = encodeFrame(data1, newData, index, true, true,
					invertWaveform);
		} else if (fskMode == 2) {
			int i = 200;
			int q = writeToneBits(newData, index, i);
			index = q;
			index = encodeFrame(data1, newData, index, true, false,
					invertWaveform);
		} else if (fskMode == 3) {
			int i = 200;
			int q = writeToneBits(newData, index, i);
			index = q;
			index = encodeFrame(data1, newData, index, true, true,
					invertWaveform);
			index = encodeFrame(data1, newData, index, true, false,
					invertWaveform);
		} else if (fskMode == 4) {
			int i = 200;
			int q = writeToneBits(newData, index, i);
			index = q;
			index = encodeFrame(data1, newData, index, true, false,
					invertWaveform);
			index = encodeFrame(data1, newData, index, true, true,
					invertWaveform);
		}
		// Any nonzero rfskMode adds the carrier section.
		if (rfskMode != 0) {
			int i = 200;
			int q = writeToneBits(newData, index, i);
			index = q;
			index = encodeCarrier(data1, newData, index);
		}
		if (fillWithTone) {
			while (index < newData.length) {
				for (int i = 0; i < 10; i++) {
					if (index >= newData.length)
						break;
					newData[(index++)] = 0;
					newData[(index++)] = ((byte) (invertWaveform ? 0 : -1));
				}
				for (int i = 0; i < 10; i++) {
					if (index >= newData.length)
						break;
					newData[(index++)] = -1;
					newData[(index++)] = ((byte) (invertWaveform ? -1 : 0));
				}
			}
		} else {
			while (index < newData.length)
				newData[(index++)] = Byte.MIN_VALUE;
		}
	}

	/**
	 * Writes one square cycle per bit and returns its byte count: a 0 is 10 frames then 10
	 * inverted (40 bytes, 2400 Hz), a 1 is 7 plus 7 (28 bytes, about 3429 Hz). The second half
	 * swaps 0 and 255 on each channel; with inv both channels carry the same level.
	 */
	private int writeZeroBit(byte[] newData, int index, int bit, boolean fsk,
			boolean inv) {
		int q2 = 0;
		int q1 = 1;
		int q4 = 0;
		int q3 = -1;
		if (fsk) {
			if (inv) {
				q2 = 0;
				q4 = 0;
				q1 = 0;
				q3 = 0;
			} else {
				q2 = 0;
				q4 = -1;
				q1 = 0;
				q3 = -1;
			}
		} else if (inv) {
			q2 = -1;
			q4 = -1;
			q1 = -1;
			q3 = -1;
		} else {
			q2 = -1;
			q4 = 0;
			q1 = -1;
			q3 = 0;
		}
		if (bit == 0) {
			for (int i = 0; i < 20; i += 2) {
				newData[(index++)] = (byte) q2;
				newData[(index++)] = (byte) q4;
			}
			for (int i = 0; i < 20; i += 2) {
				newData[(index++)] = ((byte) (q2 == -1 ? 0 : -1));
				newData[(index++)] = ((byte) (q4 == -1 ? 0 : -1));
			}
			return 40;
		}
		for (int i = 0; i < 14; i += 2) {
			newData[(index++)] = (byte) q1;
			newData[(index++)] = (byte) q3;
		}
		for (int i = 0; i < 14; i += 2) {
			newData[(index++)] = ((byte) (q1 == -1 ? 0 : -1));
			newData[(index++)] = ((byte) (q3 == -1 ? 0 : -1));
		}
		return 28;
	}

	/**
	 * Encodes each byte least significant bit first with writeZeroBit, then a 128-cycle full-swing
	 * tail (5120 bytes). No bounds checks, so the array must be sized with computeLength's rfsk
	 * term.
	 */
	private int encodeCarrier(byte[] bytes, byte[] newData, int index) {
		if (bytes == null) {
			return index;
		}
		for (int j = 0; j < bytes.length; j++) {
			for (int k = 0; k < 8; k++) {
				int bit = (bytes[j] >> k & 0x1) != 0 ? 1 : 0;
				index += writeZeroBit(newData, index, bit, true, invertWaveform);
			}
		}
		for (int j = 0; j < 128; j++) {
			for (int i = 0; i < 10; i++) {
				newData[(index++)] = 0;
				newData[(index++)] = ((byte) (invertWaveform ? 0 : -1));
			}
			for (int i = 0; i < 10; i++) {
				newData[(index++)] = -1;
				newData[(index++)] = ((byte) (invertWaveform ? -1 : 0));
			}
		}
		return index;
	}

	/**
	 * buildCarrier must run first, since generateTone reads preambleBuffer.length.
	 */
	private void initAndWrite(int cmdCode, int extCode, int autoComputeExt) {
		buildCarrier();
		generateTone(cmdCode, extCode, autoComputeExt);
	}

	/**
	 * Wraps buffer as 0xA5, 0x60 ORed with bits 8–11 of the length, the low length byte, the data,
	 * a checksum from Checksum.compute, and 0x5A. A 2-byte buffer gives 7 bytes, with byte 1 =
	 * 0x60 and byte 2 = 0x02.
	 */
	private byte[] frameBytes(byte[] buffer) {
		byte[] payload = new byte[5 + buffer.length];
		payload[0] = (byte) 0xA5;
		payload[1] = (byte) (buffer.length >> 8 & 0xF | 0x60);
		payload[2] = (byte) (payload.length - 5 & 0xFF);
		System.arraycopy(buffer, 0, payload, 3, buffer.length);
		payload[(payload.length - 2)] = Checksum.compute(payload, 1, payload.length
				- 2);
		payload[(payload.length - 1)] = (byte) 0x5A;

		if (context.isDebugEnabled()) {
			System.out.println("Sending:");
			for (int i = 0; i < payload.length; i++) {
				System.out.printf("%02X", payload[i]);
			}
			System.out.println();
		}
		return payload;
	}

	/**
	 * Builds carrierBuffer: the lead-in tone (bounds-checked), the framed syncBytes through
	 * encodeCarrier, padding, then smoothing. The three flags only feed computeLength, so they
	 * change the size, not the encoding.
	 */
	private void generateTone(int manchEnable, int fskEnable, int rfskEnable) {
		byte[] payloadData = frameBytes(syncBytes);
		// A negative error code from getMinBufferSize also falls below the floor set next and is
		// replaced.
		minBufferSize = AudioTrack.getMinBufferSize(
				48000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT) << 1;
		if (minBufferSize < preambleBuffer.length * 2)
			minBufferSize = (preambleBuffer.length * 2);
		int totalSamples = 8010 + computeLength(payloadData, manchEnable,
				fskEnable, rfskEnable);
		// Rounds up to the next multiple of 20 above minBufferSize: 80000 gives (4000+1)*20 =
		// 80020.
		if (totalSamples < minBufferSize)
			totalSamples = (minBufferSize / 20 + 1) * 20;
		carrierBuffer = new byte[totalSamples];
		int sampleIndex = 0;
		for (int i = 0; i < 200; i++) {
			if (sampleIndex >= carrierBuffer.length)
				break;
			for (int j = 0; j < 10; j++) {
				if (sampleIndex >= carrierBuffer.length)
					break;
				if (i < 2) {
					carrierBuffer[(sampleIndex++)] = 64;
					carrierBuffer[(sampleIndex++)] = (byte) (invertWaveform
							? 64 : -64);
				} else {
					carrierBuffer[(sampleIndex++)] = 0;
					carrierBuffer[(sampleIndex++)] = (byte) (invertWaveform
							? 0 : -1);
				}
			}
			for (int j = 0; j < 10; j++) {
				if (sampleIndex >= carrierBuffer.length)
					break;
				if (i < 2) {
					carrierBuffer[(sampleIndex++)] = -64;
					carrierBuffer[(sampleIndex++)] = (byte) (invertWaveform
							? -64 : 64);
				} else {
					carrierBuffer[(sampleIndex++)] = -1;
					carrierBuffer[(sampleIndex++)] = (byte) (invertWaveform
							? -1 : 0);
				}
			}
		}

		sampleIndex = encodeCarrier(payloadData, carrierBuffer, sampleIndex);
		if (fillWithTone) {
			while (sampleIndex < carrierBuffer.length) {
				for (int i = 0; i < 10; i++) {
					if (sampleIndex >= carrierBuffer.length)
						break;
					carrierBuffer[(sampleIndex++)] = 0;
					carrierBuffer[(sampleIndex++)] = ((byte) (invertWaveform ? 0
							: -1));
				}
				for (int i = 0; i < 10; i++) {
					if (sampleIndex >= carrierBuffer.length)
						break;
					carrierBuffer[(sampleIndex++)] = -1;
					carrierBuffer[(sampleIndex++)] = ((byte) (invertWaveform ? -1
							: 0));
				}
			}
		} else {
			while (sampleIndex < carrierBuffer.length)
				carrierBuffer[(sampleIndex++)] = Byte.MIN_VALUE;
		}
		smoothSamples(carrierBuffer);
	}

	/**
	 * Expands each byte into two, each bit becoming a pair, 1 as 10 and 0 as 01, high nibble
	 * first. 0xA0 gives 0x99 then 0x55. Two 0xBD bytes and three zero bytes come first, so data
	 * starts at index 5 and the length is 2n+5, as computeLength assumes.
	 */
	private byte[] manchesterEncode(byte[] data) {

		byte[] encoded = new byte[data.length * 2 + 5];
		for (int i = 0; i < 2; i++) {
			encoded[i] = (byte) 0xBD;
		}
		for (int i = 0; i < data.length; i++) {
			int first = 0;
			first |= ((data[i] & 0x80) != 0 ? 128 : 64);

			first |= ((data[i] & 0x40) != 0 ? 32 : 16);

			first |= ((data[i] & 0x20) != 0 ? 8 : 4);

			first |= ((data[i] & 0x10) != 0 ? 2 : 1);

			encoded[(5 + i * 2)] = ((byte) (first & 0xFF));
			int second = 0;
			second |= ((data[i] & 0x8) != 0 ? 128 : 64);

			second |= ((data[i] & 0x4) != 0 ? 32 : 16);

			second |= ((data[i] & 0x2) != 0 ? 8 : 4);

			second |= ((data[i] & 0x1) != 0 ? 2 : 1);

			encoded[(6 + i * 2)] = ((byte) (second & 0xFF));
		}
		if (context.isDebugEnabled()) {
			System.out.println("Sending Manchester:");
			for (int i = 0; i < encoded.length; i++) {
				System.out.printf("%02X", encoded[i]);
			}
			System.out.println();
		}
		return encoded;
	}

	/**
	 * stop calls this before ending the loop; the loop's cleanup then restores savedVolume.
	 */
	private void resetVolume() {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
	}

	/**
	 * Softens level changes: when a frame's left byte differs from the previous frame's, all four
	 * bytes of both frames move halfway to 128 (255 becomes 191, 0 becomes 64). The first frame is
	 * always softened. After a change the next frame is skipped; an unchanged frame advances one
	 * frame. Reads buffer[i+1], so the length must be even.
	 */
	private void smoothSamples(byte[] buffer) {
		for (int i = 0; i < buffer.length; i += 2) {
			if (i >= 2) {
				if (buffer[i] == buffer[(i - 2)])
					continue;
				buffer[(i - 2)] = ((byte) (((buffer[(i - 2)] & 0xFF) + 128) / 2));
				buffer[i] = ((byte) (((buffer[i] & 0xFF) + 128) / 2));
				buffer[(i - 1)] = ((byte) (((buffer[(i - 1)] & 0xFF) + 128) / 2));
				buffer[(i + 1)] = ((byte) (((buffer[(i + 1)] & 0xFF) + 128) / 2));
			} else {
				buffer[0] = ((byte) (((buffer[0] & 0xFF) + 128) / 2));
				buffer[1] = ((byte) (((buffer[1] & 0xFF) + 128) / 2));
			}
			// a smoothed position skips the following sample pair
			i += 2;
		}
	}

	/**
	 * Writes the recorded volume back only when it differs.
	 */
	private void restoreVolume() {
		int value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (value != savedVolume) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					savedVolume, 0);
		}
	}

	/**
	 * True right after a message is written; while true, idle polls skip their 40 ms sleeps.
	 */
	private static boolean dataPhase = false;

	/**
	 * Blocking playback loop: replaces any old track, opens one of minBufferSize, sets volume,
	 * plays carrierBuffer, then polls for dataBuffer. Setup failure reports INIT_FAILED and
	 * returns before running is set; a write returning ERROR_INVALID_OPERATION or ERROR_BAD_VALUE
	 * reports WRITE_FAILED and ends the loop, as does stop clearing running.
	 */
	final void playTrack() {
		try {
			if (audioTrack != null) {
				if (enableBassBoost) {
					if (run120Hz != null) {
						run120Hz.release();
						run120Hz = null;
					}
				}
				audioTrack.stop();
				audioTrack.release();
			}
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					48000,
					AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT,
					minBufferSize, AudioTrack.MODE_STREAM);

			lowerVolume(volumeBoost);
			if (enableBassBoost) {
				// Effect failures are ignored, so playback continues without it.
				try {
					run120Hz = new BassBoost(0, audioTrack.getAudioSessionId());
					run120Hz.setStrength((short) 1000);
					run120Hz.setEnabled(true);
				} catch (Exception exBoost) {
					// ignore
				}
			}
			audioTrack.play();
			// 播放音频数据
			audioTrack.write(carrierBuffer, 0, carrierBuffer.length);
			audioTrack.flush();
		} catch (Exception e) {
			if (context.isDebugEnabled()) {
				e.printStackTrace();
			}
			// 初始异常
			context.onError(PlayStatus.INIT_FAILED);
			return;
		}

		try {
			running = true;
			while (running) {
				int status;
				try {
					int i = 0;
					// Up to five polls, sleeping 40 ms each while idle, so about 200 ms pass
					// before the idle tone. Data arriving, or the polls running out, takes the
					// lock with status -1.
					while (true) {
						if (i < 5) {
							if (!running) {
								// Returning here still runs the finally cleanup.
								return;
							}
							if (dataBuffer == null) {
								if (!dataPhase) {
									Thread.sleep(40);
								}
								i++;
								continue;
							}
						}
						trackLock.lock();
						// -1 matches neither error tested below, so a pass that writes nothing
						// keeps looping.
						status = -1;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// An interrupted sleep restarts the pass without the lock held.
					continue;
				}
				try {
					// 无待播数据时播放前导音
					if (dataBuffer == null) {
						if (fillWithTone) {
							status = audioTrack.write(preambleBuffer, 0,
									preambleBuffer.length);
							audioTrack.flush();
						}
						dataPhase = false;
					} else {
						if (enableBassBoost) {
							if (run120Hz != null) {
								run120Hz.release();
								run120Hz = null;
							}
						}
						// Each message gets a new track whose buffer equals its length, so one
						// write holds it all; the effect moves to the new session.
						audioTrack.release();
						audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
								48000,
								AudioFormat.CHANNEL_OUT_STEREO,
								AudioFormat.ENCODING_PCM_8BIT,
								dataBuffer.length, AudioTrack.MODE_STREAM);
						if (enableBassBoost) {
							try {
								run120Hz = new BassBoost(0, audioTrack
										.getAudioSessionId());
								run120Hz.setStrength((short) 1000);
								run120Hz.setEnabled(true);
							} catch (Exception exBoost) {
								// ignore
							}
						}
						audioTrack.play();
						status = audioTrack.write(dataBuffer, 0,
								dataBuffer.length);
						audioTrack.flush();
						// Cleared under the lock; a buffer stored during the write waits on the
						// lock and plays next pass.
						dataBuffer = null;
						dataPhase = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				trackLock.unlock();

				if ((status == AudioTrack.ERROR_INVALID_OPERATION)
						|| (status == AudioTrack.ERROR_BAD_VALUE)) {
					context.onError(PlayStatus.WRITE_FAILED);
					break;
				}
			}
		} finally {
			try {
				if (enableBassBoost) {
					if (run120Hz != null) {
						run120Hz.release();
						run120Hz = null;
					}
				}
				// Errors during cleanup are printed and it still reaches restoreVolume.
				if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
					audioTrack.pause();
				audioTrack.release();
			} catch (Exception e) {
				System.err.println("unexcept audiotrack status!");
				e.printStackTrace();
			}
			audioTrack = null;
			// restore default sys volume
			restoreVolume();
		}
	}

	/**
	 * Builds preambleBuffer, 20000 frames (40000 bytes). The level flips with the parity of
	 * Math.round(i/10.0): frames 0–4 low, 5–14 high, 15–24 low, a 2400 Hz wave whose first
	 * half-cycle is 5 frames.
	 */
	private void buildCarrier() {
		int preambleLength = (int) Math.round(20000.0);
		preambleBuffer = new byte[preambleLength << 1];
		for (int i = 0; i < preambleLength; i++) {
			int index = i << 1;
			if ((int) Math.round(i / 10.0) % 2 == 0) {
				preambleBuffer[(index++)] = 0;
				preambleBuffer[(index++)] = ((byte) (invertWaveform ? 0 : -1));

			} else {
				preambleBuffer[(index++)] = -1;
				preambleBuffer[(index++)] = ((byte) (invertWaveform ? -1 : 0));
			}
		}

		smoothSamples(preambleBuffer);
	}

	/**
	 * Encodes buffer unwrapped by frameBytes, using the static modes, and hands it to the loop;
	 * returns the byte length, two bytes per frame.
	 */
	public int buildWaveform(byte[] buffer) {
		int dataLen = computeLength(buffer, manchMode, fskMode, rfskMode);
		int totalSamples = 8000 + dataLen;
		if (totalSamples < minBufferSize) {
			totalSamples = (minBufferSize / 20 + 1) * 20;
		}
		byte[] newData = new byte[totalSamples];
		encodeAll(buffer, newData, 0);
		smoothSamples(newData);
		// A buffer the loop has not yet taken is replaced, so only the latest plays.
		trackLock.lock();
		this.dataBuffer = newData;
		trackLock.unlock();
		return totalSamples;
	}

	/**
	 * Guard reads running, which only playTrack's loop sets true.
	 */
	public void start() {
		if (isRunning())
			return;

		worker = new Thread(new SendTask(this));
		worker.setPriority(Thread.MAX_PRIORITY);
		worker.start();
	}

	/**
	 * Static, so these apply to all instances; manch and fsk values outside 1–4 add nothing.
	 */
	public void setModes(int manch, int fsk, int rfsk) {
		manchMode = manch;
		fskMode = fsk;
		rfskMode = rfsk;
		if (context.isDebugEnabled()) {
			System.out.println("CMD_MANCH_FLAG = " + manchMode + " CMD_FSK_FLAG = "
					+ fskMode + " CMD_RFSK_FLAG = " + rfskMode);
		}
	}

	/**
	 * Reads and rewrites buffer[1] in the caller's array, which needs at least two bytes; on
	 * return it holds flags|0x40 or flags|0x10.
	 */
	public void send(byte[] buffer, boolean rfskOnly) {
		byte flags = buffer[1];
		if (rfskOnly) {
			buffer[1] = (byte) (flags | 0x40);
			byte[] newBuf = frameBytes(buffer);
			int dataLen = computeLength(newBuf, 0, 0, 1);
			int totalSamples = 8000 + dataLen;
			if (totalSamples < minBufferSize) {
				totalSamples = (minBufferSize / 20 + 1) * 20;
			}
			byte[] newData = new byte[totalSamples];
			int index = writeToneBits(newData, 0, 200);
			index = encodeCarrier(newBuf, newData, index);
			if (fillWithTone) {
				while (index < newData.length) {
					for (int i = 0; i < 10; i++) {
						if (index >= newData.length)
							break;
						newData[(index++)] = 0;
						newData[(index++)] = ((byte) (invertWaveform ? 0 : -1));
					}
					for (int i = 0; i < 10; i++) {
						if (index >= newData.length)
							break;
						newData[(index++)] = -1;
						newData[(index++)] = ((byte) (invertWaveform ? -1 : 0));
					}
				}
			} else {
				while (index < newData.length)
					newData[(index++)] = Byte.MIN_VALUE;
			}
			smoothSamples(newData);
			trackLock.lock();
			dataBuffer = newData;
			trackLock.unlock();
			return;
		} else {
			// Four copies, each framed after tagging byte 1: 0x30 for FSK with manch false, 0x20
			// for FSK with manch true, bits 4–5 cleared for bit-serial with manch true, 0x10 for
			// bit-serial with manch false, each sized with its matching mode.
			buffer[1] = (byte) (flags | 0x30);
			byte[] fskFrame = frameBytes(buffer);
			int dataLen = computeLength(fskFrame, 0, 2, 0);
			buffer[1] = (byte) (flags | 0x20);
			byte[] fskManchFrame = frameBytes(buffer);
			dataLen += computeLength(fskManchFrame, 0, 1, 0);
			buffer[1] = (byte) (flags & 0xFFFFFFCF);
			byte[] manchFrame = frameBytes(buffer);
			dataLen += computeLength(manchFrame, 1, 0, 0);
			buffer[1] = (byte) (flags | 0x10);
			byte[] plainFrame = frameBytes(buffer);
			dataLen += computeLength(plainFrame, 2, 0, 0);

			// One 8000-byte lead-in tone serves all four frames.
			int totalSamples = 8000 + dataLen;
			if (totalSamples < minBufferSize)
				totalSamples = (minBufferSize / 20 + 1) * 20;
			byte[] newData = new byte[totalSamples];
			int index = writeToneBits(newData, 0, 200);
			index = encodeFrame(fskFrame, newData, index, true, false,
					invertWaveform);
			index = encodeFrame(fskManchFrame, newData, index, true, true,
					invertWaveform);
			index = encodeFrame(manchFrame, newData, index, false, true,
					invertWaveform);
			index = encodeFrame(plainFrame, newData, index, false, false,
					invertWaveform);
			if (fillWithTone) {
				while (index < newData.length) {
					for (int i = 0; i < 10; i++) {
						if (index >= newData.length)
							break;
						newData[(index++)] = 0;
						newData[(index++)] = ((byte) (invertWaveform ? 0 : -1));
					}
					for (int i = 0; i < 10; i++) {
						if (index >= newData.length)
							break;
						newData[(index++)] = -1;
						newData[(index++)] = ((byte) (invertWaveform ? -1 : 0));
					}
				}
			} else {
				while (index < newData.length)
					newData[(index++)] = Byte.MIN_VALUE;
			}
			smoothSamples(newData);
			trackLock.lock();
			dataBuffer = newData;
			trackLock.unlock();
			return;
		}
	}

	/**
	 * Drops volume to 0 before clearing running and waiting up to one second; the loop's cleanup
	 * releases the track and restores the saved volume. Errors are swallowed.
	 */
	public void stop() {
		synchronized (this) {
			try {
				if (enableBassBoost) {
					if (run120Hz != null)
						run120Hz.release();
				}
				if (running) {
					resetVolume();
					running = false;
					try {
						if (worker.isAlive())
							worker.join(1000L);
					} catch (Exception e) {
						// ignore
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isRunning() {
		return running;
	}
}
