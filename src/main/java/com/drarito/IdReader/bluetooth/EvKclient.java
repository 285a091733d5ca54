/*
 * Sends string requests to a SOAP 1.1 service through ksoap2 and returns the reply text, turning
 * transport failures into short numeric codes. EvClient builds one request carrying a single
 * string property. The many-argument getResult packs ID-card fields, location codes and a captured
 * photo into JSON, submits a face comparison, then polls a result method until it can read a
 * similarity score. For use on a worker thread, setParam stores the method, parameter name and
 * payload, run sends them, and the no-argument getResult hands back the reply.
 */
package com.drarito.IdReader.bluetooth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EvKclient implements Runnable{
    /**正式服務器*/
    String serviceUrl = "http://203.0.113.10:10005";
    String nameSpace = "urn:EvGSoapService";

    /**人像比對json接口*/
    String methodFaceCompareJson = "FaceCompareJson";
    /**人像比對結果json接口*/
    String methodFaceCompareResultJson = "FaceCompareResultJson";


    /**
     * Holds the latest reply or error code; both EvClient and the many-argument getResult
     * overwrite it, so it reflects only the last call.
     */
    String result = "";
    String gserviceUrl;
    String gNameSpace;
    /**
     * Created once in the constructor from the URL passed through HolyConstant.server, then reused
     * for every request this object sends.
     */
    HttpTransportSE ht;

    /**
     * These three are written by setParam and read by run; calling run without setParam sends the
     * empty defaults.
     */
    String gEvmethod = "";
    String gMethodParamName = "";
    String gParam = "";

    /**
     * Stays empty until run has finished.
     */
    String returnResult = "";

    /**
     * EvKclient
     * @param Url 服務器地址
     */
    public EvKclient(String Url){
        gserviceUrl = Url;
        gNameSpace = nameSpace;
        ht = new HttpTransportSE(com.drarito.IdReader.HolyConstant.server(gserviceUrl));
    }

    @Override
    public void run() {
        returnResult = EvClient(gEvmethod,gMethodParamName,gParam);
    }

    /**
     * 调用EV SOAP 接口 数据交互
     * @param qMethod 方法（接口方法）
     * @param qMethodParamName 方法参数
     * @param qIN JSON
     * @return 返回结果或错误编号
     */
    public String EvClient(String qMethod,String qMethodParamName,String qIN){
        String gerr = "";
        // The namespace and method name form the request element, and the payload travels as one
        // string property under qMethodParamName.
        SoapObject so = new SoapObject(gNameSpace, qMethod);
        //參數1 接口輸入
        so.addProperty(qMethodParamName, qIN);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = so;

        try {
            // Blocks until the service answers or the transport throws; the SOAP action is passed
            // as null.
            ht.call(null, envelope);
            if (envelope.getResponse() != null) {
                envelope.getResult();
                result = envelope.getResponse().toString();
            } else {
                // A reply with no response value yields this fixed message instead of a code.
                result = "无此产品.";
            }
        } catch (Exception e) {
            gerr = "";
            e.printStackTrace();
            gerr = e.getMessage();
            // Codes: "1" timeout, "2" unknown host, "3" unknown service, "4" when the exception
            // text contains "connect failed"; anything else keeps the exception message, which may
            // be null.
            if(e instanceof SocketTimeoutException){
                gerr = "1";
            }else if(e instanceof UnknownHostException){
                gerr = "2";
            }else if(e instanceof UnknownServiceException){
                gerr = "3";
            }else{
                if(e.toString().contains("connect failed")){
                    gerr = "4";
                }
            }
            return result = gerr;
        }
        return result;
    }


    /**
     * 返回结果
     * @param strID_Name 姓名
     * @param intID_Sex 性别
     * @param intID_Nation 种族
     * @param strID_Birthday 生日
     * @param strID_HomeAddress 住址
     * @param strID_Code 身份证號碼
     * @param strID_LicenseOrganization 發證机關
     * @param strID_StartDate 有效期限-起始日期
     * @param strID_EndDate 有效期限-終止日期
     * @param strID_Photo 身份證对照相片,base64編碼,添加到数据区,不需要转义去
     * @param intLocationCode 行政區代碼
     * @param intLaneCode 鄰里代碼
     * @param strRealPhoto 读取身份证时拍摄到的人脸照片,base64編碼,添加到数据区,不需要转义去
     * @return 相似度，失败时为-1
     */
    public int getResult(
            String strID_Name,
            int intID_Sex,
            int intID_Nation,
            String strID_Birthday,
            String strID_HomeAddress,
            String strID_Code,
            String strID_LicenseOrganization,
            String strID_StartDate,
            String strID_EndDate,
            String strID_Photo,
            String intLocationCode,
            String intLaneCode,
            String strRealPhoto) {
        // thRet starts at -1, so any exception before RET is read skips polling, and similarity
        // stays -1 for every failure path.
        int thRet = -1;
        int similarity = -1;
        String outString = "";
        String resultString = "";
        JSONObject json = new JSONObject();
        try {
            JSONObject idinfo = new JSONObject();
            idinfo.put("Name", strID_Name);
            idinfo.put("Sex", intID_Sex);
            idinfo.put("Nation", intID_Nation);
            idinfo.put("Birthday", strID_Birthday);
            idinfo.put("HomeAddress", strID_HomeAddress);
            idinfo.put("ID_Code", strID_Code);
            idinfo.put("LicenseOrganization", strID_LicenseOrganization);
            idinfo.put("StartDate", strID_StartDate);
            idinfo.put("EndDate", strID_EndDate);
            idinfo.put("ID_Photo", strID_Photo);

            JSONObject locationinfo = new JSONObject();
            // MapCoordinate, Address, UserName and PassWord are always sent as empty strings.
            locationinfo.put("MapCoordinate", "");
            locationinfo.put("Address", "");
            locationinfo.put("LocationCode", intLocationCode);
            locationinfo.put("LaneCode", intLaneCode);

            JSONObject userinfo = new JSONObject();
            userinfo.put("UserName", "");
            userinfo.put("PassWord", "");

            json.putOpt("ID_Info", idinfo);
            json.putOpt("LocationInfo", locationinfo);
            json.putOpt("UserInfo", userinfo);
            json.put("RealPhoto", strRealPhoto);
            // An error code such as "1" is not a JSON object, so parsing it throws and the method
            // returns -1; on success the first reply is later re-sent as the payload of each
            // result request.
            outString = EvClient(methodFaceCompareJson, "strFaceCompareRequest", json.toString());
            JSONObject retinfor = new JSONObject(outString);
            thRet = retinfor.getInt("RET");
        } catch (Exception e)  {
            result = e.toString();
            e.printStackTrace();
            String gerr = e.getMessage();
            if(e instanceof SocketTimeoutException){
                gerr = "1";
            }else if(e instanceof UnknownHostException){
                gerr = "2";
            }
        }
        if(thRet!= -1){
            //加入0，需要取得比對值
            int thRetTime = 0;
            final int thRetMax = 10;
            // 延迟0.5秒
            int cTime = 500;
            // Only RET 0 starts polling; any other value except -1 falls through and returns -1.
            if(thRet == 0){
                // Each pass sleeps 500 ms, then asks for the result. The retry limit is checked
                // before RET, so the 11th reply (thRetTime 10) ends the loop whatever it says: at
                // most 11 requests and about 5.5 seconds of waiting. Any RET other than 1, or a
                // reply that fails to parse, also stops it.
                while(true){
                    try{
                        //等0.5秒再次get請求
                        delay(cTime);
                        resultString = EvClient(methodFaceCompareResultJson, "strFaceCompareResultRequest", outString);
                        json = new JSONObject(resultString);
                        if (thRetTime == thRetMax) {
                            break;
                        } else if (json.getInt("RET") != 1) {
                            break;
                        }
                    } catch (Exception e){
                        Log.e("compareThread", "recv false");
                        e.printStackTrace();
                        break;
                    }
                    ++thRetTime;
                }
                try {
                    // Re-parses the last reply even when polling stopped at the retry limit; an
                    // empty string, non-JSON text or a missing SimilarityMeasure throws
                    // JSONException here, leaving -1.
                    json = new JSONObject(resultString);
                    similarity = json.getInt("SimilarityMeasure");
                }catch (JSONException e){
                    Log.e("compareThread", e.toString());
                    e.toString();
                }
            }
        }
        return similarity;
    }

    /**
     *
     * @param iMs 毫秒
     */
    private void delay(int iMs){
        try {
            // An interruption is printed and swallowed, so the wait may end early and polling
            // carries on.
            Thread.currentThread().sleep(iMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过身份证头像Path获取Bitmap
     * @param imagePath 照片的存储位置
     * @return 返回照片的Bitmap
     */
    private Bitmap ReadImg2Bitmap(String imagePath){
        Bitmap bm = null;
        // An empty path gives null, while a null path throws NullPointerException from isEmpty.
        if (imagePath.isEmpty()) {
            return null;
        }
        File file = new File(imagePath);
        if(file.exists()){
            // Also null when the file exists but BitmapFactory cannot decode it.
            bm = BitmapFactory.decodeFile(imagePath);
        }
        return bm;
    }

    /**
     * 頭像轉base 64
     * @param bitmap 身份證的照片Bitmap
     * @return 身份證照片Base64
     */
    public String bitmaptoString(Bitmap bitmap){
        //将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 100; NO_WRAP yields one line of Base64, so the text can go
        // straight into a JSON string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string= Base64.encodeToString(bytes,Base64.NO_WRAP);
        return string;
    }

    /**
     * 圖片縮小
     * @param input 圖片
     * @return 縮小後的圖片
     */
    private Bitmap small(Bitmap input) {
        Matrix matrix = new Matrix();
        //0.1是缩小的倍率
        matrix.postScale(0.1f, 0.1f);
        return Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
    }

    /**
     * 轉換UTF8
     * @param msg 字符串
     * @return 轉換後的字符串，失敗時為null
     */
    public String toUtf8(String msg){
        String strResult = null;
        try {
            // Encodes and decodes with the same charset; since Java always supports UTF-8, the
            // null result is not reached in practice.
            strResult = new String(msg.getBytes("UTF-8"),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * getResult 线程调用(处理线程之间获取数据)
     * @return run() 的返回结果
     */
    public String getResult(){
        // Does not wait for run; the caller must let the worker thread finish first or it may see
        // an empty or stale value.
        return returnResult;
    }

    /**
     * setParam 线程调用（处理线程之间传递数据）
     * @param evmethod 方法（接口方法）
     * @param MethodParamName 接口参数Param
     * @param Param json封装的IN
     */
    public void setParam(String evmethod,String MethodParamName,String Param){
        gEvmethod = evmethod;
        gMethodParamName = MethodParamName;
        gParam = Param;
    }

}
