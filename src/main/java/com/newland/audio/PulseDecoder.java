/*
 * Decodes 16-bit audio samples into a framed byte message, using half waves (runs of same-signed
 * samples) whose peaks pass a device-dependent threshold. findStart picks a clock range from a run
 * of regular half waves, findCycle measures the preamble to build a CycleInfo, and decodeBits
 * turns pairs of half waves into bits by comparing their width with that cycle. parseBits groups
 * the bits into 9-bit bytes and checks the header, length, trailer, parity and checksum. Both
 * thresholds are static and set once when the class loads, and all the scanners share them.
 */
package com.newland.audio;

import android.os.Build;

final class PulseDecoder {
	/**
	 * Peak limits a half wave must pass to count as signal; samples between them are treated as
	 * silence or noise.
	 */
	private static short posThreshold = 2000;
	private static short negThreshold = -2000;

	static {
		// Runs once at class load, so a model-specific threshold applies to every later decode;
		// one model prefix raises the limits to ±10000 and another keeps the defaults.
		String model = Build.MODEL;
		if (model != null) {
			if (model.startsWith("GT-S5830")) {
				posThreshold = (short) 10000;
				negThreshold = (short) -10000;
			} else if (model.startsWith("MI-ONE")) {
				posThreshold = (short) 2000;
				negThreshold = (short) -2000;
			}
		}
	}

	// accepted half-wave widths (in samples) for each clock range
	private static final int[][] waveRanges = {
			{ 3, 8 },
			{ 9, 13 },
			{ 14, 21 },
			{ 22, 28 }
	};

	/**
	 * When set, every scanner prints its per-wave trace to standard output.
	 */
	static boolean debugEnabled = false;

	/**
	 * Averages the preamble widths into cycle limits. For example, with totalWidth 100 over 10
	 * half waves: cycle=round(200/10)=20, minWidth=ceil(150/10)=15, maxWidth=ceil(260/10)=26,
	 * minHalf=floor(70/10)=7 and maxHalf=floor(140/10)=14. findCycle passes waveCount of at least
	 * 20, so the divisions are not by zero.
	 */
	private static CycleInfo buildCycle(int start, int totalWidth, int waveCount, int clockRange) {
		CycleInfo cycleInfo = new CycleInfo();
		cycleInfo.clockRange = clockRange;
		cycleInfo.start = start;
		double total = totalWidth;
		double count = waveCount;
		// one cycle spans two half waves
		cycleInfo.cycle = (int) Math.round(2.0 * total / count);
		// The integer division truncates before rounding, so 105/10 gives 10, not 11.
		cycleInfo.roundedCycle = Math.round(totalWidth / waveCount);
		double doubled = totalWidth * 2;
		cycleInfo.minWidth = (int) Math.ceil(0.75 * doubled / count);
		cycleInfo.maxWidth = (int) Math.ceil(doubled * 1.3 / count);
		cycleInfo.minHalf = (int) Math.floor(0.7 * total / count);
		cycleInfo.maxHalf = (int) Math.floor(total * 1.4 / count);
		if (debugEnabled) {
			System.out.printf("cycle=%d, min=%d, max=%d, minHalf=%d, maxHalf=%d\n", cycleInfo.cycle,
					cycleInfo.minWidth, cycleInfo.maxWidth, cycleInfo.minHalf, cycleInfo.maxHalf);
		}
		return cycleInfo;
	}

	// scans backwards from the end; returns -1 while a run of valid waves is still present
	public static int findTailStart(short[] buffer, int offset, int end) {
		// Reads at most 500 samples backwards from end-1, tracking the current half wave's sign,
		// peak and width.
		int index = end - 1;
		short wave = buffer[index];
		int waveWidth = 0;
		int condition = 500;
		int same_wave_count = 0;
		while (index >= offset && condition > 0)
		{
			if (wave == 0)
			{
				short p = buffer[index];
				if (p != 0)
				{
					wave = p;
					waveWidth++;
				}
			}
			else if (wave > 0)
			{
				short p = buffer[index];
				if (p > 0)
				{
					if (wave < p)
					{
						wave = p;
					}
					waveWidth++;
				}
				else
				{
					// A half wave counts only if it spans 3 to 52 samples and its peak passes the
					// threshold; any other half wave resets the run.
					if (waveWidth < 3 || waveWidth > 52 || wave <= posThreshold)
					{
						same_wave_count = 0;
					}
					else
					{
						same_wave_count++;
					}
					wave = p;
					waveWidth = 1;
				}
			}
			else
			{
				short p = buffer[index];
				if (p < 0)
				{
					if (wave > p)
					{
						wave = p;
					}
					waveWidth++;
				}
				else
				{
					if (waveWidth < 3 || waveWidth > 52 || wave >= negThreshold)
					{
						same_wave_count = 0;
					}
					else
					{
						same_wave_count++;
					}
					wave = p;
					waveWidth = 1;
				}
			}
			// Four qualifying half waves in a row mean the signal is still running at the tail, so
			// -1 is returned; otherwise end comes back unchanged.
			if (same_wave_count > 3)
			{
				return -1;
			}
			--index;
			--condition;
		}
		return end;
	}
	
	/**
	 * With a negative range the clock range comes from findStart, and the scan gives null if none
	 * is found. The scan then measures the preamble: consecutive half waves whose width fits
	 * waveRanges[clockRange], whose peak passes the threshold and whose peak is beyond half of the
	 * previous same-signed peak.
	 */
	private static CycleInfo findCycle(short[] buffer, int offset,
			int end, int range, int rangeMask) {
		int clockRange = range;
		if (clockRange < 0) {
			WaveStart ws = findStart(buffer, offset, end);
			if (ws.index < 0) {
				return null;
			}
			clockRange = ws.clock;
		}

		for (int index = offset; index < end; index++)
		{
			short wave = buffer[index];
			if (wave > posThreshold || wave < negThreshold)
			{
				int startAt = index;
				int pos = index;
				int waveWidth = 0;
				int waveCount = 0;
				int negPreDuration = 0;
				int posPreDuration = 0;
				int max = 0;
				while (pos < end)
				{
					if (wave == 0)
					{
						short p = buffer[pos];
						if (p != 0)
						{
							waveWidth++;
							wave = p;
						}
					}
					else if (wave > 0)
					{
						short p = buffer[pos];
						if (p <= 0)
						{
							if (debugEnabled)
							{
								System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", waveWidth, waveCount, pos, wave);
							}
							int[] params = waveRanges[clockRange];
							int min = params[0], max2 = params[1];
							// A half wave that breaks the preamble rules marks the start of data
							// only if it is too short, at least 20 preamble half waves came before
							// it, and its peak is still loud. Any other break abandons this
							// attempt.
							if (waveWidth < min || waveWidth > max2 || wave <= posThreshold || wave <= posPreDuration)
							{
								if (waveWidth < min && waveCount >= 20 && wave > posThreshold)
								{
									int dataStartAt = pos - waveWidth;
									if (debugEnabled)
									{
										System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", startAt, dataStartAt, waveCount);
									}
									return buildCycle(dataStartAt, max, waveCount, clockRange);
								}
								else
								{
									if (debugEnabled)
									{
										System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", pos, waveWidth, wave);
									}
									break;
								}
							}
							waveCount++;
							max += waveWidth;
							// Keeps half of this peak, so a later positive half wave whose peak
							// falls below it ends the preamble, much as a fading tail would.
							posPreDuration = wave / 2;
							if (waveCount > 240)
							{
								if (debugEnabled)
								{
									System.out.println("Too Long Pre cycles!");
								}
								break;
							}
							wave = p;
							waveWidth = 1;
						}
						else
						{
							if (wave < p)
							{
								wave = p;
							}
							waveWidth++;
						}
					}
					else
					{
						short p = buffer[pos];
						if (p >= 0)
						{
							if (debugEnabled)
							{
								System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", waveWidth, waveCount, pos, wave);
							}
							int[] params = waveRanges[clockRange];
							int min = params[0], max2 = params[1];
							if (waveWidth < min || waveWidth > max2 || wave >= negThreshold || wave >= negPreDuration)
							{
								if (waveWidth < min && waveCount >= 20 && wave < negThreshold)
								{
									int dataStartAt = pos - waveWidth;
									if (debugEnabled)
									{
										System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", startAt, dataStartAt, waveCount);
									}
									return buildCycle(dataStartAt, max, waveCount, clockRange);
								}
								else
								{
									if (debugEnabled)
									{
										System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", pos, waveWidth, wave);
									}
									break;
								}
							}
							waveCount++;
							max += waveWidth;
							negPreDuration = wave / 2;
							if (waveCount > 240)
							{
								if (debugEnabled)
								{
									System.out.println("Too Long Pre cycles!");
								}
								break;
							}
							wave = p;
							waveWidth = 1;
						}
						else
						{
							if (wave > p)
							{
								wave = p;
							}
							waveWidth++;
						}
					}
					pos++;
				}
				// Resumes the outer scan after the failed run; the loop's increment then skips one
				// more sample.
				index = pos;
			}
		}
		return null;
	}

	/**
	 * Schemes 0 and 2 go to WaveDecoder, scheme 1 goes to decodeBits with mask 1, and any other
	 * value goes to decodeBits with mask 3. The whole buffer from index 0 is decoded.
	 */
	public static DecodeResult decode(int scheme, short[] mBuffer, int mLen) {
		DecodeResult dr;
		switch (scheme) {
		case 0:
			dr = WaveDecoder.decode(mBuffer, mLen);
			break;
		case 2:
			dr = WaveDecoder.decode(mBuffer, mLen);
			break;
		case 1:
			dr = decodeBits(mBuffer, 0, mLen, 1);
			break;
		default:
			dr = decodeBits(mBuffer, 0, mLen, 3);
		} // switch
		return dr;
	}

	/**
	 * Decodes one frame after another until findCycle finds no further preamble, and keeps the
	 * best frame that parsed without error.
	 */
	private static DecodeResult decodeBits(short[] buffer, int i, int maxLen, int rangeMask) {
		DecodeResult result = new DecodeResult(-1);
		int last_clock = -1;
		int last_checkNum = -1;
		while (i < maxLen) {
			CycleInfo cycleInfo = findCycle(buffer, i, maxLen, -1, 0);
			if (cycleInfo == null) {
				if (debugEnabled)
					System.out.println("2");
				return result;
			}
			if (debugEnabled)
				System.out.println("cycleWidth = " + cycleInfo.cycle);
			// Decoding restarts at the first data half wave that findCycle reported, not at the
			// point where the search began.
			i = cycleInfo.start;
			short wave1 = buffer[i];
			byte[] bits = new byte[3200];
			DecodeResult result2 = new DecodeResult(-1);
			int j = 0;
			int waveWidth = 0;
			int we = 0;
			int checkNum = 0;
			while (i < maxLen) {
				short p = buffer[i];
				if (wave1 == 0) {
					if (p != 0) {
						waveWidth++;
						wave1 = p;
					}
					i++;
					continue;
				}
				if (wave1 > 0) {
					if (p > 0) {
						if (wave1 < p) {
							wave1 = p;
						}
						waveWidth++;
						i++;
						continue;
					}
					// A half wave whose peak stays within the threshold ends the frame; the bits
					// gathered so far go to parseBits.
					if (wave1 <= posThreshold) {
						if (debugEnabled)
							System.out.println("pulse err = " + wave1);
						break;
					}
				} else {
					if (p < 0) {
						if (wave1 > p) {
							wave1 = p;
						}
						waveWidth++;
						i++;
						continue;
					}
					if (wave1 >= negThreshold) {
						if (debugEnabled)
							System.out.println("pulse err = " + wave1);
						break;
					}
				}
				we++;
				if (debugEnabled)
					System.out.printf(
							"waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", 
							waveWidth, we, i, wave1);
				// a bit is decided after every second half wave
				if (we % 2 == 0) {
					if (debugEnabled)
						System.out.println("waveCount = " + we
								+ " clockRange = " + cycleInfo.clockRange
								+ " waveWidth = " + waveWidth);
					// waveWidth is reset only after each second half wave, so here it holds a full
					// cycle. With clock range 1 and cycle 22, a width of 19..25 gives 0, a width
					// of 14..18 gives 1, and any other width ends the frame. Range 3 uses ±7 for 0
					// and cycle-20..cycle-8 for 1. checkNum counts bits within one sample of
					// cycle.
					if (cycleInfo.clockRange == 1) {
						if (waveWidth >= cycleInfo.cycle - 3
								&& waveWidth <= cycleInfo.cycle + 3) {
							bits[j++] = 0;
							if (waveWidth >= cycleInfo.cycle - 1
									&& waveWidth <= cycleInfo.cycle + 1) {
								checkNum++;
							}
							if (debugEnabled)
								System.out.println("0");
						} else if (waveWidth >= cycleInfo.cycle - 8
								&& waveWidth <= cycleInfo.cycle - 4) {
							bits[j++] = 1;
							if (waveWidth >= cycleInfo.cycle - 1
									&& waveWidth <= cycleInfo.cycle + 1) {
								checkNum++;
							}
							if (debugEnabled)
								System.out.println("1");
						} else {
							if (debugEnabled)
								System.out.println("waveWidth err = "
										+ waveWidth);
							break;
						}
						if (j >= bits.length) {
							if (debugEnabled)
								System.out.printf("Buffer Overflow\n");
							break;
						}
						// Starts at 1 because the sample that ended the half wave already belongs
						// to the next one.
						waveWidth = 1;
					} else if (cycleInfo.clockRange == 3) {
						if (waveWidth >= cycleInfo.cycle - 7
								&& waveWidth <= cycleInfo.cycle + 7) {
							bits[j++] = 0;
							if (waveWidth >= cycleInfo.cycle - 1
									&& waveWidth <= cycleInfo.cycle + 1) {
								checkNum++;
							}
							if (debugEnabled)
								System.out.println("0");
						} else if (waveWidth >= cycleInfo.cycle - 20
								&& waveWidth <= cycleInfo.cycle - 8) {
							bits[j++] = 1;
							if (waveWidth >= cycleInfo.cycle - 1
									&& waveWidth <= cycleInfo.cycle + 1) {
								checkNum++;
							}
							if (debugEnabled)
								System.out.println("1");
						} else {
							if (debugEnabled)
								System.out.println("waveWidth err = "
										+ waveWidth);
							break;
						}
						if (j >= bits.length) {
							if (debugEnabled)
								System.out.printf("Buffer Overflow\n");
							break;
						}
						waveWidth = 1;
					}
				}
				wave1 = p;
				i++;
			}
			int clockRange = cycleInfo.clockRange;

			// The first frame that parses cleanly is kept. A later clean frame replaces it only if
			// more of its bits sit tightly on the cycle, or if as many do and its clock range is
			// lower. Until one frame parses cleanly, each attempt parses straight into result.
			if (last_checkNum < 0) {
				parseBits(result, bits, j, clockRange);
				if (result.getError() == 0) {
					last_clock = cycleInfo.clockRange;
					if (debugEnabled)
						System.out.println("last_checkNum = " + checkNum);
					last_checkNum = checkNum;
				}
			} else {
				parseBits(result2, bits, j, clockRange);
				if (result2.getError() == 0) {
					if (checkNum > last_checkNum
							|| (checkNum == last_checkNum && cycleInfo.clockRange < last_clock)) {
						last_clock = cycleInfo.clockRange;
						last_checkNum = checkNum;
						result = result2;
					}
					if (debugEnabled)
						System.out.println("last_checkNum = " + last_checkNum);
				}
			}
		}
		if (debugEnabled)
			System.out.println("last_checkNum = " + last_checkNum);
		return result;
	}

	/**
	 * From each loud sample it walks half waves 3 to 28 samples wide. Widths up to 8, 13, 21 and
	 * 28 map to clocks 0 to 3, the same bounds as waveRanges. If the result is not found, index
	 * and clock stay -1.
	 */
	public static WaveStart findStart(short[] buffer, int offset, int end) {
		WaveStart result = new WaveStart();
		result.index = -1;
		result.clock = -1;		
		result.waveCount = 0;
		for (int index = offset; index < end; index++) {
			short wave1 = buffer[index];
			if (!(wave1 > posThreshold || wave1 < negThreshold)) {
				continue;
			}
			int prevClock = -1;
			int waveWidth = 0;
			int negPreDuration = 0;
			int posPreDuration = 0;
			int we = 0;
			int get_we = 0;
			int pos = index;
			while (pos < end) {
				if (wave1 == 0) {
					short p = buffer[pos];
					if (p != 0) {
						waveWidth++;
						wave1 = p;
					}
				} else if (wave1 > 0) {
					short p = buffer[pos];
					if (p > 0) {
						if (p > wave1) {
							wave1 = p;
						}
						waveWidth++;
					} else {
						// The run counter restarts whenever the clock changes or the width differs
						// by more than 2 samples from the previous half wave of either sign.
						if (waveWidth >= 3 && waveWidth <= 28
								&& wave1 > posThreshold && wave1 > posPreDuration) {
							int clock;
							if (waveWidth <= 8) {
								clock = 0;
							} else if (waveWidth <= 13) {
								clock = 1;
							} else if (waveWidth <= 21) {
								clock = 2;
							} else {
								clock = 3;
							}
							
							// count consecutive waves of the same clock and similar width
							if ((prevClock < 0) || (clock != prevClock) ||
								(Math.abs(we-waveWidth) > 2)) 
							{
								get_we = 1;
							}
							else 
							{
								get_we++;
							}
							posPreDuration = wave1 / 2;
							wave1 = p;
							we = waveWidth;
							prevClock = clock;
							waveWidth = 1;
							
							// More than 20 consistent half waves confirm the clock. The index
							// returned is the loud sample where this scan began, not the start of
							// the run.
							if (get_we > 20)
							{
								result.index = index;
								result.clock = clock;
								if (debugEnabled)
								{
									System.out.println("startIndex = " + result.index + 
											" clock = " + result.clock);
								}
								return result;
							}
						} else {
							break;
						}
					}
				} else {
					short p = buffer[pos];
					if (p < 0) {
						if (p < wave1) {
							wave1 = p;
						}
						waveWidth++;
					} else {
						if (waveWidth >= 3 && waveWidth <= 28
								&& wave1 < negThreshold && wave1 < negPreDuration) {
							int clock;
							if (waveWidth <= 8) {
								clock = 0;
							} else if (waveWidth <= 13) {
								clock = 1;
							} else if (waveWidth <= 21) {
								clock = 2;
							} else {
								clock = 3;
							}
							
							if ((prevClock < 0) || (clock != prevClock) ||
								(Math.abs(we-waveWidth) > 2))
							{
								get_we = 1;
							}
							else 
							{
								get_we++;
							}
							negPreDuration = wave1 / 2;
							wave1 = p;
							we = waveWidth;
							prevClock = clock;
							waveWidth = 1;
							
							if (get_we > 20)
							{
								result.index = index;
								result.clock = clock;
								if (debugEnabled)
									System.out.println("startIndex = " + result.index + " clock = " + result.clock);
								return result;
							}
						} else {
							break;
						}
					}
				}
				pos++;
			}
			// An invalid half wave drops this attempt, and scanning resumes past it.
			index = pos;
		}
		return result;
	}

	// every byte is 8 data bits followed by one parity bit
	private static void parseBits(DecodeResult result, byte[] bits, int bit_len, int clockRange) {
		// maskbit walks 0x80 down to 0x01 over the 8 data bits, MSB first; when it reaches 0, the
		// next bit is the parity bit. last_2byte counts the ones in the current byte.
		int bitIndex = 0, byteIndex = 0, last_2byte = 0, rev_flag = 0, check_errc = 0, maskbit = 0x80;
		int dataSize = 0;
		// Five bits are set aside, then one byte is made from every 9 bits; for example, 365 bits
		// give (365-5)/9 = 40 bytes. Java's truncation gives 0 for fewer than 5 bits, so the array
		// size is never negative.
		int data_len = (bit_len-5)/9;
		byte[] buffer = new byte[data_len];
		
		if(bit_len <= 32)
		{
			result.setError(-4);
			return;
		}
	
		for (bitIndex=0; bitIndex<bit_len && byteIndex < data_len; bitIndex++)
		{
			// The parity bit must equal the byte's count of ones mod 2, flipped if the stream was
			// found to be inverted.
			if(maskbit == 0)
			{
				// An inverted stream reads the 0xA5 header as 0x5A. Inverting all 9 bits keeps the
				// ones parity (8-k against k) but flips the parity bit, so a mismatch here marks
				// the whole stream as inverted, and each byte from then on is XORed with 0xFF.
				if(byteIndex == 0 && buffer[0] == (byte)0x5a)
				{
					if(bits[bitIndex] != (last_2byte%2))
						rev_flag = 1;
				}
				int checkb = (last_2byte%2)^rev_flag;
				if(rev_flag != 0)
				{
					buffer[byteIndex] ^= (byte)0xFF;
				}
				if(bits[bitIndex] != checkb)
				{
					check_errc++;
				}
				// The length is 12 bits, taken from the low nibble of byte 1 and all of byte 2;
				// 0x01 and 0x20 give 288. It is set only if the first three bytes passed parity,
				// and stays 0 otherwise.
				if(byteIndex == 2 && check_errc == 0)
					dataSize = (((buffer[1]&0x0F)<<8)|(buffer[2] & 0xFF));
				maskbit = 0x80;
				last_2byte = 0;
				byteIndex++;
			}
			else
			{
				if(bits[bitIndex] == 1) 
				{
					last_2byte++;
					buffer[byteIndex] |= maskbit;
				}
				maskbit >>= 1;
			}
		}

		if(debugEnabled)
		{
			for (int i=0; i<data_len; i++)
				System.out.printf("%02X", buffer[i]);
			System.out.println();
			System.out.printf("\nCheck Error Bytes:%d\n", check_errc);
		}
		if(data_len < 3)
		{
			result.setError(-4);
			return;
		}
		if(buffer[0] != (byte)0xa5)
		{
			result.setError(-4);
			return;
		}

		// The five bytes of overhead are the header, two length bytes, the checksum and the
		// trailer, so a payload of dataSize bytes ends at index 2+dataSize.
		data_len -= 5;
		if(data_len < dataSize)
		{
			result.setError(-5);
			return;
		}

		// The trailer must follow the checksum byte; the length is checked first, so this index
		// stays inside the buffer.
		if(buffer[4+dataSize] != 0x5a)
		{
			result.setError(-5);
			return;
		}

		if(check_errc > 0)
		{
			result.setError(-3);
			return;
		}

		int sumIndex = 3+dataSize;
		// The checksum byte sits straight after the payload and is compared with Checksum.checksum
		// over the buffer from index 1.
		if (Checksum.checksum(buffer, 1, sumIndex) != buffer[sumIndex])
		{
			result.setError(-3);
			return;
		}
		
		// A clock already set on a reused result is kept; only a zero clock takes this frame's
		// range.
		if (result.getClock() == 0)
			result.clock = clockRange;

		result.setData(buffer);
	}
}
