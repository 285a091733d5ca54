/*
 * Exposes an ID-card and SIM reader SDK as one object that forwards its reading, SIM, face and
 * version calls to a single ReadCardUtils built in the constructor. It also defines the integer
 * result, step and SIM-type codes that the listener interfaces refer to. Configuration setters
 * either write static AppParams fields, which every instance shares, or pass values to that
 * ReadCardUtils. A Bluetooth data-transfer listener and a UsbWatcher are also held here. The
 * listener must be set before the read overload that uses it, and the watcher is started and
 * stopped separately from destory.
 */
package com.drarito.IdReader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.drarito.IdReader.ble.entity.AuthInfo;
import com.drarito.IdReader.ble.param.AppParams;
import com.drarito.IdReader.ble.utils.ByteUtils;
import com.drarito.IdReader.usb.OnUsbStateChangedListener;
import com.drarito.IdReader.usb.UsbWatcher;
import com.drarito.IdReader.utils.ReadCardUtils;
import com.drarito.IdReader.utils.SPUtils;

public class HolyReader {

	public static final int BLUETOOTH_DEV_NORMAL = 0;

	/**
	 * Result codes that the listeners' resultCode refers to; 0 is success, and the values fall
	 * into separate numeric groups rather than one sequence.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_CARD_DISCONNECT = 1;
	public static final int RESULT_NETWORK_TIMEOUT = 2;
	public static final int RESULT_DEVICE_NOFIND = 3 ;
	public static final int RESULT_AVATAR_ERROR = 4;
	public static final int RESULT_QUEUE_WAITING = 5;
	public static final int RESULT_UNSUPPORTED_CARD = 6;
	public static final int RESULT_CANT_GET_PORTRAIT = 7;
	public static final int RESULT_JSON_ERROR = 8;
	public static final int RESULT_DEVICE_DISABLE = 9;
	public static final int RESULT_DEVICE_OWNER_ERR = 10;
	public static final int RESULT_CURRENT_ACCESS_DENY = 11;
	public static final int RESULT_PARAM_INVALID = 12;
	public static final int RESULT_STOP_READ = 14;

	public static final int RESULT_OPEN_EID_ERR = 220;
	public static final int RESULT_CLOSE_EID_ERR = 221;
	public static final int RESULT_APDU_TRANSCEIVER_DATA_ERR = 222;
	public static final int RESULT_REQ_HTTP_CMD_ERR = 223;
	public static final int RESULT_REQ_HTTP_USERINFO_ERR = 224;

	public static final int RESULT_NFC_TRANSCEIVER_DATA_ERR = 120;
	public static final int RESULT_NFC_VERIFY_SEND_ERR = 121;
	public static final int RESULT_NFC_VERIFY_RECV_ERR = 122;
	public static final int RESULT_BLUE_TRANSCEIVER_DATA_ERR = 123;
	public static final int RESULT_BLUE_VERIFY_SEND_ERR = 124;
	public static final int RESULT_BLUE_VERIFY_RECV_ERR = 125;



	public static final int RESULT_CMD2_RESULT6 = 206;


	public static final int RESULT_NFC_CONTACT_PROBLEM = 209;
	public static final int RESULT_BLUE_CONTACT_PROBLEM = 212;
	public static final int RESULT_NFC_SERVER_ERR = 210;
	public static final int RESULT_BLUE_SERVER_ERR = 211;
	public static final int RESULT_CHECKINFO_FAIL = 111;
	public static final int RESULT_REGISTER_STEP_FAIL = 112;
	public static final int RESULT_PREPARE_FAIL = 113;

	/**
	 * These codes are negative, as is RESULT_CUSTOM_CODE (-1), so a failure test of the form code
	 * > 0 misses them.
	 */
	public static final int RESULT_TIMEOUT_ERROR = -5;
	public static final int RESULT_USER_CANCEL = -4;
	public static final int RESULT_FINDCARD_NO_CARD = 98;

	public static final int RESULT_LOG_MSG = 15;
	
	public static final int RESULT_CUSTOM_CODE = -1;
	
	/**
	 * The numeric order of the step identifiers differs from their listed order; for example,
	 * STEP_FIND_CARD (0x13) is below STEP_REGISTER_STEP (0x15).
	 */
	public static final int STEP_OPEN_DEVICE = 0x0001;
	public static final int STEP_BEFORE_NET_CONNECT = 0x0002;
	public static final int STEP_NET_CONNECT = 0x0003;
	public static final int STEP_GET_NFC_CARDINFO = 0x0004;
	public static final int STEP_GET_BLUE_CARDINFO = 0x0005;
	public static final int STEP_AVATAR = 0x001B;
	public static final int STEP_REGISTER_STEP = 0x0015;
	public static final int STEP_FIND_CARD = 0x0013;
	public static final int STEP_GET_UUID = 0x0012;
	
	
	public static final int SIM_TYPE_APDU = 0x00;//执行SIM APDU指令；
	public static final int SIM_TYPE_ICCID_SN = 0x01;//获取SIM ICCID_SN
	public static final int SIM_TYPE_WRITE_CARD = 0x02;//写卡
	
	
	private Context mContext;
	private ReadCardUtils mReadCardUtils;
	private String mServerDns;
	private String mTransactionId;
	/**
	 * Holds the lowercased copy of the constructor argument; it stays null, and mServerPort stays
	 * 0, after the single-argument constructor.
	 */
	private String mServerIp;
	private int mServerPort;


	/**
	 * Kept so that bluetoothReadCard(key, listener, avatarSize) can forward it; it is null until
	 * setDataTransferListener runs.
	 */
	private BLEDataTransferListener dataTransferListener;

	/**
	 * Stores the listener and also hands it to ReadCardUtils, so the stored copy and
	 * ReadCardUtils's copy are replaced together.
	 */
	public void setDataTransferListener(BLEDataTransferListener dataTransferListener) {
		this.dataTransferListener = dataTransferListener;
		mReadCardUtils.setBleDataTransferListener(this.dataTransferListener);
	}

	private static final String TAG = "HolyReader";
	
	/**
	 * A null serverIp throws NullPointerException at toLowerCase, before ReadCardUtils is built;
	 * this constructor also creates the UsbWatcher up front.
	 */
	public HolyReader(Context mContext, String serverIp, int serverPort) {

		
		this.mContext = mContext;
		mServerIp = serverIp.toLowerCase();
		mServerPort = serverPort;
		mReadCardUtils = new ReadCardUtils(mContext, mServerIp, mServerPort);
		mUsbWatcher = new UsbWatcher(mContext);
		// Both constructors set local icon decoding to 1.
		mReadCardUtils.setLocalDecodeIcon(1);
		Log.d(TAG, "Version:"+"Drarito_2.0.22");
	}

	/**
	 * Leaves the server address and port unset and mUsbWatcher null; startUsbWatcher creates the
	 * watcher on demand.
	 */
	public HolyReader(Context context) {
		mContext = context;
		mReadCardUtils = new ReadCardUtils(mContext);
		mReadCardUtils.setLocalDecodeIcon(1);
	}

	public String sayHello(){
		return mReadCardUtils.hello();
	}

	public void setDomainServer(String serverDomain){
		mReadCardUtils.setServerDomain(serverDomain);
	}
	public void setServerType(String serverType)
	{
		mReadCardUtils.setServerType(serverType);
	}
	
	//设置服务器的APPID和APPKEY
	public void SetAppidKey(String appid,String appkey){
		// AppParams fields are static, so these credentials replace those of every other
		// HolyReader instance as well as this one.
		AppParams.APPID = appid;
		AppParams.APPKEY = appkey;
		if(mReadCardUtils!=null){
			mReadCardUtils.SetAppidKey(appid,appkey);
		}
	}
	
	
	//设置服务器的Queue值
	public void setQueue(int queue){
		
		if(mReadCardUtils!=null)
			mReadCardUtils.setQueue(queue);
	}
	//设置服务器是否解析民族string
	public void setNewethnic(int newethnic){

		if(mReadCardUtils!=null)
			mReadCardUtils.setNewethnic(newethnic);
	}

	public void setUseAvatar(int UseAvatar){
		mReadCardUtils.setUseAvatar(UseAvatar);
	}
	
	/**
	 * 设置SDK使用什么设备操作
	 */
	public void setDeviceType(int type){

		if(mReadCardUtils!=null)
			mReadCardUtils.setDevicetype(type);
	}
	
	
	//图片解码控制
	public void SetBufFlg(boolean flg)
	{
		mReadCardUtils.SetBufFlg(flg);
	}
	
	//设置序列号
	public void SetDeviceInfo(String serial)
	{
		mReadCardUtils.SetSerial(serial);
	}
	
	
	/**
	 * 获取蓝牙设备ID
	 */
	public void getDeviceId(BluetoothDevice device,OnReadCardListener listener) throws Exception{
		mReadCardUtils.DeviceId(device,listener);
	}


	/**
	 * POS机读卡
	 *
	 * @throws Exception
	 */
	public void posReadCard(String key, OnReadCardListener onReadCardListener,int avatarSize) throws Exception {

		mReadCardUtils.posReadCard(key, onReadCardListener,avatarSize);
	}
	public void posReadCard(String key, OnReadCardListener onReadCardListener) throws Exception {

		mReadCardUtils.posReadCard(key, onReadCardListener);
	}

	public void nfcReadCard(String key, Intent intent,
			OnReadCardListener onReadCardListener) throws Exception {
		mReadCardUtils.nfcReadCard(key, intent, onReadCardListener);
	}

	/**
	 * eIDNFC类型
	 */
	public void eidNfcReaderCard(String key, Intent intent, OnReadCardListener listener) throws Exception{
		mReadCardUtils.eidNfcReadCard(key, intent, listener);
	}

	/**
	 * 蓝牙阅读器读卡
	 *
	 * @throws Exception
	 */
	public void bluetoothReadCard(String key, BluetoothDevice device,
			OnReadCardListener onReadCardListener,int avatarSize) throws Exception {
		mReadCardUtils.bluetoothReadCard(key, device, onReadCardListener,
				avatarSize);
	}

	public void bluetoothReadCard(BluetoothAdapter mAdapter, String key,
			OnReadCardListener onReadCardListener,int avatarSize) throws Exception {
		mReadCardUtils.bluetoothReadCard(mAdapter, key, onReadCardListener,avatarSize);
	}

	/**
	 * USB读卡器读卡
	 *
	 * @throws Exception
	 */
	public void usbReadCard(String key, UsbDevice device,
			OnReadCardListener onReadCardListener) throws Exception {
		mReadCardUtils.usbReadCard(key, device, onReadCardListener);
	}

	private UsbWatcher mUsbWatcher;

	/**
	 * 开启USB监听器
	 */
	public void startUsbWatcher(OnUsbStateChangedListener onUsbStateChangedListener) {
		// Builds the watcher only when the single-argument constructor left it null; repeated
		// calls reuse the same watcher and call start again.
		if (mUsbWatcher == null) mUsbWatcher = new UsbWatcher(mContext);
		mUsbWatcher.start(onUsbStateChangedListener);
	}

	/**
	 * 设置人脸核实服务器
	 * @param address 服务器地址
	 * @param port 服务器端口
	 */
	public void SetFaceInfo(String address,int port) {
		// Written only to static AppParams and not forwarded to ReadCardUtils, so it applies to
		// all instances.
		AppParams.FACE_SERVER_ADDRESS = address;
		AppParams.FACE_SERVER_PORT = port;
	}

	/**
	 * 停止USB监听
	 */
	public void stopUsbWatcher() {
		// Does nothing when no watcher exists.
		if (mUsbWatcher != null) mUsbWatcher.stop();
	}

	/**
	 * 发起人脸核实
	 *
	 * @param listener 结果回调
	 * @param Bioinfo 生物特征信息
	 */
	public void faceVerify(OnFaceVerifyListener listener, String Bioinfo){
		mReadCardUtils.faceVerify(listener, Bioinfo);
	}

	/**
	 * 发起P2P验证
	 *
	 * @param listener 结果回调
	 * @param apiJson API内容
	 * @param p2pVerify P2P验证信息
	 */
	public void P2PVerify(OnFaceVerifyListener listener, String apiJson, String p2pVerify){
		mReadCardUtils.P2PVerify(listener, apiJson, p2pVerify);
	}

	public void GerAppVer(OnAppVerListener listener) throws Exception{
		// Delegates to GetSerAppVer, and the listener receives the code and the version string.
		mReadCardUtils.GetSerAppVer(listener);
	}

	/**
	 * 执行sim卡APDU指令
	 *
	 * @param apduCmd APDU指令（HEXSTRING）
	 * @param SimDevice 插入卡槽的SIM卡的设备
	 * @param listener 回调，code 错误码；resp APDU响应
	 * @throws Exception
	 */
	public void executeAPDU(String apduCmd, BluetoothDevice SimDevice, OnExecuteAPDUListener listener) throws Exception{
		// The three SIM operations share OnExecuteAPDUListener, whose onFinish has one form that
		// takes a response string and one that takes a SimCard.
		mReadCardUtils.executeAPDU(apduCmd, SimDevice, listener);
	}

	/**
	 * 获取SIM ICCID_SN
	 *
	 * @param SimDevice 插入卡槽的SIM卡的设备
	 * @param listener 回调，code 错误码；resp APDU响应
	 * @throws Exception
	 */
	public void getSandIccidSn(BluetoothDevice SimDevice, OnExecuteAPDUListener listener) throws Exception{
		mReadCardUtils.GetSimIccidSn(SimDevice, listener);
	}

	/**
	 * 远程写卡
	 * @param cmdData 引导程序指令（HEXSTRING）
	 * @param SimDevice 插入卡槽的SIM卡的设备
	 * @param listener 回调，code 错误码；status 引导程序执行状态；simCard SIM卡信息
	 * @throws Exception
	 */
	public void writeSimCard(String cmdData, BluetoothDevice SimDevice, OnExecuteAPDUListener listener) throws Exception{
		mReadCardUtils.WriteSimCard(cmdData, SimDevice, listener);
	}
	/**
	 * 蓝牙读卡，使用已设置的数据传输监听
	 * @throws Exception
	 */
	public void bluetoothReadCard(String key, OnReadCardListener onReadCardListener,int avatarSize) throws Exception {
		// Passes the listener stored by setDataTransferListener, or null if it was never set.
		mReadCardUtils.bluetoothReadCard(key, dataTransferListener, onReadCardListener,avatarSize);
	}

	public byte[] sendCmd(byte[] data,AuthInfo authInfo)
	{
		return mReadCardUtils.sendCmd(data,authInfo);
	}
	/**
	 * Synchronized, unlike the byte[] overload, so timed sends through this overload run one at a
	 * time per instance. After the send, it saves a log line in SPUtils keyed by
	 * ByteUtils.byteToString of the packet bytes, so sending identical packets overwrites one
	 * entry. For example, a 37 ms send stores a value ending in 耗时：37ms, and the response is
	 * returned unchanged.
	 */
	public synchronized byte[] sendCmd(com.drarito.IdReader.ble.protocol.Package data,AuthInfo authInfo)
	{
		long time1 = System.currentTimeMillis();
		byte [] temp = mReadCardUtils.sendCmd(data.getData(),authInfo);
		String content = "sendCmd："+ByteUtils.byteToString(data.getData())+"  \n===============耗时："+(System.currentTimeMillis()-time1)+"ms";
		SPUtils.getInstance(mContext).put(ByteUtils.byteToString(data.getData()),content);
		return temp;
	}
	
	/**
	 * 停止读卡
	 * @throws Exception
	 */
	public void posStopCard() throws Exception {
		mReadCardUtils.posStopCard();
	}
	
	/**
	 * 停止读卡
	 * @throws Exception
	 */
	public void hzrPosStopCard() throws Exception {
		mReadCardUtils.hzrPosStopCard();
	}
	
	/**
	 * 取消读卡
	 */
	public void cancelRead() {
		
		mReadCardUtils.cancelRead(1);

	}
	
	/**
	 * 释放
	 */
	public void destory() {
		// Releases only ReadCardUtils; a running UsbWatcher must be stopped separately with
		// stopUsbWatcher.
		if(mReadCardUtils!=null)
			mReadCardUtils.destory();
	}
	
	
}
