/*
 * Handles decoded replies from the audio-jack reader and drives the link protocol. onResponse
 * takes each decoded frame by its command byte: 0x11 frames carry acks and data under a control
 * nibble, read here as 0x20 ack, 0x40 single data packet, 0x80 more packets follow and 0x10 the
 * alternating sequence bit; 0x3A/0x3B carry the key serial that marks power-on; 0xF2 sets
 * transmitter modes; 0xF1 is answered once. Send state is shared with SwiperCardReader, whose
 * writeData starts a send that this class continues on each ack or replays through resendCommand.
 * Results and failures reach the app through the reader's listener.
 */
package com.newland.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;

import com.swiper.api.controller.SwiperControllerState;

final class ResponseHandler {

	/** 是否收到密钥索引 */
	boolean ksnReceived;

	/** 刷卡器引用 */
	final SwiperCardReader reader;

	/** 密钥索引 */
	String ksn;

	/** 密钥组索引 */
	int keyIndex;

	/** 错误计数 */
	int errorCount;

	/** 是否发送应答标识 */
	boolean ackSent;

	/** 数据更新完成标识 */
	boolean finished;

	/** 数据打包总数 */
	int packetCount;

	/** 数据打包序号 */
	int packetIndex;

	/** 打包次序 */
	boolean sequenceBit;

	/** 命令重试标识 */
	boolean resending;
	/** 当前重试次数 */
	int resendCount;

	
	/** 累计重发次数 */
	int totalBytes;
	/** 单次响应数据 **/
	private byte[] pendingResponse;
	/** 已缓存分包数据的总长度 */
	int pendingBytes;
	/** 错误状态 */
	private PlayStatus pendingError;
	/** 上下文 */
	private Context context;

	/**
	 * SwiperCardReader stores this object as its handler, so the reader.handler.x accesses below
	 * name the same fields as this.x.
	 */
	public ResponseHandler(SwiperCardReader reader, Context context) {
		this.reader = reader;
		this.ksnReceived = false;
		this.ksn = "";
		this.keyIndex = 0;
		this.errorCount = 0;
		this.ackSent = false;
		// finished gates writeData: it becomes true when the last slice is acked, a data packet
		// arrives, a key serial reply arrives or resetPacketState runs, and stopReading sets it
		// false.
		this.finished = false;
		// packetCount 0 means no multi-packet send is in progress; writeData sets the number of
		// slices and packetIndex names the slice last sent.
		this.packetCount = 0;
		this.packetIndex = 0;
		// sequenceBit is the expected value of control bit 0x10; it flips after each accepted
		// exchange so a frame repeated with the old bit is treated as a duplicate.
		this.sequenceBit = false;
		// resending is true while a sent frame awaits its ack and lets resendCommand replay it;
		// resendCount counts replays of the current frame.
		this.resending = false;
		this.resendCount = 0;
		// totalBytes accumulates resendCount from completed frames and is reported with the next
		// response or send timeout.
		this.totalBytes = 0;
		this.pendingResponse = null;
		// pendingBytes counts payload bytes buffered in reader.partialData while a multi-packet
		// reply is assembled.
		this.pendingBytes = 0;
		this.context = context;
	}

	/**
	 * 安排任务
	 * @param action
	 * @param delay
	 */
	private void scheduleAction(int action, long delay) {
		reader.decoder.schedule(action, delay);
	}

	/**
	 * 设备回复上电命令后，回复密钥+启动字节合并，读取密钥
	 * 
	 * @param data
	 */
	private void handleKsnResponse(byte[] data) {
		System.out
				.println("上电成功！！！！！！！！！！！！！！");
		
		// Frames shorter than four bytes have no command byte and are ignored.
		if ((data == null) || (data.length < 4)) {
			return;
		}

		String ksn = "";
		byte command = data[3];
		switch (command) {
		case 0x3A:
			if (data.length >= 15) {// 密钥列表+启动字节合并
				byte keyVersion = data[4];
				// The low six bits of the version byte give the key index, e.g. 0x41 gives 1.
				this.keyIndex = (keyVersion & 0x3F);
				// Bytes 5 to 12 become a 16-character upper-case hex serial.
				ksn = String
						.format("%02X%02X%02X%02X%02X%02X%02X%02X",
								new Object[] { Byte.valueOf(data[5]),
										Byte.valueOf(data[6]),
										Byte.valueOf(data[7]),
										Byte.valueOf(data[8]),
										Byte.valueOf(data[9]),
										Byte.valueOf(data[10]),
										Byte.valueOf(data[11]),
										Byte.valueOf(data[12]) });
				System.out.println("Ver:" + keyVersion + "\n" + "ksn:" + ksn);
				System.out.println("SDK:3.2.1_ME11");
			}
			break;
		// The 0x3B layout carries the serial in bytes 17 to 24 and leaves keyIndex unchanged.
		case 0x3B:
			if (data.length >= 27) {// 纯密钥列表
				ksn = String
						.format("%02X%02X%02X%02X%02X%02X%02X%02X",
								new Object[] { Byte.valueOf(data[17]),
										Byte.valueOf(data[18]),
										Byte.valueOf(data[19]),
										Byte.valueOf(data[20]),
										Byte.valueOf(data[21]),
										Byte.valueOf(data[22]),
										Byte.valueOf(data[23]),
										Byte.valueOf(data[24]) });
			}
			break;
		// Other commands return without marking anything received.
		default:
			return;
		}
		// A frame too short for its layout still counts as received and leaves an empty serial.
		this.ksnReceived = true;
		this.finished = true;
		this.ksn = ksn;
		this.reader.ksn = ksn;
		// statusCode 0 means reading was stopped meanwhile, so no ready callback is sent.
		if (reader.statusCode == 0) {
			return;
		}
		onRecording();
	}
	

	/**
	 * 等待设备反应
	 */
	public void onDeviceWaiting() {
		this.reader.state = SwiperControllerState.STATE_WAITING_FOR_DEVICE;
		if (this.reader.listener != null)
			this.reader.listener.onWaitingForDevice();
	}

	/**
	 * 安排发送命令
	 * @param delay
	 */
	public void scheduleCommand(int delay) {
		// Action code 5 is scheduled after each command frame is built; its delay is the wait for
		// an ack.
		this.reader.handler.scheduleAction(5, delay);
	}

	/**
	 * 设置超时上电事件
	 * @param delay
	 */
	public void scheduleTimeout(long delay) {
		// Action code 1 is the power-on retry wait; the 0x3A/0x3B branch schedules it again with
		// -1.
		this.reader.handler.scheduleAction(1, delay);
	}

	/**
	 * 出现错误
	 * @param error
	 */
	public void onError(PlayStatus error) {
		// Reading is stopped before the code is mapped.
		reader.stopReading();

		if (error == null)
			error = new PlayStatus(-1, "unknown error");
		else if (error.code != SwiperCardReader.ERROR_KEY_NOT_SET) {
			// Codes above -4 other than -3 collapse to ERROR_FAILED, so -2 from the power-on timer
			// stays -2 and 5 becomes -2; lower codes are looked up by their byte in PlayStatus and
			// become ERROR_KEY_NOT_SET only when that entry's message is the key-not-set text,
			// otherwise ERROR_UNKNOWN.
			if (error.code > -4)
				error.code = SwiperCardReader.ERROR_FAILED;
			else if ("KSN/密钥尚未设置".equals(PlayStatus.fromCode((byte) error.code).message))
				error.code = SwiperCardReader.ERROR_KEY_NOT_SET;
			else {
				error.code = SwiperCardReader.ERROR_UNKNOWN;
			}
		}
		// pendingError holds the mapped error only for the callback and is cleared afterwards.
		this.pendingError = error;
		if (this.reader.listener != null)
			this.reader.listener.onError(this.reader.handler.pendingError.code,
					this.reader.handler.pendingError.message);
		this.reader.handler.pendingError = null;
	}

	/**
	 * 解码信息侦听回调
	 * @param decodeResult
	 */
	public void onResponse(DecodeResult decodeResult) {
		byte ctrl;

		// A failed decode skips the whole batch; errorCount grows with each nonzero error code and
		// returns to 0 once it passes 3 or when errorCode is 0.
		if (decodeResult.getStatus() != 0) {
			decodeResult.getStatus();
			if (decodeResult.errorCode == 0 || ++this.errorCount > 3) {
				this.errorCount = 0;
			}
			return;
		}
		// Frames are handled in order; a null frame ends the batch.
		for (int i = 0; i < decodeResult.getCount(); i++) {
			byte[] data = decodeResult.getData(i);
			if (data == null) {
				break;
			}
			// data[3] is the command byte that buildFrame places after the start, control and
			// length bytes.
			switch (data[3]) {
			case 0x11:
				// Only the control nibble is kept; the low nibble holds the top bits of the
				// length.
				ctrl = (byte) (data[1] & 0xF0);
				// 收到重发ack
				if ((ctrl & 0x20) != 0) {
					// An ack counts only when its 0x10 bit equals sequenceBit; any other ack is a
					// stale repeat and is ignored.
					if (((ctrl & 0x10) != 0)
							&& (this.reader.handler.sequenceBit)
							|| ((ctrl & 0x10) == 0)
							&& (!this.reader.handler.sequenceBit)) {
						// 多包数据，继续发送
						if (this.reader.handler.packetCount != 0) {
							// 收包完成，清理数据
							if ((this.reader.handler.packetIndex == this.reader.handler.packetCount - 1)
									|| (this.reader.pendingData == null)) {
								// The ack was for the final slice, so the multi-packet state is
								// cleared and the code falls through to close the exchange.
								this.reader.handler.sequenceBit = (!this.reader.handler.sequenceBit);
								this.reader.handler.packetCount = 0;
								this.reader.handler.packetIndex = 0;
								this.reader.pendingData = null;
							}
							// 仍有数据待发送
							else {
								// With packetSize 250 and 600 bytes, packetCount is 3: writeData
								// sent bytes 0-249, this ack sends bytes 250-499 with control 0x80
								// or 0x90, and the next sends the 100-byte tail 500-599 with
								// control 0 or 0x10, each behind the 0x11 command byte.
								this.reader.handler.packetIndex += 1;
								this.reader.handler.sequenceBit = (!this.reader.handler.sequenceBit);
								byte[] newData;
								int duration;
								byte cmdnew;
								if (this.reader.handler.packetIndex == this.reader.handler.packetCount - 1) {
									cmdnew = (byte) (this.reader.handler.sequenceBit ? 0x10
											: 0);
									newData = new byte[this.reader.pendingData.length
											- this.packetIndex * SwiperCardReader.packetSize + 1];
									System.arraycopy(
											this.reader.pendingData,
											this.packetIndex
													* SwiperCardReader.packetSize,
											newData,
											1,
											this.reader.pendingData.length
													- this.packetIndex
													* SwiperCardReader.packetSize);
								} else {
									cmdnew = (byte) (this.reader.handler.sequenceBit ? 0x90
											: 0x80);
									newData = new byte[SwiperCardReader.packetSize + 1];
									System.arraycopy(this.reader.pendingData,
											this.packetIndex
													* SwiperCardReader.packetSize,
											newData, 1,
											SwiperCardReader.packetSize);
								}
								newData[0] = 0x11;
								byte[] frame = SwiperCardReader.buildFrame(
										newData, cmdnew);
								this.reader.buffer.reset();
								this.reader.lastCommand = frame;
								duration = this.reader.commandChannel
										.buildWaveform(frame);
								// The ack wait is the waveform length divided by 96 plus 800, e.g.
								// 9600 gives 900; it is kept in lastWaitMs for replays.
								SwiperCardReader.lastWaitMs = (duration / 96 + 800);
								this.reader.handler
										.scheduleCommand(SwiperCardReader.lastWaitMs);
								// resending stays armed for the new slice, and its replay count
								// restarts after being added to totalBytes.
								this.reader.handler.resending = true;
								this.reader.handler.totalBytes = (this.reader.handler.totalBytes + this.reader.handler.resendCount);
								this.reader.handler.resendCount = 0;
								// continue skips the closing steps, so finished stays false until
								// the last slice is acked.
								continue;
							}
						} else {
							// A single-frame send only needs the bit flipped.
							this.reader.handler.sequenceBit = (!this.reader.handler.sequenceBit);
						}
						this.reader.handler.resending = false;
						this.reader.handler.totalBytes = (this.reader.handler.totalBytes + this.reader.handler.resendCount);
						this.reader.handler.resendCount = 0;
						// lastCommand is cleared so nothing is replayed.
						this.reader.lastCommand = null;
						this.reader.handler.finished = true;
					}
				}
				// 收到单包数据，回复ack并上报
				else if ((ctrl & 0x40) != 0) {
					// A one-frame reply: the pending send counts as answered, then an ack carrying
					// the flipped sequence bit is built.
					this.reader.handler.sequenceBit = (!this.reader.handler.sequenceBit);
					this.reader.handler.resending = false;
					this.reader.handler.totalBytes = (this.reader.handler.totalBytes + this.reader.handler.resendCount);
					this.reader.handler.resendCount = 0;
					
					this.reader.lastCommand = null;

					this.reader.handler.finished = true;

					byte[] newData = new byte[] { 0x11 };
					byte cmdnew = (byte) (this.reader.handler.sequenceBit ? 0x30
							: 0x20);
					byte[] frame = SwiperCardReader.buildFrame(newData, cmdnew);
					this.reader.buffer.reset();
					int duration = this.reader.commandChannel
							.buildWaveform(frame);
					// The thread waits duration/96 after building the ack before delivering the
					// payload.
					try {
						Thread.sleep(duration / 96);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The payload is the frame minus six bytes (start, control, length, command,
					// checksum, end); a 20-byte frame yields bytes 4-17, 14 bytes.
					byte[] partialData = new byte[data.length - 6];
					System.arraycopy(data, 4, partialData, 0, partialData.length);
					onData(partialData);
				} 
				// 分包数据，回复ack并组包
				else if ((this.reader.handler.packetCount == 0)
						&& (!this.reader.handler.resending)) {
					// A slice of a multi-packet reply, taken only when no send is pending; action
					// 3, also used by scheduleRetry, is scheduled here with -1 before the slice is
					// handled.
					this.reader.handler.scheduleAction(3, -1L);

					if (((ctrl & 0x10) != 0)
							&& (this.reader.handler.sequenceBit)
							|| ((ctrl & 0x10) == 0)
							&& (!this.reader.handler.sequenceBit)) {
						// A new slice: the ack echoes the received 0x10 bit and the payload is
						// appended to reader.partialData.
						this.reader.handler.sequenceBit = (!this.reader.handler.sequenceBit);
						byte[] newData = new byte[] { 0x11 };
						byte cmdnew = (byte) ((ctrl & 0x10) != 0 ? 0x30
								: 0x20);
						byte[] frame = SwiperCardReader.buildFrame(newData,
								cmdnew);
						this.reader.buffer.reset();
						int duration = this.reader.commandChannel
								.buildWaveform(frame);
						//有效数据寄存
						byte[] partialData;
						if (this.reader.partialData != null) {
							partialData = new byte[this.reader.partialData.length
									+ data.length - 6];
							System.arraycopy(this.reader.partialData, 0,
									partialData, 0,
									this.reader.partialData.length);
							System.arraycopy(data, 4, partialData,
									this.reader.partialData.length,
									data.length - 6);
						} else {
							partialData = new byte[data.length - 6];
							System.arraycopy(data, 4, partialData, 0,
									partialData.length);
						}
						this.reader.partialData = partialData;
						this.reader.handler.pendingBytes += data.length - 6;
						
						//最后一包
						if ((ctrl & 0x80) == 0) {
							try {
								Thread.sleep(duration / 96);
								System.out.println(duration / 96);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// A slice without 0x80 is the last: the assembled reply is delivered,
							// the buffer cleared, and continue skips scheduleRetry.
							onData(this.reader.partialData);
							this.reader.partialData = null;
							this.reader.handler.pendingBytes = 0;
							continue;
						}
					} else {
						// A repeated slice with the old bit is acked again but not stored, so a
						// lost ack does not duplicate data.
						byte[] newData = new byte[] { 0x11 };
						byte cmdnew = (byte) ((ctrl & 0x10) != 0 ? 0x30
								: 0x20);
						byte[] frame = SwiperCardReader.buildFrame(newData,
								cmdnew);
						this.reader.buffer.reset();
						this.reader.commandChannel.buildWaveform(frame);
					}
					// After each non-final slice, action 3 is scheduled at 4000 to wait for the
					// next one.
					scheduleRetry();
				}
				break;
			case 0x3A:
			case 0x3B:
				// The key serial reply ends power-on: the 10-second timer is cancelled and action
				// 1 is scheduled with -1.
				this.reader.cancelTimeout();
				scheduleAction(1, -1L);
				handleKsnResponse(data);
				break;
			case (byte) 0xF2:
				//提取返回状态
				int status = data[4] & 0x70;
				if (status == 0) {
					this.reader.commandChannel.setModes(1, 0, 0);
				} else if (status == 16) {
					this.reader.commandChannel.setModes(2, 0, 0);
				} else if (status == 32) {
					this.reader.commandChannel.setModes(0, 1, 0);
				} else if (status == 48) {
					this.reader.commandChannel.setModes(0, 2, 0);
				} else if (status == 64)
					this.reader.commandChannel.setModes(0, 0, 1);
				break;
			case (byte) 0xF1://命令收到包回复
				// ackSent makes the F2 answer go out once until onRetry, beginTransaction or
				// stopReading clears it.
				if (!this.ackSent) {
					this.ackSent = true;
					this.reader.commandChannel.send(new byte[] { (byte) 0xF2, data[4] },
							true);
				}
				break;
			}
		}
	}

	/*
	 * @param data 如果设备回复的数据涉及到多个分包，则进入此函数前data包已组包完毕。
	 */
	protected void onData(byte[] data) {
		// pendingResponse holds the payload only for the callback; totalBytes is reported with it
		// and then reset.
		pendingResponse = data;
		if (this.reader.listener != null)
			this.reader.listener.onResponse(this.reader.handler.pendingResponse, this.reader.handler.totalBytes);
		this.reader.handler.pendingResponse = null;
		this.reader.handler.totalBytes = 0;
	}

	/**
	 * 安排重试
	 */
	public void scheduleRetry() {
		reader.handler.scheduleAction(3, 4000L);
	}
	
	/**
	 * 重试
	 */
	public void onRetry() {
		// Only before the key serial arrives does a retry act. With retryCount reset to 0 by
		// startSession, the first call restarts the transmitter after a 50 ms pause if not idle
		// and waits 3500 again; the second reports no device.
		this.reader.retryCount+=1;
		if (!this.ksnReceived) {
			if (this.reader.retryCount > 1) {
				onDetectFailed();
				return;
			}
			this.ackSent = false;
			reader.buffer.reset();
			this.reader.commandChannel.stop();
			if (this.reader.state != SwiperControllerState.STATE_IDLE) {
				System.out.println("retry start...");
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.reader.commandChannel.start();
			}

			scheduleTimeout(3500);
		}
	}

	public void onStop() {
	}

	/**
	 * 耳机插入时回调
	 */
	public void onSwipeDetected() {
		// When listening is false the plug callback is suppressed.
		if (!this.reader.listening)
			return;
		if (this.reader.listener != null)
			this.reader.listener.onDevicePlugged();
	}

	/**
	 * 取消刷卡，拔出耳机时候调用
	 */
	public void onCancel() {
		
		// The serial is cleared and reading stopped whatever listening is; only the callbacks are
		// gated.
		this.reader.ksn = "";
		this.reader.stopReading();
		if (!this.reader.listening)
			return;
		if (this.reader.listener != null) {
			this.reader.listener.onInterrupted();
			this.reader.listener.onDeviceUnplugged();
		}
	}

	/**
	 * 上电成功
	 */
	public void onRecording() {
		// statusCode 3 is the ready value that startSession refuses to restart from.
		this.reader.statusCode = 3;
		this.reader.state = SwiperControllerState.STATE_RECORDING;
		if (this.reader.listener != null)
			this.reader.listener.onDeviceReady();
	}

	/**
	 * 信息侦听失败
	 */
	public void onDetectFailed() {
		// Reading stops even when the callback is suppressed.
		this.reader.stopReading();
		if (!this.reader.listening)
			return;
		if (this.reader.listener != null)
			this.reader.listener.onNoDeviceDetected();
	}

	/**
	 * 重置第次命令数据
	 */
	public void resetPacketState() {
		// Called when replays run out: send and receive state is dropped and finished set so
		// writeData accepts the next command; onSendTimeout gets 2 plus earlier resends, e.g. 2
		// when no earlier frame needed a replay.
		this.reader.handler.packetCount = 0;
		this.reader.handler.packetIndex = 0;
		this.reader.pendingData = null;
		this.reader.handler.resending = false;
		this.reader.handler.resendCount = 0;
		this.reader.lastCommand = null;
		finished=true;
		this.reader.partialData = null;
		this.reader.handler.pendingBytes = 0;
		if (this.reader.listener != null)
			this.reader.listener.onSendTimeout(2 + this.reader.handler.totalBytes);
		this.reader.handler.totalBytes = 0;

	}

	/**
	 * 重新发送命令
	 */
	public void resendCommand() {
		if (!this.resending)
			return;
		// The frame is replayed at most twice, three plays in all, each followed by the same wait.
		if (this.resendCount < 2) {
			this.reader.commandChannel
					.buildWaveform(this.reader.lastCommand);
			System.out.println("onResendCmd!");
			this.reader.handler
					.scheduleCommand(SwiperCardReader.lastWaitMs);

			this.resendCount += 1;
		} else {
			this.resending = false;
			this.resendCount = 0;
			resetPacketState();
		}
	}


	/**
	 * 取得app的workdirectory
	 */
	public String getDataDirectory() {
		// Builds "<external storage>/Android/data/<package>/files" from the stored context.
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		sBuilder.append("/Android/data/");
		sBuilder.append(context.getPackageName());
		sBuilder.append("/files");

		return sBuilder.toString();
	}
	
	public AudioManager getAudioManager() {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public Context getContext() {
		return context;
	}
	
	public boolean isDebugEnabled() {
		// Always false, so initialize skips its device logging.
		return false;
	}
}
