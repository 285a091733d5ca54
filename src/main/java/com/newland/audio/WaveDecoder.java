package com.newland.audio;

import android.os.Build;

/**
 * This class decodes wave data.
 */

final class WaveDecoder{

	static short peakThreshold = 2000;
	static short negativePeakThreshold = -2000;
	private static final int[][] waveWidthRanges = { { 3, 7 }, { 14, 22 } };
	static String cachedModel = null;
	static boolean debug = false; // set true to debug

	static {
		// Some models need other peak thresholds.
		if (Build.MODEL != null) {
			if (Build.MODEL.startsWith("GT-S5830")) {
				peakThreshold = 10000;
				negativePeakThreshold = -10000;
			}
			if (Build.MODEL.startsWith("MI-ONE")) {
				peakThreshold = 2000;
				negativePeakThreshold = -2000;
			}
		}
	}

	/**
	 * Mode 0 ends a half-wave at the zero crossing. Mode 1 ends it only once the signal crosses a
	 * quarter of the peak on the other side. For a peak of 8000 the high part lasts while samples
	 * stay above -2000. Any other mode acts as 0.
	 */
	private static int thresholdFor(short preHi, int flipPolarity) {
		switch (flipPolarity) {
		default:
		case 0:
			return 0;
		case 1:
			return -preHi / 4;
		}
	}

	/**
	 * Widths are in samples. totalWidth spans waveCount half-waves, so half is the mean half-wave
	 * and cycle twice that. For example, totalWidth 360 and waveCount 20 give half 18, cycle 36,
	 * minCycle 27, maxCycle 47, minHalf 12 and maxHalf 25. waveCount is at least 20 here, so there
	 * is no division by zero.
	 */
	private static CycleInfo computeCycle(final int startAt, final int totalWidth, final int waveCount, final int flipPolarity) {
		CycleInfo cycleInfo = new CycleInfo();
		cycleInfo.rangeIndex = flipPolarity;
		cycleInfo.startAt = startAt;
		cycleInfo.cycle = (int) Math.round(2.0 * totalWidth / waveCount); // cycle.
		cycleInfo.half = (int) Math.round(1.0 * totalWidth / waveCount); // half.
		cycleInfo.minCycle = (int) Math.ceil(0.75 * (totalWidth * 2) / waveCount); // min cycle.
		cycleInfo.maxCycle = (int) Math.ceil((totalWidth * 2) * 1.3 / waveCount); // max cycle.
		cycleInfo.minHalf = (int) Math.floor(0.7 * totalWidth / waveCount); // minHalf
		cycleInfo.maxHalf = (int) Math.floor(1.4 * totalWidth / waveCount); // maxHalf
		if (debug) {
			System.out.printf("cycle=%d, min=%d, max=%d, minHalf=%d, maxHalf=%d\n", cycleInfo.cycle, cycleInfo.minCycle, cycleInfo.maxCycle, cycleInfo.minHalf, cycleInfo.maxHalf);
		}
		return cycleInfo;
	}

	/**
	 * Looks for a preamble of at least 20 alternating half-waves whose width fits the chosen range
	 * and whose peaks pass the thresholds. A half-wave wider than the range then marks the start
	 * of data. Returns null if none is found before length.
	 */
	private static CycleInfo findCycle(final short[] data, int startAt, int length, final int flipPolarity, int waveWidthRangesIdx) {
		for (; startAt < length; startAt++) {
			// Step 1: Skip low samples.
			short wave = data[startAt];
			// Samples within the thresholds count as silence, so a preamble can only begin on a
			// loud sample.
			if (wave <= peakThreshold && wave >= negativePeakThreshold) {
				continue;
			}

			// Step 2: Find the preamble.
			int waveWidth = 0; // width of the current monotonic wave.
			int waveCount = 0;
			int preLo = 0;
			int preHi = 0;
			int totalWidth = 0;
			for (; startAt < length; startAt++) {
				if (wave == 0) { // need to initialize the wave
					if (data[startAt] != 0) { // meaning this new wave has
												// begun.
						waveWidth++;
						wave = data[startAt];
					}
					continue;
				}

				if (wave > 0) { // meaning that we are at the higher part of the
								// wave.
					if (data[startAt] > thresholdFor(wave, flipPolarity)) { // skip
																			// high
																			// part.
						waveWidth++;
						wave = data[startAt] > wave ? data[startAt] : wave;
						continue;
					} // if
						// meaning we are jumping out of the higher part into
						// the lower part.

					if (debug) {
						System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", waveWidth, waveCount, startAt, wave);
					}
					// valid wave width, peak high enough and above half of the previous peak
					if (waveWidth < waveWidthRanges[waveWidthRangesIdx][0] || waveWidth > waveWidthRanges[waveWidthRangesIdx][1]
							|| wave <= peakThreshold || wave <= preHi) {
						// A half-wave too wide for the range, after 20 good ones and with a loud
						// enough peak, is taken as the end of the preamble rather than an error.
						if (waveWidth > waveWidthRanges[waveWidthRangesIdx][1] && waveCount >= 20 && wave > peakThreshold) {
							// The middle of that wide half-wave is where data decoding begins.
							final int dataStartAt = startAt - (waveWidth >> 1); // preamble
																				// 01
																				// wave
																				// lo
																				// index.
							if (debug) {
								System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", startAt, dataStartAt, waveCount);
							}
							return computeCycle(dataStartAt, totalWidth, waveCount, waveWidthRangesIdx);
						}
						if (debug) {
							System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", startAt, waveWidth, wave);
						}
						// Leaves the preamble scan. The outer loop then resumes at the next sample
						// with fresh counters.
						break;
					}
					// The next high peak must exceed half of this one, which rejects preambles
					// that fade out.
					preHi = wave / 2; // update preamble wave preHi amplitude
										// by half wave's peak.

					++waveCount;
					totalWidth += waveWidth;

					// Caps the preamble length so a long steady tone cannot pass as one endless
					// preamble.
					if (waveCount > 8000) {
						if (debug) {
							System.out.println("Too Long Pre cycles!");
						}
						break;
					}
					wave = data[startAt]; // initialize next wave.
					waveWidth = 1;
				} // if
				else {
					if (data[startAt] < thresholdFor(wave, flipPolarity)) { // skip
																			// low
																			// part.
						waveWidth++;
						wave = data[startAt] < wave ? data[startAt] : wave;
						continue;
					} // if
						// meaning we are jumping out of the lower part into the
						// higher part.

					if (debug) {
						System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", waveWidth, waveCount, startAt, wave);
					}
					// valid wave width, peak low enough and below half of the previous peak
					if (waveWidth < waveWidthRanges[waveWidthRangesIdx][0] || waveWidth > waveWidthRanges[waveWidthRangesIdx][1]
							|| wave >= negativePeakThreshold || wave >= preLo) {
						if (waveWidth > waveWidthRanges[waveWidthRangesIdx][1] && waveCount >= 20 && wave < negativePeakThreshold) {
							final int dataStartAt = startAt - (waveWidth >> 1); // 01
																				// wave
																				// lo
																				// index.
							if (debug) {
								System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", startAt, dataStartAt, waveCount);
							}
							return computeCycle(dataStartAt, totalWidth, waveCount, waveWidthRangesIdx);
						}
						if (debug) {
							System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", startAt, waveWidth, wave);
						}
						break;
					}
					preLo = wave / 2; // update preamble lo wave low
										// amplitude

					++waveCount;
					totalWidth += waveWidth;

					if (waveCount > 8000) {
						if (debug) {
							System.out.println("Too Long Pre cycles!");
						}
						break;
					}
					wave = data[startAt]; // initialize next wave
					waveWidth = 1;
				} // else
			}
		}
		return null;
	}

	/**
	 * Decodes wave data from a short array and a length.
	 * 
	 * @param data
	 *            the short array containing the wave data
	 * @param dataLength
	 *            the length of the array.
	 * @return the decode result.
	 */
	public static DecodeResult decode(final short[] data, final int dataLength) {
		// Mode 1, with its quarter-peak threshold, is tried only when mode 0 did not give status
		// 0.
		DecodeResult result = decodeMode(data, dataLength, 0);
		if (result == null || result.status != 0) {
			result = decodeMode(data, dataLength, 1);
		}
		return result;
	}

	/**
	 * 
	 * @param data
	 * @param dataLength
	 * @param mode
	 *            0 - zero threshold; 1 - threshold at a quarter of the peak.
	 * @return the decode result.
	 */
	private static DecodeResult decodeMode(final short[] data, final int dataLength, final int mode) {
		final int ManchesterBufferLength = 1600 * 2;
		final DecodeResult result = new DecodeResult(0);
		/* 读取一帧报文并解码 */
		int i = 0; // loop counter.
		int startAt = 0; // index in data.
		int flipPolarity = 0;
		// Makes at most three attempts. Each one restarts 100 samples past where the previous
		// attempt stopped, and none starts within 1000 samples of the end.
		do {
			if (debug) {
				System.out.printf("Loop=%d, start At %d and end at %d\n", i, startAt, dataLength);
			}
			/* 1、获取波形宽度信息 */
			CycleInfo cycleInfo = findCycle(data, startAt, dataLength, mode, flipPolarity); // find
																							// a
																							// cycle
																							// by
																							// and
																							// after
																							// startAt.
			if (cycleInfo == null && result.status != 0 && flipPolarity == 0) {
				// After a failed attempt, the wider half-wave range 1 is tried if range 0 finds no
				// preamble.
				cycleInfo = findCycle(data, startAt, dataLength, mode, 1);
			}

			if (cycleInfo == null) {
				break;
			}

			// From here on, flipPolarity holds the width range index found, not a signal polarity.
			flipPolarity = cycleInfo.rangeIndex;
			startAt = cycleInfo.startAt; // "index".
			final int cycle = cycleInfo.cycle; // "cycle".
			final int half = cycleInfo.half; // "half".
			final int minHalf = cycleInfo.minHalf; // "minHalf".
			final int maxHalf = cycleInfo.maxHalf; // "maxHalf".
			final int min = cycleInfo.minCycle; // "min".
			final int max = cycleInfo.maxCycle; // "max".

			/* 2、解码数据 */
			if (debug) {
				System.out.printf("startAt=%d, cycle=%d(%d~%d), half=%d(%d~%d)\n", startAt, cycle, min, max, half, minHalf, maxHalf);
			}
			final byte[] ManchesterBuffer = new byte[ManchesterBufferLength];
			int ManchesterIndex = 0;
			int statusEnd = 1;
			int waveWidth = 0;
			// The first half-wave starts mid-way through the wide preamble half-wave, so its peak
			// is exempt from the threshold check.
			short peak = data[startAt];
			boolean isFirstWave = true;
			decodeLoop:
			for (; startAt < dataLength; startAt++) {
				if (peak != 0) { // At the begin of each big wave.
					// A falling edge (symbol 2) records bit 1 and a rising edge (symbol 1) records
					// bit 0.
					int symbol = 0;
					if (peak > 0) {
						// skip higher part.
						if (data[startAt] > thresholdFor(peak, mode)) {
							waveWidth++;
							peak = data[startAt] > peak ? data[startAt] : peak;
							continue;
						}
						// We are jumping out of the higher part's curve.
						if ((waveWidth < minHalf || waveWidth > max || (peak < peakThreshold && !isFirstWave))) {
							if (debug) {
								System.out.printf("无效下降边沿, index=%d, waveWidth=%d\n", startAt, waveWidth);
							}
							break;
						} else {
							symbol = 2;
						}
					} else {
						// skip lower part.
						if (data[startAt] < thresholdFor(peak, mode)) {
							waveWidth++;
							peak = data[startAt] < peak ? data[startAt] : peak;
							continue;
						}
						// We are jumping out of the lower part's curve.
						if ((waveWidth < minHalf || waveWidth > max || (peak > negativePeakThreshold && !isFirstWave))) {
							if (debug) {
								System.out.printf("无效上升边沿, index=%d, waveWidth=%d\n", startAt, waveWidth);
							}
							break;
						} else {
							symbol = 1;
						}
					}

					// decode manchester bits
					if (debug) {
						System.out.printf("status=%d, waveWidth=%d, index=%d\n", statusEnd, waveWidth, startAt);
					}
					// State 1 expects a half-width edge, the mid-bit transition, and records a
					// bit. In state 2, a cycle-width edge is another mid-bit transition and
					// records a bit. A half-width edge is a bit boundary and returns to state 1.
					switch (statusEnd) {
					case 1: // WAITING_HALF. Check if it is still in the middle
							// of the bit.
						if (waveWidth >= minHalf && waveWidth <= maxHalf + 1) {
							if (symbol == 1) {
								ManchesterBuffer[ManchesterIndex] = 0;
								ManchesterIndex++;
							} else {
								ManchesterBuffer[ManchesterIndex] = 1;
								ManchesterIndex++;
							}
							if (ManchesterIndex >= ManchesterBufferLength) {
								if (debug) {
									System.out.printf("Buffer Overflow\n");
								}
								break decodeLoop;
							}
							statusEnd = 2;
						} else
						{
							if (debug) {
								System.out.printf("WAITING_HALF, index=%d, waveWidth=%d\n", startAt, waveWidth);
							}
							break decodeLoop;
						}
						break;
					case 2: { // WAITING_CYCLE
						// Whichever of half and cycle lies nearer to the width decides, so widths
						// between the two still classify.
						final boolean isWaveHalf = (Math.abs(waveWidth - half) < Math.abs(waveWidth - cycle));
						if (waveWidth < minHalf || waveWidth > max + 2) {
							if (debug) {
								System.out.printf("WAITING_CYCLE, index=%d, waveWidth=%d\n", startAt, waveWidth);
							}
							break decodeLoop;
						}
						if (!isWaveHalf) {
							if (symbol == 1) {
								ManchesterBuffer[ManchesterIndex] = 0;
								ManchesterIndex++;
							} else {
								ManchesterBuffer[ManchesterIndex] = 1;
								ManchesterIndex++;
							}
							if (ManchesterIndex >= ManchesterBufferLength) {
								if (debug) {
									System.out.printf("Buffer Overflow\n");
								}
								break decodeLoop;
							}
						} else {
							statusEnd = 1;
						}
						break;
					}
					}
					peak = data[startAt];
					waveWidth = 1;
					isFirstWave = false;
				} else {
					if (data[startAt] != 0) {
						waveWidth++;
						peak = data[startAt];
					}
				} // if
			} // for
			if (debug) {
				System.out.printf("end at %d\n", startAt);
				for (int k = 0; k < ManchesterIndex; ++k) {
					System.out.printf("%d", ManchesterBuffer[k]);
				}
				System.out.println();
			}
			ProcessManchester(result, ManchesterBuffer, ManchesterIndex, cycleInfo.rangeIndex);
			if (debug) {
				System.out.printf("ProcessManchesterResult %s\n", result.status == 0 ? "Success" : "Error");
			}
			if (result.status == 0) {
				break;
			}
			++i;
			startAt += 100;
		} while (i < 3 && startAt > 0 && startAt < dataLength - 1000); // end when i >= 3; startAt <= 0;
																		// startAt >= length - 1000.
		return result;
	}

	private static void ProcessManchester(DecodeResult result, byte[] ManchesterBuffer, int ManchesterIndex, int mode) {
		// 9 bits per byte: 8 data bits followed by one parity bit.
		final int maxLengthManchesterData = (ManchesterIndex - 5) / 9;
		// Each byte takes 9 bits: 8 data bits MSB first, then a parity bit equal to the count of
		// ones modulo 2.
		byte[] ManchesterData = new byte[maxLengthManchesterData];
		int checkDataLength = 0; // number of bytes with a parity error
		boolean flip = false;
		int j = 0;
		int oneCount = 0;
		int maskTemp = 0x80; // 10000000
		int checkData = 0;

		// A stream of 32 bits or fewer is rejected before any byte is built.
		if (ManchesterIndex <= 32) {
			result.setStatus(-4); // too few bits
			return;
		}

		for (int i = 0; i < ManchesterIndex; i++) {
			if (j >= maxLengthManchesterData) {
				break; // 越界保护
			}

			// Process by byte.
			if (maskTemp == 0) {
				// If the first byte reads 0x5a and its parity bit mismatches, the whole stream is
				// taken as inverted. Every byte is XORed with 0xff and the parity is flipped, so a
				// frame received upside down still starts with 0xA5.
				if (j == 0 && ManchesterData[0] == 0x5a && ManchesterBuffer[i] != oneCount % 2) {
					flip = true;
				}
				oneCount %= 2;
				if (flip) {
					// flip byte and count
					ManchesterData[j] ^= 0xff;
					oneCount = 1 - oneCount;
				}
				if (oneCount != ManchesterBuffer[i]) {
					checkDataLength++;
				}

				// The frame length is the low nibble of byte 1 followed by byte 2, 12 bits in all.
				// It is read only while no parity error has occurred, and stays 0 otherwise.
				if (j == 2 && checkDataLength == 0) {
					checkData = ((ManchesterData[1] & 0x0f) << 8) | (ManchesterData[2] & 0xff);
				}
				oneCount = 0; // init oneCount for next j
				j++; // next byte
				maskTemp = 0x80;
			} else {
				if (ManchesterBuffer[i] == 1) {
					ManchesterData[j] |= maskTemp;
					oneCount++;
				}
				maskTemp >>= 1;
			}
		}

		if (debug) {
			for (int i = 0; i < maxLengthManchesterData; i++) {
				System.out.printf("%02X", ManchesterData[i]);
			}
			System.out.println();
			System.out.printf("\nCheck Error Bytes:%d\n", checkDataLength);
		}

		if (maxLengthManchesterData < 3) {
			result.setStatus(-4); // length error detected
			return;
		}

		if (ManchesterData[0] != (byte) 0xA5) {
			result.setStatus(-4); // start flag not detected
			return;
		}

		// This keeps index 4 + checkData within the decoded bytes. A length of 10 needs at least
		// 15 bytes, with the end flag at index 14.
		if (maxLengthManchesterData - 5 < checkData) {
			result.setStatus(-5); // frame length exceeds the data
			System.out.println("1");
			return;
		}

		// The layout is 0xA5, two length bytes, checkData bytes, a checksum byte, then 0x5a.
		if (ManchesterData[4 + checkData] != 0x5a) {
			result.setStatus(-5); // end flag not detected
			System.out.println("2");
			return;
		}

		// Parity errors are checked first. The checksum byte at 3 + checkData is then compared
		// with Checksum.calculate over the bytes starting at index 1.
		if (checkDataLength > 0) {
			result.setStatus(-3); // parity error
			return; // manchester decode err
		} else if (ManchesterData[3 + checkData] != Checksum.calculate(ManchesterData, 1, 3 + checkData)) {
			result.setStatus(-3); //Checksum Error
			return; // manchester decode err
		}
		// The width range index is recorded only while the result's mode is still 0.
		if (result.getMode() == 0) {
			result.mode = mode;
		}
		result.setData(ManchesterData); // success
	}
}
