package com.pelrofen.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelrofen.scanner.ScannerEngine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Licence check: validates a cached server reply against the app's signing certificate and an
 * expiry time, refreshes it over HTTP, and can send usage reports. Codes: 0 ok, 4 nothing cached,
 * 102 signature mismatch, 103 expired, -7 unparsable reply, -8 network failure, -9 non-200 reply,
 * any other value is the server's "error" field.
 */
class ICCardAuthUtil {
    private static final String TAG = "ICCardAuthUtil";
    private static final String PREFERENCE_NAME = "ICCardAuthInfo";
    private static final String KEY_DEVICEID = "DEVICEID";
    private static final String KEY_AUTHINFO = "AUTHINFO";
    private static final String KEY_TIME_REPORT = "CCRSDK_LAST_REPORT_TIME";
    /**
     * Milliseconds, compared against System.currentTimeMillis().
     */
    private static final long TIME_ONE_WEEK = 7 * 24 * 60 * 60 * 1000L;
    private static final int TYPE_NO_REPORT = 0;
    private static final int TYPE_REPORT_EVERY_TIME = 1;
    private static final int TYPE_REPORT_AFTER_YEAR = 2;
    private static final int TYPE_REPORT_EVERY_WEEK = 3;
    private static int  type_of_report = TYPE_NO_REPORT;

    static final int ERROR_NO_AUTHONFO = 4;
    private static boolean ENABLE_SIGNATURE = true;
    /**
     * Static, so after one successful refresh, init starts no further background refresh in this
     * process, for any instance.
     */
    static boolean sHasUpdate = false;
    static String sVendorId = "common_ImageScannerSDK";
    private final static String sSdkName = "ImageScannerSDK";
    private final static String VERSION_2 = "1.0.20151221";
    private static String sClientId;

    private SharedPreferences mStorage;
    private String mSecret;

    /**
     * A valid cached reply returns 0 at once and refreshes in the background. Otherwise the
     * request runs on the calling thread and its result is returned. Must run before reportCheck,
     * because mStorage is set only here.
     */
    public int init(final Context context, final String appKey) {
        if (mStorage == null) {
            mStorage = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }

        final String packageName = context.getPackageName();
        final String signature = getSignature(context, packageName);
        Log.e("getversion",ScannerEngine.GetVersion());

        int ret;
        ret = localCheck(context, signature, mStorage);
        if (ret == 0) {
            if (!sHasUpdate) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (authAndPostData(context, packageName, appKey,
                                signature, mStorage) == 0) {
                            sHasUpdate = true;
                        }
                    }
                }).start();
            }
        } else {
            ret = authAndPostData(context, packageName, appKey, signature, mStorage);
            if (ret == 0) {
                sHasUpdate = true;
            }
        }
        return ret;
    }

    /**
     * MD5 of the first signing certificate only, as 32 uppercase hex characters; null when the
     * package info cannot be read. A null here makes authCheck return -7 whenever the signature
     * check runs.
     */
    private String getSignature(Context context,String packageName){
        String sign = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                sign = stringMD5(signature.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
    private String stringMD5(byte[] byteStr) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(byteStr);
        } catch (Exception e) {
            return null;
        }

        return byteArrayToHex(messageDigest.digest());
    }


    private String byteArrayToHex(byte[] bytes) {
        char[] toDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};

        StringBuilder result = new StringBuilder();

        // 字节数组转换为 十六进制 数
        for (byte b : bytes) {
            // Masking after the shift drops sign extension: byte 0xAB (-85) gives 'A' then 'B'.
            result.append(toDigits[(b >> 4) & 0x0F]);
            result.append(toDigits[b & 0x0F]);
        }

        return result.toString();
    }


    private int localCheck(Context context, String signature, SharedPreferences storage) {
        String authInfo = storage.getString(KEY_AUTHINFO, null);
        if (authInfo != null) {
            return authCheck(authInfo, signature);
        } else {
            return ERROR_NO_AUTHONFO;
        }
    }

    /**
     * deadLine is in seconds since the epoch; a reply without it reads as 0 and so yields 103. A
     * nonzero server error is returned before signature or expiry is looked at.
     */
    private int authCheck(String authInfo, String signature) {
        int ret;
        try {
            JSONObject jsonObject = new JSONObject(authInfo);
            ret = jsonObject.optInt("error");
            mSecret = jsonObject.optString("secret");
            long deadLine;
            long nowTime;
            deadLine = jsonObject.optLong("deadLine");
            nowTime = System.currentTimeMillis() / 1000L;

            if (ret != 0) {
                return ret;
            } else if (ENABLE_SIGNATURE && !TextUtils.isEmpty(mSecret)) {
                // The secret may carry colons and lower case, e.g. "ab:cd" matches "ABCD". An
                // empty secret skips this check.
                if (!signature.equals(mSecret.replace(":", "").toUpperCase())) {
                    return 102;
                }
            }

            if (nowTime > deadLine) {
                return 103;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -7;
        }
        return 0;
    }
    /** 设置了系统属性 nova.server（如 http://127.0.0.1:8080）时，授权与更新查询改发到该地址 */
    private static String toLocalServer(String url) {
        String local = System.getProperty("nova.server");
        return local == null || local.isEmpty() ? url : url.replaceFirst("^https://[^/]+", local);
    }

    private int authAndPostData(Context context, String packageName, String appKey,
        String signature, SharedPreferences storage) {
        HttpURLConnection httpURLConnection = null;
        try {
            String deviceId = getDeviceId(context, storage);
            // Body is newline-separated key:value lines in the platform default charset.
            String args = "app_id:" + packageName + "\ndevice_id:" + deviceId + "\napp_key:" + appKey;
            String urlStr = "https://auth.sdk-vendor.example/bcr/BCRSDK_Update_Usage_2?app_key="
                    + appKey + "&app_id=" + packageName;
            URL url = new URL(toLocalServer(urlStr));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.getOutputStream().write(args.getBytes());

            int responseCode = httpURLConnection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = httpURLConnection.getInputStream();

                String authInfo = readContent(in);
                // The reply is cached before it is checked, so a rejected reply is stored too; the
                // next localCheck returns its error and init fetches again.
                saveAuthInfo(authInfo, storage);
                return authCheck(authInfo, signature);
            } else {
                return -9;
            }
        } catch (UnknownHostException e) {
            return -8;
        } catch (Exception e) {
            e.printStackTrace();
            return -8;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Computed once, then read from storage on every later call. Fallback order: telephony id,
     * ro.serialno, android_id, current time in ms, so the last step gives a non-empty value.
     */
    private String getDeviceId(Context context, SharedPreferences storage) {
        String deviceId = storage.getString(KEY_DEVICEID, null);
        if (deviceId != null) {
            return deviceId;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        // An id with more than ten '0' characters is treated as missing.
        if (TextUtils.isEmpty(deviceId) || isZeros(deviceId)) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                deviceId = (String) (get.invoke(c, "ro.serialno"));
            } catch (Exception ex) {
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "" + System.currentTimeMillis();
        }

        storage.edit().putString(KEY_DEVICEID, deviceId).commit();

        return deviceId;
    }

    private String getDeviceIdTest(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (TextUtils.isEmpty(deviceId) || isZeros(deviceId)) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                deviceId = (String) (get.invoke(c, "ro.serialno"));
            } catch (Exception ex) {
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "" + System.currentTimeMillis();
        }
        Log.e("Device", deviceId);
        return deviceId;
    }

    /**
     * Counts zeros anywhere, not only leading: "1000000000001" has 11 zeros and counts as zeros.
     * Null also counts as zeros.
     */
    private boolean isZeros(String str) {
        if (str == null) {
            return true;
        }

        char[] c = str.toCharArray();
        int num = 0;
        for (char ch : c) {
            if (ch == '0') {
                num++;
            }
        }

        return num > 10;
    }
    private String readContent(InputStream inputStream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        while ((line = in.readLine()) != null) {
            // Every line, including the last, gets a trailing newline; the JSON parser ignores it.
            buffer.append(line + "\n");
        }
        return buffer.toString();
    }
    private void saveAuthInfo(String authInfo, SharedPreferences storage) {
        storage.edit().putString(KEY_AUTHINFO, authInfo).commit();
    }

    /**
     * Only TYPE_REPORT_EVERY_TIME and TYPE_REPORT_AFTER_YEAR send anything; other values do
     * nothing.
     */
    public void reportCheck(Context context, int type) {
        if (type == TYPE_REPORT_EVERY_TIME) {
            sendReport(context);
        } else if (type == TYPE_REPORT_AFTER_YEAR) {
            reportLogAfterYear(context);
        }
    }


    /**
     * Maps each character through convert; length is preserved.
     */
    public String  parseVendorId(String id){
        int Len=id.length();
        char chrA[]=new char[Len];
        for (int i=0;i<Len;i++){
            chrA[i]=(char)convert(id.charAt(i));
        }
        String rVal=new String(chrA);
        return rVal;
    }




    private void sendReport(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    report(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The first call records the install time. After that a report goes out when more than
     * TIME_ONE_WEEK has passed since the last one; with no earlier report lastTime is -1, so the
     * first eligible call sends.
     */
    private void reportLogAfterYear(Context context) {
        long firstInstallTime = mStorage.getLong("PELROFEN-SDK-INSTALL-TIME", -1);
        if (firstInstallTime == -1) {
            firstInstallTime = System.currentTimeMillis();
            mStorage.edit().putLong("PELROFEN-SDK-INSTALL-TIME", firstInstallTime).commit();
        }

        long nowTime = System.currentTimeMillis();

        if (nowTime > firstInstallTime) {
            long lastTime = mStorage.getLong(KEY_TIME_REPORT, -1);
            if (nowTime - lastTime > TIME_ONE_WEEK) {
                // The time is saved before sending, so a failed report still waits another week.
                mStorage.edit().putLong(KEY_TIME_REPORT, nowTime).commit();
                sendReport(context);
            }
        }
    }

    /**
     * Only the response code is read, to make the GET happen, with 3 s connect and read timeouts.
     * The result is always null and every failure is swallowed.
     */
    private String report(Context context) {
        HttpURLConnection conn = null;
        String result = null;
        try {
            String clientId;
            String app_id = sVendorId;

            String os = "Android" + Build.VERSION.RELEASE;
            String model = Build.MODEL;
            Locale locale = Locale.getDefault();
            String country = locale.getCountry();
            // Locale "zh_CN_#Hans" gives "zh_cn_#hans", cut below to "zh_cn".
            String language = locale.toString().toLowerCase();
            // keep at most the first 5 characters of the locale
            language = language.subSequence(0, language.length() > 5 ? 5 : language.length()).toString();
            // This overload is not cached and adds an SN-/AID- prefix, so the id can differ from
            // the one authAndPostData sends.
            clientId = getDeviceId(context);
            sClientId = clientId;
            String sVersion = VERSION_2;
            String sName = sSdkName;

            String strUrl = "https://download.sdk-vendor.example/app/query_updates2?"
                    + "ID=" + urlencode(clientId) + "&PL="
                    + urlencode(os) + "&PV=" + sVersion + "&P=" + sName + "&VE=" + app_id
                    + "&M=" + urlencode(model)
                    + "&L=" + country + "&LANG=" + language;

            URL url = new URL(toLocalServer(strUrl));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);

            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            // reporting failures are ignored
        }
        return result;
    }
    private String urlencode(String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return s;
        }
    }



    /**
     * Not cached. Prefix: none for a telephony id, "SN-" for ro.serialno, "AID-" for android_id.
     * The result is uppercased, and "" when no source yields a value; the literal "null" counts as
     * none.
     */
    public  String getDeviceId(Context context) {
        final String serialKey = "SN-";
        final String aidKey = "AID-";
        String deviceId = "";

        String deviceKey = "";
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        try{
            deviceId = tm.getDeviceId();
        }catch (Exception e) {}
        if (TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                deviceId = (String) (get.invoke(c, "ro.serialno"));
                deviceKey = serialKey;
            } catch (Exception ex) {
            }
        }

        if (TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            deviceKey = aidKey;
        }

        if (TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)) {
            return "";
        }
        return (deviceKey + deviceId).toUpperCase();
    }
    /**
     * Rotates ASCII letters by 13 within their case, e.g. 'a' to 'n' and 'N' to 'A'; other
     * characters pass through. Applying it twice returns the input.
     */
    private char convert(char c){
        int text=c;
        if(text>='a' && text<='z')
            if(text+13<='z')
                text+=13;
            else
                text-=13;
        else if((text>='A' && text<='Z'))
            if(text+13<='Z')
                text+=13;
            else
                text-=13;
        return (char)text;
    }

    public String getSecret() {
        return mSecret;
    }
}
