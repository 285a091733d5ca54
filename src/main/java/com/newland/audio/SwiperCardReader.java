/*
 * Audio-jack card reader behind the CardReader API. Construction creates the response handler and
 * the buffer, monitor, scheduler, poller and tone transmitter that share it, then registers a
 * headset receiver. startReading checks the headset, starts those components and arms a 10-second
 * power-on timer plus a 3500 retry timeout; the key serial reply then marks the reader ready.
 * writeData frames a command, slicing it by packetSize, and leaves waits and replays to
 * ResponseHandler; stopReading cancels timers, clears send state and stops the components.
 */
package com.newland.audio;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.newland.swiper.CardReader;
import com.swiper.api.controller.SwiperControllerListener;
import com.swiper.api.controller.SwiperControllerState;

import java.util.Timer;
import java.util.TimerTask;

public final class SwiperCardReader extends CardReader {


	/**
	 * Shared by every instance; writeData slices commands longer than this many bytes.
	 */
	static int packetSize = 250;

	ResponseHandler handler;

	/**
	 * Gates the plug, unplug and no-device callbacks; initialize sets it true.
	 */
	boolean listening;

	/** 命令发送失败时的重试 */
	int retryCount = 0;

	/** 上条命令 */
	byte[] lastCommand = null;

	/** 待写入命令 */
	byte[] pendingData = null;

	/** 已接收的分包数据 */
	byte[] partialData = null;

	private PlaybackMonitor monitor;

	private StatusPoller poller;

	/** PacketBuffer */
	PacketBuffer buffer;

	/** 状态 */
	int statusCode;

	/** 刷卡器类型 */
	private int readerType = 1;

	ToneTransmitter commandChannel;
	HeadsetScheduler decoder;

	private HeadsetReceiver headsetReceiver;

	SwiperControllerListener listener;

	private Context context;

	SwiperControllerState state = SwiperControllerState.STATE_IDLE;

	private boolean waitForCard = false;

	/**
	 * Serial from the last power-on reply, cleared when the headset is pulled.
	 */
	String ksn = "";

	private Timer timer = null;

	// 超时任务
	private TimerTask timeoutTask = null;

	/**
	 * Changed only by HeadsetReceiver.
	 */
	boolean headsetInserted = false;

	@Override
	protected SwiperControllerListener getListener() {
		return this.listener;
	}

	@Override
	protected void setListener(SwiperControllerListener listener) {
		this.listener = listener;
	}

	/**
	 * 刷卡器构造方法
	 * 
	 * @param context
	 *            activity上下文
	 * @param listener
	 *            回调接口
	 */
	public SwiperCardReader(Context context, SwiperControllerListener listener) {
		this(context, listener, 1);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            activity上下文
	 * @param listener
	 *            回调接口
	 * 
	 **/
	private SwiperCardReader(Context context, SwiperControllerListener listener,
			int readerType) {
		// Only reader type 1 is accepted.
		if (readerType != 1) {
			throw new IllegalStateException("Reader Type Error");
		}
		this.readerType = readerType;
		this.listener = listener;
		this.context = context;
		// The handler is created before initialize because every component built there takes it.
		this.handler = new ResponseHandler(this, this.context);
		this.initialize();
	}

	/**
	 * @category 构建帧数据
	 * @param data
	 *            数据内容
	 * @param ctrl
	 *            控制码
	 * @return 完整数据帧
	 */
	public static byte[] buildFrame(byte[] data, byte ctrl) {
		// Layout: 0xA5, the control nibble with the top four bits of a 12-bit length, the low
		// length byte, the data, a Checksum byte, then 0x5A; a 251-byte body gives 256 bytes with
		// frame[2] = 0xFB, and lengths up to 4095 fit.
		int dataLength = data.length;
		byte[] frame = new byte[dataLength + 5];
		frame[0] = (byte) 0xA5;// START BYTE
		frame[1] = (byte) (((data.length >> 8) & 0x0F) | (ctrl & 0xF0));// CTRL
		frame[2] = (byte) (data.length & 0xFF);
		System.arraycopy(data, 0, frame, 3, data.length);
		frame[(3 + data.length)] = Checksum.compute(frame, 1,
				3 + data.length);
		frame[(4 + data.length)] = (byte) 0x5A;// END BYTE
		return frame;
	}

	/**
	 * @category 刷卡跑开始
	 * @param waitForCard 是否在回调中等待刷卡信号
	 * @return false：失败；true：成功
	 */
	private boolean beginTransaction(boolean waitForCard) {
		// A transaction starts only from STATE_IDLE; the key fields and ackSent are reset for the
		// new power-on.
		if (this.state != SwiperControllerState.STATE_IDLE) {
			System.out.println("status != CSwiperControllerState.STATE_IDLE");
			return false;
		}
		handler.ksn = "";
		handler.keyIndex = 0;
		handler.ackSent = false;
		this.waitForCard = waitForCard;
		decoder.start();
		// 设备未插入
		if (!isHeadsetAttached()) {
			// statusCode 1 records a missing headset and the state stays idle.
			this.statusCode = 1;
			return false;
		}
		// With waitForCard false the listener hears onWaitingForDevice before the session starts.
		if (!this.waitForCard) {
			handler.onDeviceWaiting();
		}
		return startSession();
	}

	/**
	 * @category 开启上电反应定时器
	 * @param waitForCard 是否在回调中等待刷卡信号
	 */
	private void startTimeout(boolean waitForCard) {
		// Any earlier timer is cancelled first so only one power-on timeout is pending; after 10
		// seconds it reports -2 unless cancelTimeout runs on the key serial reply.
		if (timer != null) {
			cancelTimeout();
		}
		timer = new Timer();
		timeoutTask = new PowerOnTimeoutTask(this);

		long timeout = 10 * 1000;// 10秒
		timer.schedule(timeoutTask, timeout);
	}

	
	/**
	 * @category 刷卡器初始化
	 */
	private void initialize() {
		if (handler.isDebugEnabled()) {
			System.out.println("MANUFACTURER: " + Build.MANUFACTURER);
			System.out.println("BRAND       : " + Build.BRAND);
			System.out.println("PRODUCT     : " + Build.PRODUCT);
			System.out.println("MODEL       : " + Build.MODEL);
			System.out.println("BOARD       : " + Build.BOARD);
			System.out.println("DEVICE      : " + Build.DEVICE);
			System.out.println("DISPLAY     : " + Build.DISPLAY);
		}
		this.state = SwiperControllerState.STATE_IDLE;

		// statusCode values used here: 0 stopped, 1 no headset, 2 detecting, 3 ready.
		this.statusCode = 0;

		this.buffer = new PacketBuffer();

		this.monitor = new PlaybackMonitor(handler,
				this.buffer);
		this.decoder = new HeadsetScheduler(handler);

		this.poller = new StatusPoller(handler, this.buffer);

		this.commandChannel = new ToneTransmitter(handler);

		// Callbacks are on by default and the headset receiver is registered once per instance.
		setListening(true);

		registerHeadsetReceiver();
	}

	private boolean startSession() {

		int runStatusChange = this.statusCode;
		// A session already detecting (2) or ready (3) is not restarted.
		if ((runStatusChange == 2) || (runStatusChange == 3)) {
			System.out
					.println("runStatusChange == STATUS_DETECTING || runStatusChange == STATUS_READY");
			return false;
		}

		this.statusCode = 2;
		this.retryCount = 0;
		// Order: status and retries reset, power-on timer, cleared buffer, then monitor, poller
		// and transmitter start, and the 3500 retry timeout is armed last.
		startTimeout(this.waitForCard);

		this.buffer.reset();
		this.monitor.start();

		this.poller.start2();
		this.commandChannel.start();
		handler.scheduleTimeout(3500);
		return true;
	}

	private void registerHeadsetReceiver() {
		try {
			if (this.headsetReceiver == null) {
				this.headsetReceiver = new HeadsetReceiver(this);
				IntentFilter intentFilter = new IntentFilter();
				intentFilter
						.addAction("android.intent.action.HEADSET_PLUG");
				intentFilter.addAction("android.intent.action.MEDIA_BUTTON");
				// Highest priority lets this receiver get the ordered media-button broadcast
				// first, so its abortBroadcast takes effect.
				intentFilter.setPriority(2147483647);

				this.context.registerReceiver(this.headsetReceiver, intentFilter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unregisterHeadsetReceiver() {
		try {
			if (this.headsetReceiver != null) {
				this.context.unregisterReceiver(this.headsetReceiver);
			}

			// Cleared even when nothing was registered, so a later registration creates a new
			// receiver.
			this.headsetReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void cancelTimeout() {
		// TimerTask.cancel returns true only if the task had not run; only then are the timer and
		// task torn down.
		if ((this.timeoutTask != null) && (this.timeoutTask.cancel())) {
			this.timer.purge();
			this.timer.cancel();
			this.timeoutTask = null;
			this.timer = null;
		}
	}
	
	@Override
	public void release() {
		// Stops and unregisters before the base class drops the singleton.
		stopReading();
		unregisterHeadsetReceiver();
		super.release();
	}

	/**
	 * @category 设置分包大小
	 * @param packetSize 每个数据包的大小
	 */
	@Override
	public void setPacketSize(int packetSize) {
		// Static, so it affects every reader and later writes only.
		SwiperCardReader.packetSize = packetSize;
	}

	@Override
	public void setListening(boolean listening) {
		this.listening = listening;
	}

	/**
	 * @category 向刷卡器发送数据
	 * @param data 数据内容
	 * @return false：发送失败；true：发送成功
	 */
	@Override
	public boolean writeData(byte[] data) {
		byte[] frame;
		byte ctrl;
		int dataLength = data.length;
		// A new command is accepted only after the previous exchange finished and while the
		// transmitter runs.
		if (!this.handler.finished) {
			return false;
		}
		if ((this.commandChannel == null) || (!this.commandChannel.isRunning())) {
			return false;
		}
		this.handler.finished = false;
		this.buffer.reset();
		//小于最大包长直接打包发送
		if (dataLength <= packetSize) {
			// Fits one frame: the 0x11 command byte plus the data, control 0x60.
			this.pendingData = null;
			this.handler.packetIndex = 0;
			this.handler.packetCount = 0;
			this.handler.sequenceBit = false;

			frame = new byte[dataLength + 1];
			System.arraycopy(data, 0, frame, 1, data.length);
			ctrl = (byte) (this.handler.sequenceBit ? 0x70 : 0x60);
		}
		//超过最大分包长度，需分多次发送
		else {
			// Too long: the whole array is kept for the ack handler, which sends the rest; 600
			// bytes with size 250 gives packetCount 3, and this frame carries bytes 0-249 with
			// control 0xE0.
			this.pendingData = data;
			this.handler.packetIndex = 0;
			this.handler.packetCount = (data.length % packetSize != 0 ? data.length
					/ packetSize + 1 : data.length / packetSize);
			this.handler.sequenceBit = false;

			frame = new byte[packetSize + 1];
			System.arraycopy(data, 0, frame, 1, packetSize);
			ctrl = (byte) (this.handler.sequenceBit ? 0xf0 : 0xe0);
		}
		frame[0] = (byte) 0x11;// CMD

		this.lastCommand = buildFrame(frame, ctrl);
		int duration = this.commandChannel.buildWaveform(this.lastCommand);
		// Ack wait is duration/96 + 800, stored statically for replays and later slices.
		lastWaitMs = duration / 96 + 800;
		this.handler.scheduleCommand(lastWaitMs);

		// resending arms the replay path; the resend tally starts from zero for this command.
		this.handler.resending = true;
		this.handler.resendCount = 0;
		this.handler.totalBytes = 0;
		return true;
	}

	static int lastWaitMs;

	@Override
	public boolean isListening() {
		return this.listening;
	}

	@Override
	public SwiperControllerState getState() {
		return this.state;
	}

	@Override
	public void startReading() {
		// The boolean result of beginTransaction is discarded.
		beginTransaction(false);
	}

	@Override
	public void stopReading() {
		
		// statusCode 0 means already stopped, so there is nothing to undo.
		if (this.statusCode == 0)
			return;
		
		cancelTimeout();
		this.handler.ksnReceived = false;
		this.handler.errorCount = 0;
		this.handler.ackSent = false;
		this.handler.packetCount = 0;
		this.handler.packetIndex = 0;
		this.pendingData = null;
		this.handler.resending = false;
		this.handler.resendCount = 0;
		this.lastCommand = null;
		// finished false blocks writeData until a new key serial reply sets it.
		this.handler.finished = false;
		this.partialData = null;
		this.handler.pendingBytes = 0;
		// waitForCard decides whether the state turns idle before or after the components stop;
		// startReading passes false, so it is reset last.
		if (this.waitForCard) {
			this.state = SwiperControllerState.STATE_IDLE;
			this.statusCode = 0;
		}
		this.poller.stop();
		this.decoder.stop();
		if ((this.commandChannel != null) && (this.commandChannel.isRunning())) {
			this.commandChannel.stop();
		}
		if (this.monitor.isRunning()) {
			this.monitor.stop();
		}
		if (!this.waitForCard) {
			this.state = SwiperControllerState.STATE_IDLE;
			this.statusCode = 0;
		}
	}
	
	@Override
	public boolean isHeadsetAttached() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("android.intent.action.HEADSET_PLUG");
		// Registering a null receiver returns the sticky HEADSET_PLUG intent without subscribing.
		Intent intent = this.context.registerReceiver(null, intentFilter);
		return HeadsetScheduler.isHeadsetPlugged(intent);
	}

}
