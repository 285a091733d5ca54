/*
 * Runs identity-card reads over several transports (Bluetooth SPP, BLE, USB, NFC-B, IsoDep, POS
 * PICC) by wrapping a controller in a MonsterReaderThread that calls native reading methods with a
 * JSON device-info string. Native code reports back through OnGetDataListener callbacks, which
 * split the result into a step and a request code and then either parse the card bytes into an
 * IdCard or report an error to the caller's OnReadCardListener. A pool of servers is kept in
 * preferences: it is fetched by the native readServerlist and sorted by recvtime, each server has
 * success, error and count counters keyed "ip:port_SUFFIX", and after three errors the next server
 * is used. Network-type changes trigger a new server-list query. SetSerial must be called before
 * any read, because CheckExceprionInfo rejects an empty serial. The address-taking constructor
 * registers a broadcast receiver that destory() unregisters.
 */
package com.drarito.IdReader.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcB;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.cloudpos.jniinterface.JNILoad;
import com.ivsign.android.IDCReader.IDCReaderSDK;
import com.pos.device.picc.IdentityCard;
import com.pos.device.picc.PiccReader;
import com.pos.device.picc.PiccReaderCallback;
import com.drarito.IdReader.BLEDataTransferListener;
import com.drarito.IdReader.DataCoderFactoryTest;
import com.drarito.IdReader.DataPackage;
import com.drarito.IdReader.HolyConstant;
import com.drarito.IdReader.OnAppVerListener;
import com.drarito.IdReader.OnExecuteAPDUListener;
import com.drarito.IdReader.OnFaceVerifyListener;
import com.drarito.IdReader.OnGetDataListener;
import com.drarito.IdReader.OnGetFacecompareListener;
import com.drarito.IdReader.OnGetServerlistListener;
import com.drarito.IdReader.OnGetUncommonCharacterListener;
import com.drarito.IdReader.OnReadCardListener;
import com.drarito.IdReader.ble.batch.LogHelper;
import com.drarito.IdReader.ble.batch.ObjectToJson;
import com.drarito.IdReader.ble.entity.AuthInfo;
import com.drarito.IdReader.ble.param.AppParams;
import com.drarito.IdReader.controller.BleController;
import com.drarito.IdReader.controller.Icontroller;
import com.drarito.IdReader.controller.IsoDepController_CPP;
import com.drarito.IdReader.controller.NfcController;
import com.drarito.IdReader.controller.PiccController;
import com.drarito.IdReader.controller.PosController;
import com.drarito.IdReader.controller.SppController;
import com.drarito.IdReader.controller.UsbController;
import com.drarito.IdReader.domain.IdCard;
import com.drarito.IdReader.domain.Serverlist;
import com.drarito.IdReader.domain.SimCard;
import com.drarito.IdReader.domain.UncommonCharacter;
import com.drarito.IdReader.eid.ErrorCode;
import com.drarito.IdReader.receiver.NetWorkChangReceiver;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.Response;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.ReadFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadCardUtils {

    private static final String TAG = "ReadCardUtils";
    private static final String CLOUD_SERVICE_RESULT_CODE_OK = "00";  //返回码OK

    private Context mContext;

    private OnReadCardListener mOnReadCardListener;
    private String mTransactionId;
    private MonsterReaderThread mMonsterReaderThread;
    private String mServerIp;
    /**
     * Default port, used until generalIpPort replaces it; ServerListAsyncTask switches it to 25831
     * for domains containing idhzr.
     */
    private int mServerPort = 25801;
    /**
     * Preference keys for the active server's counters, in the form "<ip>:<port>_SUCCESSNUM".
     * generalIpPort rebuilds all three whenever the active server changes, so later reads and
     * writes go to the new server's counters.
     */
    private String successNumKey = mServerIp + ":" + mServerPort + "_SUCCESSNUM";
    private String errorNumKey = mServerIp + ":" + mServerPort + "_ERRORNUM";
    private String countNumKey = mServerIp + ":" + mServerPort + "_COUNTNUM";

    /**
     * Sent as "servertype" in the server-list request built by GetServerListInfo; setServerType
     * replaces it.
     */
    private String serverType = "idreader";
    /**
     * Set only by the address-taking constructor after it registers the receiver, so destory()
     * unregisters only when a registration happened.
     */
    private boolean isRegistered = false;
    /**
     * Stops overlapping server-list requests: ServerListAsyncTask sets it before the native call,
     * and onGetServerlistListener clears it first thing in every outcome.
     */
    private boolean isReadingServerList = false;
    /**
     * When set through setIsUseStorageServerIpAndPort, the address that was last stored as default
     * replaces the current one.
     */
    private boolean isUseStorageServerIpAndPort = false; //是否使用上次SDK检测通过的IP和端口

    private OnAppVerListener mOnAppVerListener;
    private GetSerAppVerThread mGetSerAppVerThread;
    private String mAppId = "";
    private String mAppKey = "";
    /**
     * queue, newethnic and bBufFlg are copied into the device-info JSON by GetDeviceInfo; their
     * setters reduce any input to 0 or 1, or to a boolean.
     */
    private int queue = 1;
    private int newethnic = 1;
    private boolean bBufFlg = false;

    private String facTestServerAddr = "http://203.0.113.20:8082/CloudIdApServer_war_exploded/";

    private OnExecuteAPDUListener mOnAPDUListener;
    private ExecuteAPDUThread mExcuteAPDUThread;
    /**
     * Last outcome recorded by the parsing and version callbacks: 0 on success, 7 when a card read
     * has no photo.
     */
    private int mResult = -999;
    /**
     * Selects the ExecuteAPDUThread operation (0 raw APDU, 1 SN/ICCID, 2 write SIM) and is echoed
     * to OnExecuteAPDUListener as the first argument.
     */
    private int iSimType = 0;
    /**
     * 0 means an ID card read and 1 means a lock/device-id read. DeviceId sets 1,
     * MonsterReaderThread.run puts it back to 0 after getDeviceId, and mOnGetDataListener uses it
     * to choose between an IdCard and a String callback.
     */
    private int iReadType = 0;
    /**
     * Device serial set by SetSerial; CheckExceprionInfo rejects reads while it is empty, and
     * GetDeviceInfo returns null while it is null.
     */
    private String mSerial = null;
    /**
     * Cleared to 0 at the start of every MonsterReaderThread.run; cancelRead sets it to 1 for any
     * positive flag.
     */
    private int isBreakRead;        //cancelRead()段 flag >0 则认为是 true

    // 中间变量，用来临时保存人脸识别的数据
    public String gName = "123";
    public String gSex = "男";
    public String gNation = "汉";
    public String gIDcode = "123";
    public String gBirthday = "123";
    public String gAddress = "123";
    public String gStartDate = "123";
    public String gEndDate = "123";
    public String gLicenseOrganization = "123";

    /**
     * Java default 0 keeps the portrait; setUseAvatar maps any non-zero value to 1, which makes
     * parseCardInfo finish without decoding the photo.
     */
    private int useAvatar;   //使用头像   0：使用 1：不使用
    /**
     * Photo file path read by WSAsyncTask; the devMode posReadCard resets it to null at the start
     * of each read.
     */
    public String gIdImageFilePath = "";
    /**
     * Sent unquoted as the numeric "localdecode" field of the device-info JSON.
     */
    private int localDecodeIcon = 1;    //是否使用本地解码头像

    private NfcController nfcController = null;
    /**
     * Static, so one BLE controller is shared by every ReadCardUtils instance. It stays null until
     * setBleDataTransferListener runs, and sendCmd returns null while it is null.
     */
    private static BleController bleController;

    private Icontroller posController = null;
    /**
     * Class path handed to the native POS reading methods; each POS read method overwrites it
     * before starting its thread.
     */
    private String pathController = "com/drarito/IdReader/controller/NewLandController";
    /**
     * Becomes true once a POS card search has found a card and started the reader thread;
     * hzrPosStopCard then drops the reader reference without stopping or releasing it.
     */
    private boolean mNfcEnterFlg = false;
    private PiccReader mPiccReader;

    // 蓝牙收发回调
    private BLEDataTransferListener bleDataTransferListener;

    private String mServerDomain;
    /**
     * Hex form of the NFC tag id captured in nfcReadCard and copied into each parsed IdCard. A
     * later read that supplies no id keeps the previous value.
     */
    private String nfcUUID = "";

    /**
     * Caches the uncommon-character replacement table that parseCardInfo applies to names. The
     * cache under UNCOMMON_CHARACTER_KEY is replaced only when code is 0 and totalcount is above
     * 0; empty, malformed or failed responses leave the previous cache, because every exception is
     * swallowed.
     */
    private OnGetUncommonCharacterListener uncommonCharacterListener = new OnGetUncommonCharacterListener() {
        @Override
        public void onFinish(String response) {
            try {
                if (TextUtils.isEmpty(response)) return;
                JSONObject rootJSONObj = new JSONObject(response);
                int respCode = rootJSONObj.getInt("code");
                if (respCode == 0 && rootJSONObj.getInt("totalcount") > 0) {
                    String uncommonCharacterListStr = JsonHelper.jsonUncommoncharacterListToStr(JsonHelper.getUncommonCharListByStr(rootJSONObj.getJSONArray("data").toString()));
                    PrefUtils.putString(mContext, "UNCOMMON_CHARACTER_KEY", uncommonCharacterListStr);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Handles a real change of network type: notifications with an unchanged type are ignored. Any
     * change resets the rotation index to the first server, and switching to mobile or Wi-Fi
     * fetches a fresh server list; losing the network only logs.
     */
    private NetWorkChangReceiver.OnNetWorkChange netWorkOnChange = new NetWorkChangReceiver.OnNetWorkChange() {
        @Override
        public void onChange(int wifiConnect, int mobileConnect, int noNetworkConnect, int oldType, int type) {
            if(oldType == type){
                return;
            }
            PrefUtils.putInt(mContext, "currentIpIndexTip", 0);
            if (type == noNetworkConnect) {
                Log.e(TAG, "没有网络");
            }
            if (type == mobileConnect) {
                queryMainServer();
            }
            if (type == wifiConnect) {
                queryMainServer();
            }
        }
    };

    /**
     * Last card built by a read or a check. P2PAsyncTask takes the name and number for face
     * comparison from it.
     */
    private IdCard idCard = null;

    /**
     * Set when the domain contains idhzr; the server-list handler then adds the domain's resolved
     * address to the pool.
     */
    private boolean ishzr = false;   //域名包含idhzr时为true

    /**
     * Background task to get the server list。
     */
    public class ServerListAsyncTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            if (!StringUtil.isEmpty(mServerDomain) && !isReadingServerList) {
                // Domains containing idhzr switch to port 25831, and that port is also used for
                // the extra pool entry added in onGetServerlistListener.
                if (mServerDomain.toLowerCase().contains("idhzr")) {
                    mServerPort = 25831;
                    ishzr = true;
                }
                // A host name is resolved through the native resolver and mServerDomain then holds
                // the address. If resolution gives nothing, a fixed fallback address is used.
                if (!IpUtils.isVaildIp(mServerDomain)) {
                    String resolveIp = resolveDNS(mServerDomain);
                    if (!StringUtil.isEmpty(resolveIp)) {
                        mServerDomain = resolveIp;
                    } else {
                        mServerDomain = "203.0.113.10";
                    }
                }
                // Daily reset: on the first run today's date is stored; when the stored date
                // differs from today, all request counters are cleared before the list is fetched.
                String currentDate = PrefUtils.getString(mContext, "VT_CURRENT_DATE", "");
                if (StringUtil.isEmpty(currentDate)) {
                    currentDate = DateUtil.getCurrentDateStr();
                    PrefUtils.putString(mContext, "VT_CURRENT_DATE", currentDate);
                }
                if (!currentDate.equals(DateUtil.getCurrentDateStr())) {           //日期不一致的情况
                    cleanOldServerRequestTotalNum();
                }
                // Set before the native call so that a second queryMainServer issued while this
                // one is pending is skipped; the listener clears it.
                isReadingServerList = true;
                readServerlist(mServerDomain, mServerPort, GetServerListInfo(serverType, 0, "verify.getserverlist"), onGetServerlistListener);
                return null;
            }
            return null;
        }
    }

    /**
     * Counts retries after result 2. The first three failures each retry (counter 1, 2, 3); the
     * fourth sees 3, resets to 0 and stops, so at most three retries follow the first failure.
     */
    private int requestServerListErrorNum = 0;

    /**
     * Result 0 means the list arrived. Result 1 switches to the fixed fallback address and queries
     * again. Result 2 retries up to three times. Any other value only clears the busy flag.
     */
    private OnGetServerlistListener onGetServerlistListener = new OnGetServerlistListener() {
        @Override
        public void onGetData(int result, byte[] arg1) {
            isReadingServerList = false;

            if (result == 0) {    //成功
                String resultBytes = new String(arg1);
                // An empty body stores a pool containing only the main server with recvtime 0, and
                // the active server stays unchanged.
                if (StringUtil.isEmpty(resultBytes)) {      //结果为空的情况
                    List<Serverlist> serverListList = new ArrayList<>();
                    Serverlist serverlist = new Serverlist(mainServerIp, mainServerPort, 0);
                    serverListList.add(serverlist);
                    PrefUtils.putString(mContext, "VTServerListKey", JsonHelper.jsonListToStr(serverListList));
                } else {
                    // A body containing "][" is not parsed and the list is requested again.
                    if (resultBytes.contains("][")) {
                        queryMainServer();
                        return;
                    }

                    List<Serverlist> serverListList = JsonHelper.getListByStr(resultBytes);

                    // Guarantees that the main server given to the constructor is in the pool,
                    // with recvtime 0 when it was missing.
                    boolean hasMainServer = false;
                    for (Serverlist serverlistPo : serverListList) {
                        if (serverlistPo.getIp().equals(mainServerIp) && serverlistPo.getPort().equals(mainServerPort)) {
                            hasMainServer = true;
                            break;
                        }
                    }
                    if (!hasMainServer) {
                        serverListList.add(new Serverlist(mainServerIp, mainServerPort, 0));
                    }
                    if (ishzr) {
                        Serverlist serverlist = new Serverlist(mServerDomain, mServerPort, 0);
                        serverListList.add(serverlist);
                    }
                    // 删除不合法的ip 和 recvtime 为 9999 的ip
                    Iterator<Serverlist> slItor = serverListList.iterator();
                    // Entries that are not valid IPs or that have recvtime 9999 are removed before
                    // sorting, so they can never be chosen or rotated to.
                    while (slItor.hasNext()) {
                        Serverlist sl = slItor.next();
                        if (!IpUtils.isVaildIp(sl.getIp()) || sl.getRecvtime().equals(9999)) {
                            slItor.remove();
                        }
                    }
                    // 排序
                    Collections.sort(serverListList, new Comparator<Serverlist>() {
                        @Override
                        public int compare(Serverlist sl1, Serverlist sl2) {
                            return sl1.getRecvtime().compareTo(sl2.getRecvtime());
                        }
                    });

                    generalIpPort(serverListList.get(0).getIp(), serverListList.get(0).getPort());
                    // The rotation index is reset to match the server just chosen at index 0.
                    PrefUtils.putInt(mContext, "currentIpIndexTip", 0);

                    PrefUtils.putString(mContext, "VTServerListKey", JsonHelper.jsonListToStr(serverListList));
                }
                // Clears the counters of the current server and of every stored server, so error
                // counting restarts against the new pool.
                cleanOldServerRequestTotalNum();        //连接获取服务器列表成功时 初始化所有请求数字
            } else if (result == 1) {
                mServerDomain = "203.0.113.10";
                queryMainServer();
            } else if (result == 2) {
                Log.e(TAG, "获取服务器列表失败");
                if(requestServerListErrorNum >= 3){
                    requestServerListErrorNum = 0;
                }else {
                    requestServerListErrorNum++;
                    queryMainServer();
                }
            }
        }
    };

    /**
     * 将所有服务地址的调用次数跟错误次数全部归零
     */
    private void cleanOldServerRequestTotalNum() {
        PrefUtils.putInt(mContext, successNumKey, 0);
        PrefUtils.putInt(mContext, errorNumKey, 0);
        PrefUtils.putInt(mContext, countNumKey, 0);

        String serverListStr = PrefUtils.getString(mContext, "VTServerListKey", "");
        if (!StringUtil.isEmpty(serverListStr)) {
            try {
                JSONArray serverListJA = new JSONArray(serverListStr);
                for (int i = 0; i < serverListJA.length(); i++) {
                    JSONObject serverJO = serverListJA.getJSONObject(i);
                    String successNumTemKey = serverJO.getString("ip") + ":" + serverJO.getInt("port") + "_SUCCESSNUM";
                    PrefUtils.putInt(mContext, successNumTemKey, 0);

                    String errorNumTemKey = serverJO.getString("ip") + ":" + serverJO.getInt("port") + "_ERRORNUM";
                    PrefUtils.putInt(mContext, errorNumTemKey, 0);

                    String runNumTemKey = serverJO.getString("ip") + ":" + serverJO.getInt("port") + "_COUNTNUM";
                    PrefUtils.putInt(mContext, runNumTemKey, 0);
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /****************************************************************************************************
     *  获取服务器列表
     ***************************************************************************************************/
    public void queryMainServer() {
        new ServerListAsyncTask().execute();
    }

    /**
     * Makes ip:port the active server for later reads. It also stores the pair as the default that
     * both the address-taking constructor and setIsUseStorageServerIpAndPort fall back to, and it
     * rebuilds the counter keys.
     */
    private void generalIpPort(String ip, int port) {
        mServerIp = ip;
        mServerPort = port;

        // 将当前正在使用的ip和port，存到sp中去，作为SDK参考备用
        PrefUtils.putString(mContext, "VT_DEFAULT_SERVER_IP_KEY", mServerIp);
        PrefUtils.putInt(mContext, "VT_DEFAULT_SERVER_PORT_KEY", mServerPort);

        successNumKey = mServerIp + ":" + mServerPort + "_SUCCESSNUM";
        errorNumKey = mServerIp + ":" + mServerPort + "_ERRORNUM";
        countNumKey = mServerIp + ":" + mServerPort + "_COUNTNUM";
    }

    /**
     * Main server from the address-taking constructor. It is re-added to every fetched pool and is
     * the only entry when the server returns an empty list.
     */
    private String mainServerIp;
    private int mainServerPort;
    /**
     * Decodes native read results. The result is step*1000 plus a request code: 3098 gives step 3
     * and reqType 98, which reports "card not found" with the step label "网络连接 >>> ". Codes 15, 14
     * and 1 are handled first at any step. A positive step reports an error and updates the
     * server's error count. Step 0 with code 0 or 206 is success.
     */
    private OnGetDataListener mOnGetDataListener = new OnGetDataListener() {
        @Override
        public void onGetData(int result, byte[] outData) {

            int remeberCountNum = PrefUtils.getInt(mContext, countNumKey, 0);         // 记住正在执行第几遍
            PrefUtils.putInt(mContext, countNumKey, remeberCountNum);

            int successNum = PrefUtils.getInt(mContext, successNumKey, 0);     // 成功数
            int errorNum = PrefUtils.getInt(mContext, errorNumKey, 0);         // 错误数

            Log.d(TAG, "Read card finish, res=" + result);
            int reqType = result % 1000;
            int step = result / 1000;
            // Lock response: the server's text is passed through as the error message with code
            // 15. If decoding fails, a fixed message is sent under the same code.
            if (reqType == 15) {//0x000f lock返回码
                IdCard idCard = new IdCard();
                idCard.setCurrentServerIp(mServerIp);
                idCard.setCurrentServerPort(mServerPort);
                String resultStr = null;
                try {
                    resultStr = new String(outData, "UTF-8").trim();
                    Log.e(TAG, "lock的日志信息= " + resultStr);
                    idCard.setErrMsg(resultStr);
                    mOnReadCardListener.onFinish(15, idCard);
                } catch (Exception e) {
                    idCard.setErrMsg("异常，请联系管理员！");
                    mOnReadCardListener.onFinish(15, idCard);
                }
                return;
            }
            if (reqType == 14) {//disconnect 断开命令，不处理步骤信息
                mOnReadCardListener.onFinish(14, (IdCard) null);
                return;
            }
            if (reqType == 1) {//card is not good
                idCard = new IdCard();
                idCard.setErrMsg("身份证接触不良!");
                mOnReadCardListener.onFinish(reqType, idCard);
                return;
            }

            // A positive step marks a failure at that step. Each branch below sends an IdCard
            // labelled with the step and the current server, and the shared code after the chain
            // decides whether to rotate servers.
            if (step > 0) {
                idCard = new IdCard();
                idCard.setCurrentServerIp(mServerIp);
                idCard.setCurrentServerPort(mServerPort);
                idCard.setStep(step);
                idCard.setStepStr(getStepStr(step) + " >>> ");
                // The queue payload is an integer in text: -2 means busy, -1 means no queue for
                // this device, 0 means about to be assigned, and a positive value is the position.
                // Every case is reported under code 5 with a message.
                if (reqType == 5) {// 排队查询命令字 返回码
                    try {
                        Integer orderNum = Integer.parseInt(new String(outData, "UTF-8").trim());
                        idCard.setOrderNum(orderNum);
                        if (orderNum.equals(-2)) {
                            idCard.setErrMsg("服务器繁忙");
                            mOnReadCardListener.onFinish(reqType, idCard);
                        } else {
                            if (orderNum.equals(-1)) {
                                Log.e(TAG, "未找到设备队列，系统将在1秒后重试");
                                idCard.setErrMsg("未找到设备队列，系统将在1秒后重试");
                            } else if (orderNum.equals(0)) {
                                Log.e(TAG, "即将分配到卡，系统将在1秒后重试");
                                idCard.setErrMsg("即将分配到卡，系统将在1秒后重试");
                            } else if (orderNum > 0) {
                                Log.e(TAG, "当前排队位置为第" + orderNum + "位，系统将在1秒后重试");
                                idCard.setErrMsg("当前排队位置为第" + orderNum + "位，系统将在1秒后重试");
                            }
                            mOnReadCardListener.onFinish(reqType, idCard);
                        }
                    } catch (UnsupportedEncodingException e) {
                        mOnReadCardListener.onFinish(reqType, "排队解码出错");
                        e.printStackTrace();
                    }
                } else if (reqType == 98) {
                    idCard.setErrMsg("未寻到卡！card no find!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 111) {
                    idCard.setErrMsg("检查设备 失败！checkInfo fail!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 112) {
                    idCard.setErrMsg("注册设备 失败!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 113) {
                    idCard.setErrMsg("准备 失败!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 9) {
                    idCard.setErrMsg("设备被禁用!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 3) {
                    idCard.setErrMsg("请将卡紧贴设备!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 10) {
                    idCard.setErrMsg("设备所有者错误!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 11) {
                    idCard.setErrMsg("当前访问被拒绝!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 12) {
                    idCard.setErrMsg("参数错误!无法正确解析为JSON或者有空值!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 209 || reqType == 212) {
                    idCard.setErrMsg("身份证接触不良!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 120 || reqType == 123) {
                    idCard.setErrMsg("身份证接触不良!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 121 || reqType == 124) {
                    idCard.setErrMsg("发送网络数据 失败!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 122 || reqType == 125) {
                    idCard.setErrMsg("接收网络数据 失败!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 210 || reqType == 211) {
                    idCard.setErrMsg("服务端错误!");
                    mOnReadCardListener.onFinish(reqType, idCard);
                } else if (reqType == 2) {
                    idCard.setErrMsg("网络超时!");
                    mOnReadCardListener.onFinish(reqType, idCard);

                    // A network timeout sets the error count straight to 3, so the rotation below
                    // moves to the next server at once.
                    errorNum = 3;
                } else {
                    // Any unlisted code counts as one error: with a stored count of 2, this
                    // failure makes 3 and triggers rotation.
                    Log.e("TAG", "work in this ...........................................");
                    errorNum++;
                    if (mOnReadCardListener != null) {
                        if (iReadType == 0)
                            mOnReadCardListener.onFinish(reqType, idCard);
                        else if (iReadType == 1)
                            mOnReadCardListener.onFinish(reqType, "");
                    }
                }
                PrefUtils.putInt(mContext, errorNumKey, errorNum);
                // Rotation through the stored pool. With three servers and index 0, the next
                // failure uses index 1 and stores 1; the next uses 2, which is the last, so it
                // stores -1; the one after that increments to 0 and wraps to the first.
                if (errorNum >= 3) {
                    try {
                        // 错误数量达到限定值,替换下一个服务器
                        String serverListStr = PrefUtils.getString(mContext, "VTServerListKey", "");
                        if (!StringUtil.isEmpty(serverListStr)) {
                            JSONArray jsonArray = new JSONArray(serverListStr);      //判断ip池是否有ip
                            if (jsonArray.length() > 0) {

                                int currentIpIndexTip = PrefUtils.getInt(mContext, "currentIpIndexTip", 0);      // 先取出哪一个ip是正在使用的缓存
                                currentIpIndexTip++;
                                JSONObject jsonObject = jsonArray.getJSONObject(currentIpIndexTip);      // 取出一个ip出来
                                generalIpPort(jsonObject.getString("ip"), jsonObject.getInt("port"));      // 将取出的ip设置到service中去

                                // 将该服务地址的调用次数跟错误次数全部归零
                                PrefUtils.putInt(mContext, successNumKey, 0);
                                PrefUtils.putInt(mContext, errorNumKey, 0);
                                PrefUtils.putInt(mContext, countNumKey, 0);

                                // 当前ip如果取到了最后一个那么下次调用时从第一个ip开始取
                                if (currentIpIndexTip == (jsonArray.length() - 1)) {
                                    currentIpIndexTip = -1;     // 每次取完之后加1，所以此处取到最后一个时 currentIpIndex = jsonArray.length() - 1
                                }
                                PrefUtils.putInt(mContext, "currentIpIndexTip", currentIpIndexTip);      // 保存当前ip下标
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (reqType == 0 || reqType == 206) {   //success
                PrefUtils.putInt(mContext, successNumKey, successNum);
                if (iReadType == 0) {
                    if (outData != null) {
                        parseCardInfo(outData);
                    } else {
                        idCard = new IdCard();
                        idCard.setErrMsg("身份证解码失败!");
                        mOnReadCardListener.onFinish(-1, idCard);
                    }
                } else if (iReadType == 1) {
                    mOnReadCardListener.onFinish(reqType, new String(outData));
                }
            }
            else if (reqType == 8) {
                Log.e(TAG, "0号命令，错误日志处理");
                try {
                    String isReadErrorLogStr = new String(outData, "UTF-8").trim();
                    Log.e(TAG, "那么最终的错误日志信息= " + isReadErrorLogStr);
                    IdCard idCard = new IdCard();
                    idCard.setErrMsg(isReadErrorLogStr);
                    mOnReadCardListener.onFinish(505, idCard);
                } catch (UnsupportedEncodingException uee) {
                    Log.e(TAG, "0号命令解码出错");
                    IdCard idCard = new IdCard();
                    idCard.setErrMsg("0号命令解码出错");
                    mOnReadCardListener.onFinish(reqType, idCard);
                    uee.printStackTrace();
                }
            } else if (reqType == 4) {
                IdCard idCard = new IdCard();
                idCard.setErrMsg("身份证照片读取出错");
                mOnReadCardListener.onFinish(reqType, idCard);
            }
        }
    };

    /**
     * 读卡步骤转字符串
     *
     * @param step
     * @return
     */
    private String getStepStr(int step) {
        switch (step) {
            case 1:
                return "打开设备通道";
            case 2:
                return "网络连接之前";
            case 3:
                return "网络连接";
            case 4:
                return "【NFC/USB】读取身份证信息";
            case 5:
                return "【蓝牙】读取身份证信息";
            case 18:
                return "获取设备编码";
            case 19:
                return "寻卡";
            case 21:
                return "注册设备";
            case 27:
                return "解码照片";
            default:
                return "";
        }
    }

    /**
     * Forwards a successful version query to OnAppVerListener with the payload as a String; on
     * failure it passes the native result with null data.
     */
    private OnGetDataListener mOnGetVerListener = new OnGetDataListener() {
        @Override
        public void onGetData(int result, byte[] outData) {
            if (result == 0) {
                mResult = 0;
                mOnAppVerListener.onFinish(mResult, new String(outData));
            } else {
                if (mOnAppVerListener != null)
                    mOnAppVerListener.onFinish(result, null);
            }
        }
    };


    private OnFaceVerifyListener mOnFaceVerifyListener;
    /**
     * Parses the face-compare reply: code 1 carries data.similarity, which is reported truncated
     * (87.9 becomes 87). Any other code reports 0 with the server's msg; a JSON error or a failed
     * call reports 0 with a retry message.
     */
    private OnGetFacecompareListener onGetFacecompareListener = new OnGetFacecompareListener() {
        @Override
        public void onGetData(int result, byte[] data) {
            if (result == 0) {     // cloud interface call success
                String resultStr = new String(data);
                try {
                    JSONObject respBody = new JSONObject(resultStr);//body
                    int code = respBody.getInt("code");
                    if (code == 1) {
                        JSONObject respBodyHead = respBody.getJSONObject("data");//body
                        Double similarity = respBodyHead.getDouble("similarity");
                        mOnFaceVerifyListener.onFinish(similarity.intValue(), "");
                    } else {
                        String errorMsg = respBody.getString("msg");
                        mOnFaceVerifyListener.onFinish(0, errorMsg);
                    }

                } catch (JSONException e) {
                    mOnFaceVerifyListener.onFinish(0, "请重试");
                    e.printStackTrace();
                }
            } else {
                mOnFaceVerifyListener.onFinish(0, "失败，请重试");
            }
        }
    };

    /**
     * 构造函数
     *
     * @param mContext
     */
    public ReadCardUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Detaches this instance's network callback, then unregisters the shared receiver; this must
     * be called for instances built with the address-taking constructor.
     */
    public void destory() {
        if (isRegistered) {
            Log.e(TAG, "receiver destory!");
            NetWorkChangReceiver.getInstance().delOnNetWorkChange(netWorkOnChange);
            mContext.unregisterReceiver(NetWorkChangReceiver.getInstance());
        }
    }

    /**
     * Picks the starting server. The main server's error count decides: with 2 errors, or with no
     * valid stored default, the main server is used; with 3 or more errors and a stored default ip
     * and port above 0, the stored default is used. It then registers for Wi-Fi and connectivity
     * broadcasts.
     */
    public ReadCardUtils(Context mContext, String mainServerAddress, int mainServerPort) {
        this.mContext = mContext;

        if (!IpUtils.isVaildIp(mainServerAddress)) {
            mainServerAddress = resolveDNS(mainServerAddress);     //将中间域名转换成IP地址
        }

        this.mainServerIp = mainServerAddress;
        this.mainServerPort = mainServerPort;

        // Pointed at the main server before reading, so errorNum is the main server's count and
        // not that of the previous default.
        errorNumKey = mainServerAddress + ":" + mainServerPort + "_ERRORNUM";
        int errorNum = PrefUtils.getInt(mContext, errorNumKey, 0);

        String mDefaultServerIp = PrefUtils.getString(mContext, "VT_DEFAULT_SERVER_IP_KEY", "");
        int mDefaultServerPort = PrefUtils.getInt(mContext, "VT_DEFAULT_SERVER_PORT_KEY", 0);
        // 缓存的服务地址无效或主服务器错误数未达到3次时，使用主服务器地址
        if (StringUtil.isEmpty(mDefaultServerIp) || mDefaultServerPort <= 0 || errorNum < 3) {
            mServerIp = mainServerAddress;
            mServerPort = mainServerPort;
            generalIpPort(mServerIp, mServerPort);
        } else {
            mServerIp = mDefaultServerIp;
            mServerPort = mDefaultServerPort;
            generalIpPort(mServerIp, mServerPort);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        mContext.registerReceiver(NetWorkChangReceiver.getInstance(), intentFilter);
        isRegistered = true;
        NetWorkChangReceiver.getInstance().setOnNetWorkChange(netWorkOnChange);
    }

    /**
     * Builds the static BleController shared by all instances; it has to run before the BLE
     * bluetoothReadCard and before sendCmd, which both use it.
     */
    public void setBleDataTransferListener(BLEDataTransferListener bleDataTransferListener) {
        this.bleDataTransferListener = bleDataTransferListener;
        bleController = new BleController(this.bleDataTransferListener);
    }

    /**
     * When enabled and a stored default with a port above 0 exists, that address replaces the
     * in-memory server; otherwise the current server stays.
     */
    public void setIsUseStorageServerIpAndPort(boolean isUseStorageServerIpAndPort) {
        this.isUseStorageServerIpAndPort = isUseStorageServerIpAndPort;      //是否使用SDK自检成功的IP地址
        if(this.isUseStorageServerIpAndPort){
            String defaultServerIp = PrefUtils.getString(mContext, "VT_DEFAULT_SERVER_IP_KEY", "");
            int defaultServerPort = PrefUtils.getInt(mContext, "VT_DEFAULT_SERVER_PORT_KEY", 0);
            if (!StringUtil.isEmpty(defaultServerIp) && defaultServerPort > 0) {      // 当缓存中有服务地址情况下，使用缓存中服务地址覆盖外界设置的地址
                mServerIp = defaultServerIp;
                mServerPort = defaultServerPort;
            }
        }
    }

    /**
     * 设置域名
     *
     * @param serverDomain
     */
    public void setServerDomain(String serverDomain) {
        this.mServerDomain = serverDomain;
        queryMainServer();
    }

    /**
     * Treats the last byte as the lowest digit and weights each earlier byte by another power of
     * 255; bytes are signed, so values of 0x80 and above add negatively. Example: {1, 2} gives
     * 1*255 + 2 = 257.
     */
    public int byte2Int(byte[] bytes) {
        int i = 0;
        for (int j = bytes.length - 1; j >= 0; j--) {
            i = (int) (i + ((double) bytes[j]) * Math.pow(255D, (bytes.length - j) - 1));
        }

        return i;
    }

    /**
     * 读取加密锁
     *
     * @param bluetoothSocket
     * @param mOnReadCardListener
     * @throws Exception
     */
    public void DeviceId(BluetoothDevice bluetoothSocket,
                         OnReadCardListener mOnReadCardListener) throws Exception {
        iReadType = 1;
        SppController mSppController = new SppController(bluetoothSocket);
        mMonsterReaderThread = new MonsterReaderThread(mSppController, mOnGetDataListener);

        this.mOnReadCardListener = mOnReadCardListener;
        mMonsterReaderThread.start();
    }

    /**
     * POS read: validates first, then prepares a PosController and the reader thread, stops any
     * earlier search, and starts a PICC search. The thread is started only from the callback when
     * a card of type 7 with an IdentityCard instance is found. Otherwise the device is closed and
     * the listener receives -5 for timeout (i == 2), -4 for cancel (i == 1) or 6 for an
     * unsupported card. Throwables here are only printed.
     */
    public void posReadCard(String transactionId, OnReadCardListener mOnReadCardListener,int devMode) throws Exception {
        mTransactionId = transactionId;
        gIdImageFilePath = null;
        this.mOnReadCardListener = mOnReadCardListener;
        //检查必要信息
        CheckExceprionInfo(transactionId);
        try {
            pathController = "com/drarito/IdReader/controller/PosController";

            posController = new PosController(mContext, 500);
            posController.setExitFlg(false);
            mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, mTransactionId, posController, mOnGetDataListener);
            mNfcEnterFlg = false;

            // Runs while mNfcEnterFlg is false, so an earlier search is stopped and released
            // before PiccReader.getInstance starts a new one.
            hzrPosStopCard();

            mPiccReader = PiccReader.getInstance();

            mPiccReader.startSearchCard(devMode, new byte[]{0x02}, new PiccReaderCallback() {
                @Override
                public void onSearchResult(int i, int cardType) {
                    if (i == 0 && cardType == 7) {
                        IdentityCard identityCard = IdentityCard.getInstance();
                        if (identityCard != null) {
                            mNfcEnterFlg = true;
                            mMonsterReaderThread.start();
                            return;
                        }
                    }

                    // Failure path: close the NFC device and stop the search; mNfcEnterFlg is
                    // still false here, so the PICC reader is released too.
                    try {
                        posController.close();      // 关闭NFC设备
                        hzrPosStopCard();           // 停止PICC寻卡
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (ReadCardUtils.this.mOnReadCardListener != null) {
                        IdCard idCard = new IdCard();
                        if (i == 2) {
                            idCard.setStep(0);
                            idCard.setErrMsg("寻卡超时");
                            ReadCardUtils.this.mOnReadCardListener.onFinish(-5,idCard);
                        } else if (i == 1) {
                            idCard.setStep(0);
                            idCard.setErrMsg("取消寻卡");
                            ReadCardUtils.this.mOnReadCardListener.onFinish(-4, idCard);
                        } else {
                            idCard.setStep(0);
                            idCard.setErrMsg("不支持的卡");
                            ReadCardUtils.this.mOnReadCardListener.onFinish(6, idCard);
                        }
                    }

                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止PICC寻卡
     *
     * @throws Exception
     */
    public void hzrPosStopCard() throws Exception {
        if (mPiccReader != null) {
            if(!mNfcEnterFlg){
                mPiccReader.stopSearchCard();
                mPiccReader.release();
            }
            mPiccReader = null;
        }
    }

    /**
     * Asks the current POS controller to stop; errors are printed and not rethrown.
     */
    public void posStopCard() throws Exception {
        if (posController != null) {
            try {
                posController.Stop();
                Log.d(TAG, "Controller Stop");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * PICC read on a PiccController; the native call receives the PiccController class path as
     * pathController.
     */
    public void posReadCard(String transactionId, OnReadCardListener mOnReadCardListener) throws Exception {
        mTransactionId = transactionId;
        this.mOnReadCardListener = mOnReadCardListener;
        //检查必要信息
        CheckExceprionInfo(transactionId);

        PiccController mpiccController = new PiccController(mContext);
        pathController = "com/drarito/IdReader/controller/PiccController";
        mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, transactionId, mpiccController, mOnGetDataListener);

        this.mOnReadCardListener = mOnReadCardListener;
        mMonsterReaderThread.start();
    }

    /**
     * NFC-B read. A null intent is reported to the listener as -1 and then thrown. An NDEF intent
     * throws, and only TECH_DISCOVERED starts a read, through an NfcController for the tag.
     */
    public void nfcReadCard(String transactionId, Intent intent, OnReadCardListener mOnReadCardListener) throws Exception {
        if (intent != null) {
            mTransactionId = transactionId;
            this.mOnReadCardListener = mOnReadCardListener;
            //检查必要信息
            CheckExceprionInfo(transactionId);

            String action = intent.getAction();
            Log.d(TAG, "action:" + action);
            if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
                String errorMsg = "NFC is Discovered";
                throw new Exception(errorMsg);
            } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                NfcB b = NfcB.get(tag);

                // The tag id, when present, is kept as hex for the parsed card's uuid.
                byte[] data = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
                if (data != null && data.length > 0) {
                    nfcUUID = StringUtils.ByteArrayToHexString(data);
                }

                nfcController = new NfcController(b);
                mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, transactionId, nfcController, mOnGetDataListener);
                mMonsterReaderThread.start();
            } else {
                String errorMsg = "android.nfc.action.TECH_DISCOVERED isn't action";
                throw new Exception(errorMsg);
            }
        } else {
            String errorMsg = "intent is null !!!!";

            IdCard idCard = new IdCard();
            idCard.setStepStr("---");
            idCard.setErrMsg("intent为空");
            mOnReadCardListener.onFinish(-1, idCard);

            throw new Exception(errorMsg);
        }
    }

    /**
     * IsoDep read through IsoDepController_CPP. Intents with an empty or different action throw,
     * and so does a tag without IsoDep support.
     */
    public void eidNfcReadCard(String transactionId, Intent intent, OnReadCardListener mOnReadCardListener) throws Exception {
        mTransactionId = transactionId;
        this.mOnReadCardListener = mOnReadCardListener;
        //检查必要信息
        CheckExceprionInfo(transactionId);

        String action = intent.getAction();
        if (StringUtil.isEmpty(action)) {
            throw new Exception("action is null!");
        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            IsoDep isoDep = IsoDep.get(tag);
            if (isoDep == null) {
                Log.e(TAG, "onNewIntent - isoDep is null!");
                throw new Exception("onNewIntent - isoDep is null!");
            }

            IsoDepController_CPP isoDepController_cpp = new IsoDepController_CPP(isoDep);
            mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, transactionId, isoDepController_cpp, mOnGetDataListener);
            mMonsterReaderThread.start();
        } else {
            String errorMsg = "android.nfc.action.TECH_DISCOVERED isn't action";
            throw new Exception(errorMsg);
        }
    }

    /**
     * Variant whose second argument is sent as the device-info "alias". NDEF intents are ignored
     * silently instead of throwing.
     */
    public void nfcReadCard(String transactionId, String facTestServerAddress, Intent intent, OnReadCardListener mOnReadCardListener) throws Exception {
        String action = intent.getAction();
        this.mOnReadCardListener = mOnReadCardListener;
        //检查必要信息
        CheckExceprionInfo(transactionId);
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            // NDEF 不处理
        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            NfcB b = NfcB.get(tag);
            NfcController mNfcController = new NfcController(b);
            mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, transactionId, facTestServerAddress, mNfcController, mOnGetDataListener);
            mMonsterReaderThread.start();
        }
    }

    /**
     * SPP read from a paired device; devMode is passed unchanged to the native reader.
     */
    public void bluetoothReadCard(String transactionId, BluetoothDevice bluetoothSocket,
                                  OnReadCardListener mOnReadCardListener, int devMode) throws Exception {
        this.mOnReadCardListener = mOnReadCardListener;
        //检查必要信息
        CheckExceprionInfo(transactionId);

        SppController controller = new SppController(bluetoothSocket);

        mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, transactionId, controller, devMode, mOnGetDataListener);
        mMonsterReaderThread.start();
    }

    /**
     * 蓝牙锁接口
     *
     * @param transactionId
     * @param bleDataTransferListener
     * @param mOnReadCardListener
     * @param devMode
     * @throws Exception
     */
    public void bluetoothReadCard(String transactionId, BLEDataTransferListener bleDataTransferListener,
                                  OnReadCardListener mOnReadCardListener, int devMode) throws Exception {
        this.mTransactionId = transactionId;
        this.mOnReadCardListener = mOnReadCardListener;
        //检查必要信息
        CheckExceprionInfo(transactionId);

        mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, this.mTransactionId, bleController, devMode, mOnGetDataListener);
        mMonsterReaderThread.start();
    }

    /**
     * SPP read whose facTestServerAddress argument becomes the device-info alias.
     */
    public void bluetoothReadCard(String transactionId, String facTestServerAddress, BluetoothDevice bluetoothSocket,
                                  OnReadCardListener mOnReadCardListener, int devMode) throws Exception {
        this.mTransactionId = transactionId;
        this.mOnReadCardListener = mOnReadCardListener;
        //检查必要信息
        CheckExceprionInfo(transactionId);

        SppController controller = new SppController(bluetoothSocket);
        mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, mTransactionId, facTestServerAddress, controller, devMode, mOnGetDataListener);

        mMonsterReaderThread.start();
    }

    /**
     * Connects by adapter and address. There is no validation here, and it uses the transaction id
     * left by an earlier call.
     */
    public void bluetoothReadCard(BluetoothAdapter mBtAdapter, String address, OnReadCardListener mOnReadCardListener, int devMode) throws Exception {
        SppController controller = new SppController(mBtAdapter, address);
        mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, mTransactionId, controller, devMode, mOnGetDataListener);
        this.mOnReadCardListener = mOnReadCardListener;
        mMonsterReaderThread.start();
    }

    /**
     * USB read; the controller is kept in mUsbController.
     */
    public void usbReadCard(String transactionId, UsbDevice usbDevice, OnReadCardListener mOnReadCardListener) throws Exception {
        this.mTransactionId = transactionId;
        this.mOnReadCardListener = mOnReadCardListener;
        //检查必要信息
        CheckExceprionInfo(transactionId);

        mUsbController = new UsbController(mContext, usbDevice);        // 初始化usb对象
        mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, this.mTransactionId, mUsbController, mOnGetDataListener);
        mMonsterReaderThread.start();
    }

    /**
     * USB read whose facTestServerAddress argument becomes the device-info alias.
     */
    public void usbReadCard(String transactionId, String facTestServerAddress, UsbDevice usbDevice, OnReadCardListener mOnReadCardListener) throws Exception {
        this.mTransactionId = transactionId;
        this.mOnReadCardListener = mOnReadCardListener;
        //检查必要信息
        CheckExceprionInfo(transactionId);

        mUsbController = new UsbController(mContext, usbDevice);        // 初始化usb对象
        mMonsterReaderThread = new MonsterReaderThread(mServerIp, mServerPort, this.mTransactionId, facTestServerAddress, mUsbController, mOnGetDataListener);
        mMonsterReaderThread.start();
    }

    private UsbController mUsbController;


    /**
     * params[0] is the live photo path; the ID photo comes from gIdImageFilePath.
     */
    public void faceVerify(OnFaceVerifyListener faceVerify, String... params) {
        this.mOnFaceVerifyListener = faceVerify;
        new WSAsyncTask().execute(params);
    }

    /**
     * params[0] is the live photo and params[1] the ID photo; the identity comes from the last
     * read card.
     */
    public void P2PVerify(OnFaceVerifyListener faceVerify, String... params) {
        this.mOnFaceVerifyListener = faceVerify;
        new P2PAsyncTask().execute(params);
    }


    /**
     * 异步请求人脸比对服务
     */
    public class P2PAsyncTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String imaByteCustomer = ImageProcess.ImageRealBase(params[0]);     // 读取的照片
            if (imaByteCustomer == null) {
                mOnFaceVerifyListener.onFinish(-91);
                return null;
            }
            String imaByteId = ImageProcess.ImageRealBase(params[1]);    // 身份证照片
            if (imaByteId == null) {
                mOnFaceVerifyListener.onFinish(-91);
                return null;
            }

            if (idCard != null && !StringUtil.isEmpty(idCard.getName()) && !StringUtil.isEmpty(idCard.getNumber())) {
                readFaceCompare(mServerIp, mServerPort, GetFaceCompareInfo(idCard.getName(), idCard.getNumber(), imaByteId, imaByteCustomer), onGetFacecompareListener);
            } else {
                IdCard idCard = new IdCard();
                idCard.setErrMsg("姓名/身份证不能为空");
                if (mOnReadCardListener != null) {
                    mOnReadCardListener.onFinish(-1, idCard);
                }
                mOnFaceVerifyListener.onFinish(0, "姓名/身份证不能为空");
            }
            return null;
        }
    }

    /**
     * 异步获取异形字库
     */
    public class UncommonCharacterAsyncTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            HashMap<String, String> params = new HashMap<>();
            params.put("appid", mAppId);
            params.put("accesstoken", "YOUR_ACCESS_TOKEN");
            params.put("code", "verify.getuncommoncharacter");
            params.put("sign", Md5Utils.createSign(params, null, null, mAppKey));

            String response = doWithTCPNew(mServerIp, mServerPort, 0, params);
            uncommonCharacterListener.onFinish(response);
            return null;
        }
    }

    /**
     * Reports -91 if the live photo cannot be loaded and -92 for the ID photo. The sign is
     * computed excluding pname, and the reply of doWithTCP is the similarity text.
     */
    public class WSAsyncTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String readPortrait = ImageProcess.ImageRealBase(strings[0]);     // 读取的照片
            if (readPortrait == null) {
                mOnFaceVerifyListener.onFinish(-91);
                return null;
            }
            String idPortrait = ImageProcess.ImageIDBase(gIdImageFilePath);    // 身份证照片  gIdImageFilePath
            if (idPortrait == null) {
                mOnFaceVerifyListener.onFinish(-92);
                return null;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("appid", AppParams.APPID);
            params.put("pname", "张三");
            params.put("pno", "110101190001010019");

            String sign = Md5Utils.createSign(params, null, new String[]{"pname"}, AppParams.APPKEY);
            Log.e(TAG, "signStr:" + sign);
            params.put("sign", sign);

            String resultScore = doWithTCP(AppParams.FACE_SERVER_ADDRESS, AppParams.FACE_SERVER_PORT, params);
            Log.i(TAG, "人脸比对结果 -> " + resultScore);

            // The similarity text is parsed and truncated, so "87.6" becomes 87; both branches
            // pass the score unchanged.
            int score = (int) Float.parseFloat(resultScore);
            if (score < 65) {
                mOnFaceVerifyListener.onFinish(score);
            } else {
                mOnFaceVerifyListener.onFinish(score);
            }
            return null;
        }
    }

    //--------------------------------------------------------------------------------------
    public void GetSerAppVer(OnAppVerListener onAppVerListener) throws Exception {
        mGetSerAppVerThread = new GetSerAppVerThread(mServerIp, mServerPort, mOnGetVerListener);
        mOnAppVerListener = onAppVerListener;
        mGetSerAppVerThread.start();

    }

    private class GetSerAppVerThread extends Thread {
        private String mServerIp;
        private int mServerPort;
        private OnGetDataListener mlistener;

        public GetSerAppVerThread(String z_serverip, int z_serverport, OnGetDataListener listener) {
            mServerIp = z_serverip;
            mServerPort = z_serverport;
            mlistener = listener;
        }

        public void run() {
            // Device info is built with an empty transaction and alias; it is null if no serial
            // has been set.
            GetSerAppVer(mServerIp, mServerPort, GetDeviceInfo("", ""), mlistener);
        }

    }

    /**
     * Rejects an empty transaction id or serial by reporting -1 to mOnReadCardListener and then
     * throwing. Each caller assigns the listener before calling, so the report reaches the current
     * caller.
     */
    private void CheckExceprionInfo(String transactionId) throws Exception {
        //检查是否有流水号
        if (TextUtils.isEmpty(transactionId)) {
            String errorMsg = "流水号为空";
            idCard = new IdCard();
            idCard.setErrMsg("流水号不能为空!");
            idCard.setStepStr("---");
            mOnReadCardListener.onFinish(-1, idCard);
            throw new Exception(errorMsg);
        }
        //检查是否有设备编号
        if (TextUtils.isEmpty(mSerial)) {
            String errorMsg = "设备序列号为空";
            idCard = new IdCard();
            idCard.setErrMsg("设备序列号不能为空!");
            idCard.setStepStr("---");
            mOnReadCardListener.onFinish(-1, idCard);
            throw new Exception(errorMsg);
        }
    }

    /**
     * Only the value of an "appkey" key (any case) is taken from the JSON; the sign is built from
     * an empty map and empty key and value arrays with that key. Empty input returns "".
     */
    public static String generalMd5(String str_json) throws JSONException {
        if (StringUtil.isEmpty(str_json)) {
            return "";
        } else {
            HashMap<String, String> params = new HashMap<>();
            String strAppKey = null;
            String param_keys[] = {};
            String param_values[] = {};
            JSONObject jsonObjectT = new JSONObject(str_json);
            for (Iterator iterator = jsonObjectT.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                String val = jsonObjectT.getString(key);
                if (key.equalsIgnoreCase("appkey")) {
                    strAppKey = val;
                }
            }
            String strMD5 = Md5Utils.createSign(params, param_keys, param_values, strAppKey);
            return strMD5;
        }
    }

    /**
     * Synchronous MINA request with the DataPackage codec and message type 8. It waits for the
     * connection, writes, reads the reply through doRead and closes. It returns null when the
     * connection or the exchange fails, and the connector is disposed in every case.
     */
    private String doWithTCP(String ip, Integer port, HashMap<String, String> params) {
        String response = null;
        String s = ObjectToJson.JSONRepresentationEx(params, false, false);
        Log.i(TAG, "s -> " + s);
        String packageStr = s.toString();
        Log.i(TAG, "param len:" + packageStr.length());
        DataPackage pack = new DataPackage();
        pack.initWithString(false, false, 1, 0L, 0L, 8, packageStr);

        //创建套接字
        NioSocketConnector connector = new NioSocketConnector();
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new DataCoderFactoryTest()));
        connector.setConnectTimeoutCheckInterval(15);
        // MINA's session.read() works only with read operations enabled, and doRead depends on it.
        connector.getSessionConfig().setUseReadOperation(true);

        ConnectFuture future = null;
        try {
            Log.i(TAG, "current server:" + ip + " port:" + port);
            Log.i(TAG, "connecting....");
            // 用TCP连接服务器，connect
            future = connector.connect(new InetSocketAddress(HolyConstant.server(ip), port));
            future.awaitUninterruptibly();
            try {
                if (future.getSession().isConnected()) {
                    future.getSession().write(pack).awaitUninterruptibly();
                    response = doRead(future.getSession());
                    future.getSession().closeNow();
                    LogHelper.info("等待连接断开");
                } else {
                    future.cancel();
                    return response;
                }
            } catch (Exception ex) {
                LogHelper.e("do trade  failure.", ex);
                try {
                    future.getSession().closeNow();
                } catch (Exception e) {
                    LogHelper.e("close service failure.", e);
                }
                return null;
            }
        } catch (Exception e1) {
            LogHelper.e("connect server failure.", e1);
        } finally {
            connector.dispose();
        }
        return response;
    }

    /**
     * Waits up to 60,000 ms for one DataPackage, then returns only the integer digits after
     * "similarity":, or "0" when absent. A reply containing "similarity":87.5 gives "87".
     */
    public static String doRead(IoSession session) throws Exception {
        String response = "";
        ReadFuture read = session.read();
        if (!read.awaitUninterruptibly(60000L, TimeUnit.MILLISECONDS)) {
            throw new Exception("从socket中读取数据超时，请检查MSG服务端是否正常");
        }
        Object msg = read.getMessage();
        DataPackage responsePack = (DataPackage) msg;
        response = new String(responsePack.getBytes(), "utf-8");
        //获取服务器返回的字符串
        Log.d(TAG, "result:" + response);

        //正则表达式，从返回的报文中提取similarity的字段信息
        String patternStr = "\"similarity\":(\\d+)+";
        Matcher matcher = Pattern.compile(patternStr).matcher(response);
        int similarity = matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;

        // 正则表达式，从返回的报文中提取baseline的字段信息
        String patternStr2 = "\"baseline\":(\\d+)+";
        Matcher matcher2 = Pattern.compile(patternStr2).matcher(response);
        int baseline = matcher2.find() ? Integer.parseInt(matcher2.group(1)) : 0;

        return similarity + "";
    }

    /**
     * Same exchange as doWithTCP but with a caller-chosen message type and a shorter connect check
     * interval. Any failure, including the 60-second read timeout, returns "" instead of null.
     */
    private String doWithTCPNew(String ip, Integer port, int msgtype, HashMap<String, String> params) {
        String s = ObjectToJson.JSONRepresentationEx(params, false, false);
        //无socket 链接，或者 服务器未应答情况下，功能跳过;
        String result = "";
        String packageStr = s.toString();
        DataPackage pack = new DataPackage();
        pack.initWithString(false, false, 1, -9999L, 0L, msgtype, packageStr);

        //创建套接字
        NioSocketConnector connector = new NioSocketConnector();
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new DataCoderFactoryTest()));
        connector.setConnectTimeoutCheckInterval(5);
        connector.getSessionConfig().setUseReadOperation(true);

        ConnectFuture future = null;
        try {
            Log.i(TAG, "connecting....");
            // 用TCP连接服务器，connect
            future = connector.connect(new InetSocketAddress(HolyConstant.server(ip), port));
            future.awaitUninterruptibly();
            String response_returned = "";

            try {
                if (future.getSession().isConnected()) {
                    future.getSession().write(pack).awaitUninterruptibly();
                    ReadFuture read = future.getSession().read();
                    if (!read.awaitUninterruptibly(60000L, TimeUnit.MILLISECONDS)) {
                        throw new Exception("从socket中读取数据超时，请检查MSG服务端是否正常");
                    } else {
                        Object msg = read.getMessage();
                        DataPackage responsePack = (DataPackage) msg;
                        response_returned = new String(responsePack.getBytes(), "utf-8");
                        result = response_returned;
                    }
                    future.getSession().closeNow();
                } else {
                    future.cancel();
                    return result;
                }
            } catch (Exception ex) {
                LogHelper.e("do trade  failure.", ex);
                try {
                    future.getSession().closeNow();
                } catch (Exception e) {
                    LogHelper.e("close service failure.", e);
                }
            }
        } catch (Exception e1) {
            LogHelper.e("connect server failure.", e1);
        } finally {
            connector.dispose();
        }

        return result;
    }

    /**
     * Sends a raw command through the shared BLE controller; AuthInfo is not used, and null is
     * returned until a BLE controller exists.
     */
    public byte[] sendCmd(final byte[] P_APDU, AuthInfo mAuthInfo) {
        if (bleController == null) {
            return null;
        }

        return sendCmd(P_APDU, bleController);      // 开始调用底层 sdk 的方法
    }

    /**
     * Passes through to the native encryptor; AuthInfo is not used.
     */
    public byte[] dataTeaEncrypt(final byte[] buf, AuthInfo mAuthInfo) {
        byte[] tmpdata = dataTeaEncrypt(buf);

        return tmpdata;
    }

    /**
     * Passes through to the native decryptor; AuthInfo is not used.
     */
    public byte[] dataTeaDeEncrypt(final byte[] buf, AuthInfo mAuthInfo) {
        byte[] tmpdata = dataTeaDeEncrypt(buf);

        return tmpdata;
    }

    public String hello() {
        String tmpdata = sayHello("Megatron", 1000);
        return tmpdata;
    }

    /**
     * 把身份证结果保存到变量中
     *
     * @param card
     */
    void saveIdInfo(IdCard card) {
        gName = card.getName();
        gSex = card.getGender();
        gNation = card.getEthnic();
        gIDcode = card.getNumber();
        gBirthday = card.getBirthday();
        gAddress = card.getAddress();
        gStartDate = card.getIssuingDate();
        gEndDate = card.getExpiryDate();
        gLicenseOrganization = card.getIssuing();

    }

    /**
     * Parses the fixed-layout record; fields are contiguous (offset, length) ranges, e.g. name
     * takes 30 bytes from 9 and gender is the byte at 39. A null listener or empty data returns
     * silently, and fewer than 1328 bytes reports -1. dn takes the last 32 bytes of that minimum
     * (1296 + 32 = 1328).
     */
    void parseCardInfo(byte[] info) {
        if (mOnReadCardListener == null || info.length <= 0)
            return;
        if (info.length < 1328) {
            idCard = new IdCard();
            idCard.setErrMsg("身份证解码失败!");
            mOnReadCardListener.onFinish(-1, idCard);
            return;
        }
        idCard = new IdCard();
        //名字
        String strChineseName = IdCardUtils.byteTransform(info, 9, 30);
        // Converted to lowercase Unicode escapes so the cached replacement codes, also lowercased,
        // can match by plain string replace.
        strChineseName = RegularUtils.chinaToUnicode(strChineseName).toLowerCase();      //中句码转Unicode码   (大坑注意小写)
        //取本地存储的异形字库，并遍历替换
        String pStrResultKey = PrefUtils.getString(mContext, "UNCOMMON_CHARACTER_KEY", "");
        if (!TextUtils.isEmpty(pStrResultKey)) {
            List<UncommonCharacter> uncommonCharacterList = JsonHelper.getUncommonCharListByStr(pStrResultKey);
            for (UncommonCharacter uCharPo : uncommonCharacterList) {
                //替换
                strChineseName = strChineseName.replace(uCharPo.getInternal_code().toLowerCase(), uCharPo.getReplace_code().toLowerCase());
            }
        }
        // Escapes are turned back into characters and every space is removed, dropping the padding
        // of the name field.
        String finalString = RegularUtils.decodeUnicode(strChineseName).replaceAll(" ", "");     // unicode 转汉字，去所有的空格
        idCard.setName(finalString);

        //性别
        byte gender = info[39];
        idCard.setGender(IdCardUtils.getGender(gender));
        //名族
        String strEthnic = IdCardUtils.byteTransform(info, 41, 4);
        idCard.setEthnic(IdCardUtils.getEthnic(strEthnic));
        //生日
        idCard.setBirthday(IdCardUtils.byteTransform(info, 45, 16));
        //地址
        idCard.setAddress(IdCardUtils.byteTransform(info, 61, 70));
        //身份证号码
        idCard.setNumber(IdCardUtils.byteTransform(info, 131, 36));
        //签发机关
        idCard.setIssuing(IdCardUtils.byteTransform(info, 167, 30));
        //有效日期
        idCard.setIssuingDate(IdCardUtils.byteTransform(info, 197, 16));
        idCard.setExpiryDate(IdCardUtils.byteTransform(info, 213, 16));
        //通行证号码
        idCard.setPassId(IdCardUtils.byteTransform(info, 229, 18));
        //签发次数
        idCard.setSignFreq(IdCardUtils.byteTransform(info, 247, 4));
        //证件种类
        idCard.setPapersType(IdCardUtils.byteTransform(info, 257, 2));

        idCard.setDn(IdCardUtils.byteArrayToHexStr(info, 1296, 32));
        idCard.setUuid(nfcUUID);
        idCard.setCurrentServerIp(mServerIp);
        idCard.setCurrentServerPort(mServerPort);

        Log.e("ReadCardUtils", "module:1.0.4");
        // With useAvatar 1 the read finishes with code 0 and no portrait.
        if (useAvatar == 1) {
            Log.e(TAG, "not use avatar");
            idCard.setPortrait(null);
            saveIdInfo(idCard);
            mResult = 0;
            mOnReadCardListener.onFinish(0, idCard);
            return;
        }

        //根据长度判断图片是否存在
        if (info.length > 3500) {//带有照片
            String avatar_pictue = IdCardUtils.byteToString(info, 1328, info.length - 1264);
            Bitmap bitmap = IdCardUtils.stringtoBitmap(avatar_pictue);
            idCard.setPortrait(bitmap);
            idCard.setAvatarJpgBase64(avatar_pictue);
            saveIdInfo(idCard);
            mResult = 0;
            mOnReadCardListener.onFinish(0, idCard);
        } else { //没有照片
            idCard.setPortrait(null);
            mResult = 7;
            mOnReadCardListener.onFinish(7, idCard);
        }
    }

    /*
    *
    * 网络请求的线程
    */
    private class MonsterReaderThread extends Thread {

        private SppController mSppController;
        private IsoDepController_CPP mIsoDepControllerCPP;
        private NfcController mNfcController;
        private BleController mBleController;
        private UsbController mUsbController;
        private String mServerIp;      // 外界传进来的
        private int mServerPort;    // 外界传进来的
        private String mTransactionId;
        /**
         * Defaults to "" because GetDeviceInfo returns null for a null alias.
         */
        private String mAlias = "";
        private OnGetDataListener mlistener;

        private Icontroller mPosController = null;

        private PiccController mPiccController;

        private int mDevMode = 0;

        /**
         * Lock-read constructor: no server or transaction, used only when iReadType is 1.
         */
        public MonsterReaderThread(SppController sppController, OnGetDataListener listener) {
            mSppController = sppController;
            mlistener = listener;

        }

        public MonsterReaderThread(String serverip, int serverport, String z_transactionid, Icontroller mPosController, OnGetDataListener listener) {
            mServerIp = serverip;
            mServerPort = serverport;
            this.mPosController = mPosController;
            mTransactionId = z_transactionid;
            mlistener = listener;
        }

        public MonsterReaderThread(String serverip, int serverport, String z_transactionid, PiccController z_piccController, OnGetDataListener listener) {
            mServerIp = serverip;
            mServerPort = serverport;
            this.mPiccController = z_piccController;
            mTransactionId = z_transactionid;
            mlistener = listener;
        }


        //NFC 直连
        public MonsterReaderThread(String serverip, int serverport, String z_transactionid, IsoDepController_CPP isodep, OnGetDataListener listener) {
            mServerIp = serverip;
            mServerPort = serverport;
            mIsoDepControllerCPP = isodep;
            mTransactionId = z_transactionid;
            mlistener = listener;
        }


        //NFC透传
        public MonsterReaderThread(String serverip, int serverport, String z_transactionid, NfcController Ncontroller, OnGetDataListener listener) {
            mServerIp = serverip;
            mServerPort = serverport;
            mNfcController = Ncontroller;
            mTransactionId = z_transactionid;
            mlistener = listener;
        }

        //NFC透传
        public MonsterReaderThread(String serverip, int serverport, String z_transactionid, String alias, NfcController Ncontroller, OnGetDataListener listener) {
            mServerIp = serverip;
            mServerPort = serverport;
            mNfcController = Ncontroller;
            mTransactionId = z_transactionid;
            mAlias = alias;
            mlistener = listener;
        }

        public MonsterReaderThread(String serverip, int serverport, String z_transactionid, SppController sppcontroller, int z_mDevMode, OnGetDataListener listener) {
            mSppController = sppcontroller;
            mDevMode = z_mDevMode;
            mServerPort = serverport;
            mServerIp = serverip;
            mTransactionId = z_transactionid;
            mlistener = listener;
        }

        public MonsterReaderThread(String serverip, int serverport, String z_transactionid, String alias, SppController sppcontroller, int z_mDevMode, OnGetDataListener listener) {
            mSppController = sppcontroller;
            mDevMode = z_mDevMode;
            mServerPort = serverport;
            mServerIp = serverip;
            mTransactionId = z_transactionid;
            mAlias = alias;
            mlistener = listener;
        }


        public MonsterReaderThread(String serverip, int serverport, String z_transactionid, BleController BleController, int z_mDevMode, OnGetDataListener listener) {
            mServerPort = serverport;
            mServerIp = serverip;
            mBleController = BleController;
            mDevMode = z_mDevMode;
            mTransactionId = z_transactionid;
            mlistener = listener;
        }


        public MonsterReaderThread(String serverip, int serverport, String z_transactionid, UsbController usbController, OnGetDataListener listener) {
            mUsbController = usbController;
            mServerPort = serverport;
            mServerIp = serverip;
            mTransactionId = z_transactionid;
            mlistener = listener;
        }

        //外设 直连
        public MonsterReaderThread(String serverip, int serverport, String z_transactionid, String alias, UsbController usbController, OnGetDataListener listener) {
            mUsbController = usbController;
            mServerPort = serverport;
            mServerIp = serverip;
            mTransactionId = z_transactionid;
            mAlias = alias;
            mlistener = listener;
        }


        public void run() {
            // Clears any cancel request left over from an earlier read.
            isBreakRead = 0;
            if (iReadType == 0) {
                if (mNfcController != null)  //NFC透传
                    startReading(mServerIp, mServerPort, GetDeviceInfo(mTransactionId, mAlias), mNfcController, mlistener);
                else if (mSppController != null)
                    startReading(mServerIp, mServerPort, GetDeviceInfo(mTransactionId, mAlias), mSppController, mDevMode, mlistener);
                else if (mBleController != null) {
                    // sdk自己决定ip和port
                    mServerIp = AppParams.SERVER_ADDRESS;
                    mServerPort = AppParams.SERVER_PORT;
                    Log.e("蓝牙锁读取", mServerIp + ":" + mServerPort);
                    startReading(mServerIp, mServerPort, GetDeviceInfo(mTransactionId, mAlias), mBleController, mDevMode, mlistener);
                } else if (mUsbController != null)
                    startReading(mServerIp, mServerPort, GetDeviceInfo(mTransactionId, mAlias), mUsbController, mlistener);
                else if (mIsoDepControllerCPP != null) {//NFC直连
                    startReading(mServerIp, mServerPort, GetDeviceInfo(mTransactionId, mAlias), mIsoDepControllerCPP, mlistener);
                } else if (mPosController != null)   //POS机设备
                    startReadingPos(mServerIp, mServerPort, GetDeviceInfo(mTransactionId, mAlias), mPosController, pathController, mlistener);
                else if (mPiccController != null)
                    startReadingPosPicc(mServerIp, mServerPort, GetDeviceInfo(mTransactionId, mAlias), mPiccController, pathController, mlistener);
            } else if (iReadType == 1)  //读取加密锁
            {
                // Lock mode lasts for one read: it is reset so that the next thread reads an ID
                // card.
                getDeviceId(mSppController, mlistener);
                iReadType = 0;
            }
        }
    }

    /**
     * Runs one SPP card operation chosen by uiType: 0 sends the raw APDU, 1 reads SN and ICCID,
     * and 2 writes the SIM with the given APDU.
     */
    private class ExecuteAPDUThread extends Thread {

        private SppController mSppController;
        private String apdu;
        private int uiType = 0;
        private String mServerIp;
        private OnGetDataListener mlistener;

        public ExecuteAPDUThread(String input, SppController sppController, OnGetDataListener listener) {
            apdu = input;
            mSppController = sppController;
            mlistener = listener;

        }

        public ExecuteAPDUThread(int z_uiType, String input, SppController sppController, OnGetDataListener listener) {
            uiType = z_uiType;
            apdu = input;
            mSppController = sppController;
            mlistener = listener;

        }

        public void run() {
            if (uiType == 0)
                ExecuteAPDU(apdu, mSppController, mlistener);
            else if (uiType == 1)//返回SN
                GetSimIccidSn(mSppController, mlistener);
            else if (uiType == 2)    //写SIM操作
                WriteSimCard(apdu, mSppController, mlistener);
        }

    }

    /**
     * The native methods below run the protocol and report asynchronously through the listener
     * passed to them.
     */
    native void readServerlist(String strDstIP, int iDstPort, String DeviceInfo, OnGetServerlistListener listener);

    native void readFaceCompare(String strDstIP, int iDstPort, String DeviceInfo, OnGetFacecompareListener listener);

    native void startReading(String strDstIP, int iDstPort, String DeviceInfo, SppController sppController, int devMode, OnGetDataListener listener);

    native void startReading(String strDstIP, int iDstPort, String DeviceInfo, BleController bleController, int devMode, OnGetDataListener listener);

    native void startReading(String strDstIP, int iDstPort, String DeviceInfo, UsbController usbController, OnGetDataListener listener);

    native void startReading(String strDstIP, int iDstPort, String DeviceInfo, IsoDepController_CPP isoDepController, OnGetDataListener listener);

    native void startReading(String strDstIP, int iDstPort, String DeviceInfo, NfcController nfcController, OnGetDataListener listener);

    native void startReadingPos(String strDstIP, int iDstPort, String DeviceInfo, Icontroller posController, String pathController, OnGetDataListener listener);

    native void startReadingPosPicc(String strDstIP, int iDstPort, String DeviceInfo, PiccController piccController, String pathController, OnGetDataListener listener);

    native void GetSerAppVer(String strDstIP, int iDstPort, String DeviceInfo, OnGetDataListener listener);

    //--------------------------------------------------------------------------------------

    native void ExecuteAPDU(String apdu, SppController sppController, OnGetDataListener listener);

    native void GetSimIccidSn(SppController sppController, OnGetDataListener listener);

    native void WriteSimCard(String apdu, SppController sppController, OnGetDataListener listener);

    native void getDeviceId(SppController sppController, OnGetDataListener listener);

    /**
     * Callers treat a null or empty return as a resolution failure.
     */
    native String resolveDNS(String domain);

    native String sayHello(String arg1, int arg2);

    native byte[] sendCmd(byte[] cmd, BleController bleController);

    native byte[] dataTeaEncrypt(byte[] plainText);

    native byte[] dataTeaDeEncrypt(byte[] encrypted);

    static {
        // Loads the library that backs the native methods when the class initialises, before any
        // of them can be called.
        JNILoad.jniLoad("holy-monster");
    }

    //pos机设备通过调用该接口设置服务器逻辑
    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    /*设置设备编号*/
    public void SetSerial(String serial) {
        mSerial = serial;
    }

    /*设置子商户AppId*/
    public void SetAppidKey(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
    }

    /*
	 * 设置队列机制  0:不使用  1:支持队列机制
	 */
    public void setQueue(int queue) {
        if (queue == 0) {
            this.queue = 0;
        } else {
            this.queue = 1;
        }
    }

    /*
     * 设置地区字段是否使用扩展的名族  0:不使用 1:使用
     */
    public void setNewethnic(int newethnic) {
        if (newethnic == 0) {
            this.newethnic = 0;
        } else {
            this.newethnic = 1;
        }
    }

    public void setDevicetype(int type) {

    }

    /**
     * 0 keeps the portrait; any other value skips it.
     */
    public void setUseAvatar(int s) {
        if (s == 0) {
            this.useAvatar = 0;
        } else {
            this.useAvatar = 1;
        }

    }

    public void setEidServerAddr(String newAddr) {
        facTestServerAddr = newAddr;
    }

    /*
     * 设置是否使用本地解码头像
     */
    public void setLocalDecodeIcon(int decode) {
        if (decode == 0) {
            this.localDecodeIcon = 0;
        } else {
            this.localDecodeIcon = 1;
        }
    }

    /**
     * Sent as the quoted text "true" or "false" in "buf_flg".
     */
    public void SetBufFlg(boolean bValue) {
        this.bBufFlg = bValue;
    }

    /*
    * 读取IDcard并获取参数
    *
    */
    private String GetDeviceInfo(String transactionId, String alias) {
        String res = null;
        if (transactionId != null && alias != null && mSerial != null) {
            StringBuffer params = new StringBuffer();
            String device = Build.MODEL.trim();
            String os = Build.VERSION.RELEASE.trim();
            String serial = mSerial.trim();
            String brand = Build.BRAND;
            // getUniquePsuedoID returns 32 characters, and dropping 5 more leaves 27 for "mac".
            String mac = getUniquePsuedoID().substring(5);
            String ip = DeviceInfo.getLocalIpAddress();
            String transid = transactionId.trim();
            String appid = mAppId.trim();
            String appkey = mAppKey.trim();
            params.append("{\"device\":\"" + device + "\",");
            params.append("\"serial\":\"" + serial + "\",");
            params.append("\"mfrs\":\"" + brand + "\",");
            params.append("\"mac\":\"" + mac + "\",");
            params.append("\"ip\":\"" + ip + "\",");
            params.append("\"transId\":\"" + transid + "\",");
            params.append("\"appid\":\"" + appid + "\",");
            params.append("\"appkey\":\"" + appkey + "\",");
            params.append("\"alias\":\"" + alias.trim() + "\",");
            params.append("\"buf_flg\":\"" + bBufFlg + "\",");

            params.append("\"os\":\"" + os + "\",");
            params.append("\"localdecode\":" + localDecodeIcon + ",");
            params.append("\"queue\":\"" + queue + "\",");
            params.append("\"newethnic\":\"" + newethnic + "\"}");
            res = params.toString();
        }
        return res;
    }

    /**
     * Request body for readFaceCompare: both images as Base64, the app credentials, ANDROID_ID as
     * uuid and an empty dn.
     */
    private String GetFaceCompareInfo(String pname, String pno, String avatar, String photo) {
        StringBuffer params = new StringBuffer();
        String appid = mAppId.trim();
        String appkey = mAppKey.trim();
        String uuid = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String dn = "";
        params.append("{\"pname\":\"" + pname + "\",");
        params.append("\"pno\":\"" + pno + "\",");
        params.append("\"appid\":\"" + appid + "\",");
        params.append("\"appkey\":\"" + appkey + "\",");
        params.append("\"uuid\":\"" + uuid + "\",");
        params.append("\"dn\":\"" + dn + "\",");
        params.append("\"avatar\":\"" + avatar + "\",");
        params.append("\"photo\":\"" + photo + "\"}");
        String res = params.toString();
        return res;
    }

    /**
     * Builds the server-list request; when no app id or key is set, fixed defaults are sent
     * instead. The os argument is written as "status".
     */
    private String GetServerListInfo(String servertype, int os, String code_str) {
        StringBuffer params = new StringBuffer();
        String servertypeTemp = servertype;     //服务类型
        params.append("{\"servertype\":\"" + servertypeTemp + "\",");

        if (StringUtil.isEmpty(mAppId)) {
            params.append("\"appid\":\"" + "YOUR_APP_ID" + "\",");       // 默认 appId
        } else {
            String appid = mAppId.trim();
            params.append("\"appid\":\"" + appid + "\",");
        }

        if (StringUtil.isEmpty(mAppKey)) {
            params.append("\"appkey\":\"" + "YOUR_APP_KEY" + "\",");       // 默认 appkey
        } else {
            String appkey = mAppKey.trim();
            params.append("\"appkey\":\"" + appkey + "\",");
        }

        params.append("\"status\":" + os + ",");
        String ip = DeviceInfo.getLocalIpAddress();
        params.append("\"ip\":\"" + ip + "\",");
        params.append("\"code\":\"" + code_str + "\"}");
        String res = params.toString();
        return res;
    }

    /*
    * 设备唯一识别码
    *
    * @return String
    */
    private String getUniquePsuedoID() {
        String m_szDevIDShort = "35" +
            (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
            (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
            (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) +
            (Build.PRODUCT.length() % 10);

        String serial = null;
        try {
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            // 取不到 SERIAL 时使用固定值
            serial = "serial";
        }
        String deviceUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        return deviceUuid.substring(4, deviceUuid.length());
    }


    /**
     * Reads SN and ICCID over SPP; the result is parsed by parseSimIccidSn.
     */
    public void GetSimIccidSn(BluetoothDevice bluetoothSocket,
                               OnExecuteAPDUListener mOnAPDUListener) throws Exception {
        iSimType = 1;
        SppController mSppController = new SppController(bluetoothSocket);
        mExcuteAPDUThread = new ExecuteAPDUThread(iSimType, "", mSppController, mOnExecuteAPDUListener);
        this.mOnAPDUListener = mOnAPDUListener;
        mExcuteAPDUThread.start();
    }

    /**
     * Writes the SIM with the given APDU; success is parsed like a SN/ICCID reply.
     */
    public void WriteSimCard(String input_apdu, BluetoothDevice bluetoothSocket,
                            OnExecuteAPDUListener mOnAPDUListener) throws Exception {
        iSimType = 2;
        SppController mSppController = new SppController(bluetoothSocket);
        mExcuteAPDUThread = new ExecuteAPDUThread(iSimType, input_apdu, mSppController, mOnExecuteAPDUListener);
        this.mOnAPDUListener = mOnAPDUListener;
        mExcuteAPDUThread.start();
    }

    /**
     * Success for types 1 and 2 goes through parseSimIccidSn; type 0 forwards the payload as a
     * String. Failures report the native result with an empty string.
     */
    private OnGetDataListener mOnExecuteAPDUListener = new OnGetDataListener() {
        @Override
        public void onGetData(int result, byte[] outData) {
            if (result == 0) {
                mResult = 0;
                if (iSimType == 1 || iSimType == 2) {
                    parseSimIccidSn(outData);
                } else
                    mOnAPDUListener.onFinish(iSimType, mResult, new String(outData));
            } else {
                if (mOnAPDUListener != null)
                    mOnAPDUListener.onFinish(iSimType, result, "");
            }
        }
    };


    /**
     * Layout: byte 1 is the SN length, with the SN from offset 2; byte 13 is the ICCID length,
     * with the ICCID from offset 14. Signed lengths above 127 are negative and rejected. A SN
     * length of 10 needs at least 12 bytes, and an ICCID length of 10 needs 24; shorter data
     * reports -1.
     */
    void parseSimIccidSn(byte[] info) {
        if (mOnAPDUListener != null) {
            if (info == null || info.length < 14
                || info[1] < 0 || 2 + info[1] > info.length
                || info[13] < 0 || 14 + info[13] > info.length) {
                mOnAPDUListener.onFinish(iSimType, -1, "");
                return;
            }
            SimCard simCard = new SimCard();
            String strSn = SimCard.byteTransform(info, 2, info[1]);
            String strIccid = SimCard.byteTransform(info, 14, info[13]);
            simCard.setSn(strSn);
            simCard.setIccid(strIccid);
            mResult = 0;
            mOnAPDUListener.onFinish(iSimType, 0, simCard);
        }
    }

    /**
     * Sends one raw APDU over SPP; the reply reaches the listener as a String with type 0.
     */
    public void executeAPDU(String input_apdu, BluetoothDevice bluetoothSocket,
                            OnExecuteAPDUListener mOnAPDUListener) throws Exception {
        iSimType = 0;
        SppController mSppController = new SppController(bluetoothSocket);

        mExcuteAPDUThread = new ExecuteAPDUThread(iSimType, input_apdu, mSppController, mOnExecuteAPDUListener);
        this.mOnAPDUListener = mOnAPDUListener;
        mExcuteAPDUThread.start();
    }


    /*
    *
    * 时间函数
    * @param start_date,end_date
    */
    private String buildBirthString(String start, String end) {
        String s = "" + start.substring(0, 4) + "." + start.substring(4, 6)
            + "." + start.substring(6, 8) + "-" + end.substring(0, 4) + "."
            + end.substring(4, 6) + "." + end.substring(6, 8);
        return s;
    }

    /*
    * 性别
    * @param s
    * @return string of gender
    */
    private String genderConvert(String input) {
        String sex = "null";
        if (input == null)
            return sex;
        if ("0".equals(input)) {
            sex = "未知";
        } else if ("1".equals(input)) {
            sex = "男";
        } else if ("2".equals(input)) {
            sex = "女";
        } else if ("9".equals(input)) {
            sex = "未说明";
        } else {
            sex = input;
        }
        return sex;
    }

    /**
     * Keys are two-digit codes, so nationConvert pads single digits before lookup.
     */
    private Map<String,String> NATION_LIST = new HashMap<>();

    private void initNationList(){
        NATION_LIST.put("01","汉");
        NATION_LIST.put("02","蒙古");
        NATION_LIST.put("03","回");
        NATION_LIST.put("04","藏");
        NATION_LIST.put("05","维吾尔");
        NATION_LIST.put("06","苗");
        NATION_LIST.put("07","彝");
        NATION_LIST.put("08","壮");
        NATION_LIST.put("09","布依");
        NATION_LIST.put("10","朝鲜");
        NATION_LIST.put("41","塔吉克");
        NATION_LIST.put("42","怒");
        NATION_LIST.put("43","乌孜别克");
        NATION_LIST.put("44","俄罗斯");
        NATION_LIST.put("45","鄂温克");
        NATION_LIST.put("46","德昂");
        NATION_LIST.put("47","保安");
        NATION_LIST.put("48","裕固");
        NATION_LIST.put("49","京");
        NATION_LIST.put("50","塔塔尔");
        NATION_LIST.put("51","独龙");
        NATION_LIST.put("52","鄂伦春");
        NATION_LIST.put("53","赫哲");
        NATION_LIST.put("54","门巴");
        NATION_LIST.put("55","珞巴");
        NATION_LIST.put("56","基诺");
        NATION_LIST.put("57","其他");
        NATION_LIST.put("58","外国血统");
        NATION_LIST.put("59","穿青人");
        NATION_LIST.put("97","其它");
        NATION_LIST.put("98","外国血统中国籍人士");
        NATION_LIST.put("99","未识别");
    }

    /*
    *民族
    * @param s
    * @return string of nation
    */
    private String nationConvert(String code) {
        if(code == null){
            return "N/A";
        }
        if(!TextUtils.isDigitsOnly(code)){
            return code;
        }
        if(1 == code.length()){
            code = "0"+code;
        }
        return NATION_LIST.get(code);
    }

    /*
    * 从文件加载照片
    * @param path
    * @return Bitmap of picture
    */
    private Bitmap loadBmpFromSD(String path) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(path);
            bis = new BufferedInputStream(fis);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(bis, null, opts);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return bitmap;
    }

    /*
    * 照片解码
    * @param info
    * @return path of decoded picture
    */
    private String decodePic(byte[] info) {

        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "IdLibRele/";
        File f = new File(path);
        if (!f.exists()) {
            // mkdir creates only the last directory level.
            f.mkdir();
        }

        writeInCer(path + "/base.dat", "base.dat", 1920);
        writeInCer(path + "/license.lic", "license.lic", 32);

        int nRet1 = 1;
        try {
            nRet1 = IDCReaderSDK.wltInit(path);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable e) {
            Log.d(TAG, "解码头像失败,需要aar");
            e.printStackTrace();
            return null;
        }


        if (nRet1 == 0) {
            byte[] option1 = {5, 0, 1, 0, 91, 3, 51, 1, 90, -77, 30, 0};
            nRet1 = IDCReaderSDK.wltGetBMP(info, option1);
            if (nRet1 != 1) {
                Log.e("ReadCardUtils", "wltGetBMP failed, ret = " + nRet1);
                return null;
            } else {
                return path + File.separator + "zp.bmp";
            }
        } else {
            Log.e("ReadCardUtils", "wltInit failed, ret = " + nRet1);
        }
        return null;
    }

    /*
    *
    *将lic写到sd卡中
    */
    private void writeInCer(String dir, String fileName, int buffSize) {
        File file = new File(dir);
        if (!file.exists()) {
            try {
                InputStream is = this.getClass().getResourceAsStream("/res/raw/" + fileName);
                FileOutputStream fos = new FileOutputStream(dir);
                byte[] buffer = new byte[buffSize];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronous OkHttp POST of idcarrier and random as JSON; it must not run on the main thread,
     * where Android throws NetworkOnMainThreadException. Exceptions and non-2xx replies become a
     * false ResultParams with a message.
     */
    private ResultParams getCmd(String url, String idcarrier, String random) {
        Log.d(TAG, "getCmd - url = \"" + url + "\"");
        Log.d(TAG, "getCmd - idcarrier = \"" + idcarrier + "\"");
        Log.d(TAG, "getCmd - random = \"" + random + "\"");

        ResultParams resultParams = new ResultParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idcarrier", idcarrier);
            jsonObject.put("random", random);
            String jsonString = jsonObject.toString();
            Log.d(TAG, "params: \"" + jsonString + "\"");

            Response response = OkHttpUtils
                .postString()
                .url(HolyConstant.server(url))
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute();
            int statusCode = response.code();
            Log.d(TAG, "HTTP Code : " + statusCode);
            if (response.isSuccessful()) {
                resultParams.build(true, response.body().string());
            } else {
                resultParams.build(false, "服务器返回错误：statusCode = " + statusCode);
                Log.e(TAG, response.toString());
            }

        } catch (Exception e) {
            String error = "请求异常，url = \"" + url + "\"" + "[" + e.toString() + "]";
            Log.e(TAG, error);
            resultParams.build(false, error);
        }

        return resultParams;
    }

    /**
     * Same request pattern as getCmd, with inner_data, cipher_data and relation_id in the body.
     */
    private ResultParams getUserInfo(String url, String internalAuthResp, String cipherData, String relationId) {
        Log.d(TAG, "getUserInfo - url = \"" + url + "\"");
        Log.d(TAG, "getUserInfo - internalAuthResp = \"" + internalAuthResp + "\"");
        Log.d(TAG, "getUserInfo - cipherData = \"" + cipherData + "\"");
        Log.d(TAG, "getUserInfo - relationId = \"" + relationId + "\"");
        ResultParams resultParams = new ResultParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inner_data", internalAuthResp);
            jsonObject.put("cipher_data", cipherData);
            jsonObject.put("relation_id", relationId);

            String jsonString = jsonObject.toString();
            Log.d(TAG, "params: \"" + jsonString + "\"");

            Response response = OkHttpUtils
                .postString()
                .url(HolyConstant.server(url))
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute();

            int statusCode = response.code();
            Log.d(TAG, "HTTP Code : " + statusCode);
            if (response.isSuccessful()) {
                resultParams.build(true, response.body().string());
            } else {
                resultParams.build(false, "服务器返回错误：statusCode = " + statusCode);
                Log.e(TAG, response.toString());
            }
        } catch (Exception e) {
            String error = "请求异常，url = \"" + url + "\"" + "[" + e.toString() + "]";
            Log.e(TAG, error);
            resultParams.build(false, error);
        }

        return resultParams;
    }

    /**
     * True only for the status word "9000".
     */
    private boolean respOK(String strSW) {
        Log.d(TAG, "respOK - strSW = " + strSW);
        final String SW_OK = "9000";
        return strSW.equals(SW_OK);
    }

    /**
     * Appends the lowercase hex code, so 26 gives "...(1a)".
     */
    private String buildError(long lError) {
        return ErrorCode.getErrorDescription(lError) + "(" + Long.toHexString(lError) + ")";
    }

    /**
     * Any positive flag sets the cancel marker to 1, and zero or a negative flag sets it to 0.
     */
    public void cancelRead(int flag){
        isBreakRead = flag > 0 ? 1 : 0;
    }
}
