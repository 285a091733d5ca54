/*
 * Wraps one shared BluetoothClient to scan for devices, connect to one by address, send framed
 * commands and rebuild framed replies. connect() scans until the target address shows up or 6 s
 * pass, then connects, asks for a 512-byte MTU and turns on notifications. Only once notifications
 * are on does it mark the link connected, store the address and give the caller a LockManager.
 * Outgoing payloads are framed as head byte, two length bytes, payload and check byte, then
 * written in 244-byte chunks. Incoming notifications collect in receiveBuf until the declared
 * length arrives; the frame is checked, stripped of header and check byte, and passed to each
 * registered ReceiveNotifyListener. The flags and receive counters are shared by pool threads,
 * library callbacks and mHandler.
 */
package com.drarito.IdReader.ble;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.drarito.IdReader.ble.listener.ConnectListener;
import com.drarito.IdReader.ble.listener.ConnectionStateListener;
import com.drarito.IdReader.ble.listener.ReceiveNotifyListener;
import com.drarito.IdReader.ble.listener.SearchListener;
import com.drarito.IdReader.ble.listener.WriteDataListener;
import com.drarito.IdReader.ble.param.AppParams;
import com.drarito.IdReader.ble.utils.ByteUtils;
import com.drarito.IdReader.ble.utils.CheckCRCUtils;
import com.drarito.IdReader.ble.utils.ThreadPoolManager;
import com.drarito.IdReader.utils.Logger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BLEManager {
    private static final String TAG = "BLEManager";

    private static final long CONNECT_TIMOUT = 10 * 1000L;
    /**
     * Used only by search(), which scans in five rounds of SEARCH_DURATION (3000 ms) each, about
     * 15 s in all; connect() uses its own shorter 2000 ms × 3 scan.
     */
    private static final int SEARCH_TIMES = 5;
    private static final int SEARCH_DURATION = 3 * 1000;
    /**
     * Created on the first getInstance() call; mContext and bleClient are set in the same step.
     */
    private static BLEManager mInstance;

    private static BluetoothClient bleClient;

    /**
     * Filled only by search(); keyed by device address, keeping the first SearchResult seen for
     * each address.
     */
    private Map<String,SearchResult> devices=new HashMap<>();
    private String curDeviceMacAddress;
    private boolean isConnect;
    /**
     * Set true by disconnect() and reset to false at the start of each connect() attempt.
     */
    private static boolean isManualDisconnect;

    private ConnectionStateListener connectionStateListener;

    /**
     * A no-argument Handler binds to the Looper of the thread that first calls getInstance(); it
     * runs the receive timeout and the delayed listener unregister in disconnect().
     */
    private Handler mHandler = new Handler();

    // 接收数据相关
    private ByteBuffer receiveBuf;
    // 当前接收位置
    private int curReceivePosition = 0;
    // 数据总长度
    private int totalDataLength = 0;
    // 该数据包总长度
    private int totalPackageLength = 0;
    /**
     * If a frame is not complete within 2000 ms of its first fragment, receiveTimeout drops the
     * partial data.
     */
    private final int RECEIVE_TIMEOUT = 2000;
    /**
     * Longest wait, in ms, for the write callback of each non-final chunk before write() gives up
     * on the rest of the data.
     */
    private final int SEND_TIMEOUT = 5000;


    /**
     * Reset to null before each chunk and set by that chunk's write callback; the write loop polls
     * it to know the chunk went out.
     */
    private Integer resultCode = null;
    private long sendTime = 0;

    private static Context mContext;

    private LockManager mLockManager;

    private List<ReceiveNotifyListener> receiveNotifyListenerList = new ArrayList<>();
    private boolean isConnecting = false;
    private boolean isSearchIng = false;

    /**
     * Cleared at the start of each connect() scan and set by the scan callback when the wanted
     * address is seen; the worker thread polls it.
     */
    private SearchResult foundDevice = null;
    /**
     * The context from the first call is kept for the life of the singleton, and contexts passed
     * later are ignored.
     */
    public static BLEManager getInstance(Context context){
        if(mInstance==null){
            mInstance=new BLEManager();
            mContext = context;
            bleClient = ClientManager.getClient(context);
        }
        return mInstance;
    }
    public void search(final SearchListener searchListener){
        // A scan still running is stopped first, so only one scan runs at a time.
        if(isSearchIng){
            bleClient.stopSearch();
        }
        isSearchIng = true;
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(SEARCH_DURATION, SEARCH_TIMES)   // 扫BLE设备5次，每次3s
                .build();
        bleClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Devices with a null or empty name are skipped, and only names starting with "VL"
                // are reported. The listener sees every sighting, repeats included, while devices
                // keeps only the first per address.
                if(!TextUtils.isEmpty(device.getName()) && device.getName().startsWith("VL")){
                    if(searchListener!=null){
                        searchListener.search(device);
                    }
                    if(!devices.containsKey(device.getAddress())){
                        devices.put(device.getAddress(), device);
                    }
                }
            }

            @Override
            public void onSearchStopped() {
                // finish() is called when the scan ends normally; a cancelled scan only clears
                // isSearchIng.
                if(searchListener!=null){
                    searchListener.finish();
                }
                isSearchIng = false;
            }

            @Override
            public void onSearchCanceled() {
                isSearchIng = false;
            }
        });
    }

    /**
     * Needs an active link and a stored address, and otherwise fails with code 17. On a pool
     * thread it disconnects, waits 6 s, then connects to the same address. disconnect() clears
     * isConnect first, so connect() does not reject the call as already connected.
     */
    public void reconnect(final ConnectListener connectListener){
        if(connectListener==null)throw new RuntimeException("ConnectListener is null!");
        if(!isConnect){
            connectListener.fail(17, "未连接");
            return;
        }
        if(TextUtils.isEmpty(getCurDeviceMacAddress())){
            connectListener.fail(17, "未连接过任何锁具，无法重连");
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                disconnect();
                SystemClock.sleep(6000L);
                connect(getCurDeviceMacAddress(), connectListener);
            }
        });
    }

    /**
     * Failures come back as fail(1, ...) and success as success(2, lockManager). The scan, wait
     * and connect run on a pool thread, so the listener is called off the caller's thread.
     */
    public void connect(final String macAddress, final ConnectListener connectListener){
        if(connectListener==null)throw new RuntimeException("ConnectListener is null!");
        if(isConnect){
            connectListener.fail(1, "already connect!");
            return;
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isManualDisconnect = false;
                if(isSearchIng){
                    bleClient.stopSearch();
                }
                // Marks a scan as running so that search() or another connect() stops it before
                // starting its own.
                isSearchIng = true;
                foundDevice = null;
                SearchRequest request = new SearchRequest.Builder()
                        .searchBluetoothLeDevice(2000, 3)   // 扫BLE设备3次，每次2s
                        .build();
                bleClient.search(request, new SearchResponse() {
                    @Override
                    public void onSearchStarted() {

                    }

                    @Override
                    public void onDeviceFounded(SearchResult device) {
                        // Stopping the scan as soon as the address matches lets the polling loop
                        // below exit early instead of waiting out all three 2 s rounds.
                        if(macAddress.equals(device.getAddress())){
                            bleClient.stopSearch();
                            foundDevice = device;
                        }
                    }

                    @Override
                    public void onSearchStopped() {
                        isSearchIng = false;
                        Logger.i(TAG,"搜索停止..");
                    }

                    @Override
                    public void onSearchCanceled() {
                        isSearchIng = false;
                        Logger.i(TAG,"搜索取消..");
                    }
                });
                long startSearchTime = new Date().getTime();
                // Polls every 50 ms for at most 6000 ms, which roughly matches the 3 × 2000 ms
                // scan. Whichever comes first ends the wait.
                while(foundDevice==null&&new Date().getTime()<startSearchTime+6000){
                    SystemClock.sleep(50);
                }
                if(foundDevice==null){
                    connectListener.fail(1, "搜索失败");
                    Logger.i(TAG,"没有搜索到..");
                    return;
                }
                Logger.i(TAG,"开始连接..");
                BleConnectOptions options = new BleConnectOptions.Builder()
                        .setConnectRetry(3)   // 连接如果失败重试3次
                        .setConnectTimeout(3000)   // 连接超时3s
                        .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                        .setServiceDiscoverTimeout(3000)  // 发现服务超时3s
                        .build();


                ClientManager.getClient(mContext).connect(macAddress, options, new BleConnectResponse() {
                    @Override
                    public void onResponse(int code, BleGattProfile data) {
                        if (code == 0) {
                            // The MTU result is only logged, and notifications are enabled whether
                            // or not the request succeeded.
                            ClientManager.getClient(mContext).requestMtu(macAddress, 512, new BleMtuResponse() {
                                @Override
                                public void onResponse(int code, Integer mtu) {
                                    if(code==0){
                                        Logger.i(TAG,"request mtu ok!!"+"  mtu="+mtu);
                                    }else {
                                        Logger.i(TAG,"request mtu fail!!"+"  mtu="+mtu);
                                    }

                                    // 启用notify
                                    Logger.i(TAG,"enable notify ing...");
                                    // Every notification from the device goes to receive(), which
                                    // puts fragments back together into frames.
                                    ClientManager.getClient(mContext).notify(macAddress, AppParams.SERVICE_CHARACTERISTIC_CONFIG, AppParams.CLIENT_CHARACTERISTIC_NOTIFY_CONFIG, new BleNotifyResponse() {
                                        @Override
                                        public void onNotify(UUID service, UUID character, byte[] value) {
                                            Logger.i("HolyReader","Receive Data = " + byte2HexStr(value));
                                            receive(value);
                                        }

                                        @Override
                                        public void onResponse(int code) {
                                            if (code == 0) {
                                                Logger.i(TAG,"enable success..");
                                                // Connected state, address and LockManager are set
                                                // only after notifications are on, so a caller on
                                                // success can already receive replies.
                                                isConnect = true;
                                                curDeviceMacAddress = macAddress;
                                                mLockManager = LockManager.getInstant(mContext, BLEManager.this);
                                                // From here on, link drops reported by the library
                                                // update isConnect through bleConnectStatusListener.
                                                ClientManager.getClient(mContext).registerConnectStatusListener(macAddress, bleConnectStatusListener);
                                                connectListener.success(2, mLockManager);
                                            } else {
                                                Logger.i(TAG,"enable fail..");
                                                connectListener.fail(1, "notify启用失败 "+code);
                                                // A link without notifications would get no replies,
                                                // so it is closed straight away.
                                                ClientManager.getClient(mContext).disconnect(macAddress);
                                            }
                                        }
                                    });
                                }
                            });
                        }else{
                            connectListener.fail(1, "连接失败");
                        }
                    }
                });
            }
        });

    }

    /**
     * Adding the same listener twice has no effect, so each one is called once per frame.
     */
    public void addReceiveNotifyListener(ReceiveNotifyListener listener){
        if(!receiveNotifyListenerList.contains(listener)){
            receiveNotifyListenerList.add(listener);
        }
    }
    public void removeReceiveNotifyListener(ReceiveNotifyListener listener){
        if(receiveNotifyListenerList.contains(listener)){
            receiveNotifyListenerList.remove(listener);
        }
    }


    /**
     * Writes each byte as two upper-case hex digits with spaces between them, for example {0x0A,
     * 0xFF} gives "0A FF"; an empty array gives "".
     */
    private static String byte2HexStr(byte[] b)
    {
        String stmp="";
        StringBuilder sb = new StringBuilder("");
        for (int n=0;n<b.length;n++)
        {
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length()==1)? "0"+stmp : stmp);
            sb.append(" ");
        }
        return sb.toString().toUpperCase().trim();
    }


    /**
     * Puts notification fragments back into one frame of head 0xAA, two length bytes, payload and
     * check byte. A frame starts only when no frame is in progress and the fragment has at least 4
     * bytes beginning with 0xAA.
     */
    private void receive(byte[] data) {
        try {
            Logger.i(TAG, byte2HexStr(data));

            if (receiveBuf == null && data.length >= 4 && (data[0] & 0xFF) == 0xAA) {
                if (data[1] == 0x00) {
                    // Example: header AA 00 05 gives totalDataLength 5 and totalPackageLength 9,
                    // that is 1 head + 2 length + 5 payload + 1 check byte.
                    totalDataLength = (data[2]&0xFF);
                } else {
                    totalDataLength = data[1] * 256 + (data[2]&0xFF);
                }
                totalPackageLength = totalDataLength + 4;
                receiveBuf = ByteBuffer.allocate(totalPackageLength);
                receiveBuf.put(data);
                // curReceivePosition holds the index of the last stored byte, not a count. A whole
                // 9-byte frame in one fragment gives 8, which is totalPackageLength - 1 and
                // completes it below.
                curReceivePosition = data.length -1;
                // Starts the 2000 ms clock for the rest of the frame.
                mHandler.postDelayed(receiveTimeout,RECEIVE_TIMEOUT);
                Logger.i(TAG,"first frame: ");
                Logger.i(TAG, "recv data len= "+data.length);
            } else if (data.length > 0 && receiveBuf != null && curReceivePosition<totalPackageLength) {
                // Drops the whole frame when this fragment would go past its declared end. Example
                // for a 9-byte frame split 4 + 5: after the first fragment the position is 3, and
                // 3 + 5 = 8 is not above 8, so it is kept.
                if(curReceivePosition + data.length > totalPackageLength -1) {
                    Logger.i(TAG,"overflow  clear!!");
                    mHandler.removeCallbacks(receiveTimeout);
                    receiveBuf = null;
                    curReceivePosition = 0;
                    totalPackageLength = 0;
                    return;
                }
                receiveBuf.put(data);
                curReceivePosition += data.length;
                Logger.i(TAG, "recv data len=" + data.length);
            } else {
                Logger.i(TAG,"receive bad data!!");
            }

            if(receiveBuf != null &&curReceivePosition >= (totalPackageLength-1)){
                byte[] recData = receiveBuf.array();
                // Uses the same offset 1 and span that parseBytes gives calcCrc, here
                // recData.length - 2, which is 7 for a 9-byte frame, covering the length bytes and
                // the payload.
                if(CheckCRCUtils.checkCrc(recData,1, recData.length - 2)){
                    Logger.i(TAG,"check crc success!");
                    mHandler.removeCallbacks(receiveTimeout);
                    // The payload is what is left after the 3 header bytes and 1 check byte, so a
                    // 9-byte frame gives 5 bytes.
                    int temp_len = recData.length - 4;
                    byte[] temp_data = new byte[temp_len]; //减去前3字节报文头  和 后一字节校验码
                    System.arraycopy(recData, 3, temp_data, 0, temp_len);
                    // All listeners get the same array instance.
                    for(ReceiveNotifyListener listener : receiveNotifyListenerList){
                        listener.receive(temp_data);
                    }
                }else{
                    Logger.i(TAG,"check crc fail!");
                    mHandler.removeCallbacks(receiveTimeout);
                }
                // The state is reset whether the check passed or failed, so the next 0xAA fragment
                // can start a new frame.
                receiveBuf = null;
                curReceivePosition = 0;
                totalPackageLength = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats status 16 as connected and anything else as disconnected, and passes the raw status
     * on to connectionStateListener.
     */
    BleConnectStatusListener bleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 16 = 已连接
            if (status == 16) {
                isConnect = true;
                Logger.i(TAG,"ble connected!!");
            } else {
                isConnect = false;
                Logger.i(TAG,"ble disconnected!!");
            }
            if(connectionStateListener!=null){
                connectionStateListener.connectStateChange(status);
            }
        }
    };

    /**
     * Drops a frame that is still incomplete when RECEIVE_TIMEOUT runs out. Each path in receive()
     * that ends a frame removes this callback first.
     */
    Runnable receiveTimeout = new Runnable() {
        @Override
        public void run() {
            // 超时，丢弃
            receiveBuf = null;
            curReceivePosition = 0;
            totalPackageLength = 0;
            Logger.i(TAG, "timeout clear!!");
        }
    };

    /**
     * The flags change at once, but the status listener is only unregistered 1 s later on
     * mHandler, so a disconnect status reported in that second still reaches
     * connectionStateListener.
     */
    public void disconnect(){
        ClientManager.getClient(mContext).disconnect(getCurDeviceMacAddress());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ClientManager.getClient(mContext).unregisterConnectStatusListener(getCurDeviceMacAddress(), bleConnectStatusListener);
            }
        },1000);

        isConnect = false;
        isManualDisconnect = true;
    }

    /**
     * writeDataListener must not be null. When not connected it gets fail(1, ...) and nothing is
     * sent; otherwise framing and chunked sending run on a pool thread.
     */
    public void write(final UUID serviceUUID, final byte[] data, final WriteDataListener writeDataListener){
        if(writeDataListener==null){
            throw new RuntimeException("writeDataListener is null!");
        }
        if(!isConnect){
            writeDataListener.fail(1, "please connect first!");
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                write(serviceUUID, parseBytes(data));
            }
        });
    }

    /**
     * Frames a payload. A 3-byte payload becomes 7 bytes: head, 00, 03, the payload and a check
     * byte. A 300-byte payload uses length bytes 01 2C (300 / 256 = 1, and 300 - 256 = 44 = 0x2C).
     */
    private byte[] parseBytes(byte[] data) {
        // 包头1字节 + 长度2字节 + 数据 + 校验1字节
        int totalLength = data.length + 4;
        int cmdLength = data.length;
        ByteBuffer buffer = ByteBuffer.allocate(totalLength);
        buffer.put(AppParams.PACKET_HEAD);
        if(cmdLength<=255){
            buffer.put((byte)0x00);
            buffer.put((byte)cmdLength);
        }else{
            int dataLength_H = cmdLength/256;
            buffer.put((byte)dataLength_H);
            buffer.put((byte)(cmdLength-dataLength_H*256));
        }
        buffer.put(data);
        // array() returns the buffer's backing array, so the check covers the length bytes and
        // payload already written, while the last slot is still zero.
        byte[] crcData = buffer.array();
        buffer.put(CheckCRCUtils.calcCrc(crcData,1,cmdLength+2));

        Logger.i(TAG, "Send Data = " + byte2HexStr(buffer.array()));
        Logger.i("BleManager", "Send Data = " + byte2HexStr(buffer.array()));
        return buffer.array();
    }

    /**
     * Sends the frame in 244-byte slices, for example 600 bytes go as indices 0–243, 244–487 and
     * 488–599. Each slice except the last waits up to SEND_TIMEOUT for its callback; the last is
     * sent without waiting.
     */
    private void write(UUID serviceUUID, final byte[] data) {
        int start =0;
        for(start = 0; start < data.length;){
            resultCode = null;
            sendTime = new Date().getTime();
            // Uses >=, so a frame of exactly 244 bytes goes out as a single final slice.
            if(start + 244 >= data.length) {
                long startTime = System.currentTimeMillis();
                byte[] temp = ByteUtils.getBytes(data,start,data.length - 1);
                ClientManager.getClient(mContext).writeNoRsp(getCurDeviceMacAddress(), AppParams.SERVICE_CHARACTERISTIC_CONFIG, AppParams.CLIENT_CHARACTERISTIC_CONFIG, temp, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        resultCode = code;
                        Logger.i(TAG, "send code=" + resultCode);
                    }

                });
                break;
            } else {
                long startTime = System.currentTimeMillis();
                byte[] temp = ByteUtils.getBytes(data,start,start + 244 - 1);

                ClientManager.getClient(mContext).writeNoRsp(getCurDeviceMacAddress(), AppParams.SERVICE_CHARACTERISTIC_CONFIG, AppParams.CLIENT_CHARACTERISTIC_CONFIG, temp, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        resultCode = code;
                        Logger.i(TAG, "send code=" + resultCode);
                    }
                });
                // Busy-waits in 1 ms steps on the pool thread until the callback sets resultCode
                // or 5000 ms pass since sendTime.
                while(resultCode ==null && (sendTime + SEND_TIMEOUT) > new Date().getTime() ){
                    SystemClock.sleep(1);
                }
                // On timeout the remaining slices are not sent at all.
                if(sendTime + SEND_TIMEOUT <= new Date().getTime()  ){
                    // 超时
                    break;
                }
                ClientManager.getClient(mContext).clearRequest(curDeviceMacAddress, 0);
            }
            start += 244;
        }
        Logger.i(TAG, "over" );
    }

    public String getCurDeviceMacAddress() {
        return curDeviceMacAddress;
    }

    public LockManager getLockManager() {
        return mLockManager;
    }

    /**
     * Set by a successful connect(), cleared by disconnect() and changed by status reports from
     * bleConnectStatusListener.
     */
    public boolean isConnect(){
        return isConnect;
    }

    public void setConnectionStateListener(ConnectionStateListener connectionStateListener) {
        this.connectionStateListener = connectionStateListener;
    }
}
