/*
 * Decodes fields of raw ID card data: UTF-16 text stored with swapped byte pairs, plain bytes, hex
 * dumps, and gender and ethnic codes. getPortrait copies two bundled resources into the app files
 * directory and initialises IDCReaderSDK with that directory. It then hands the SDK a 1024-byte
 * slice of the card data and decodes zp.bmp from the same directory into a Bitmap. Failures there
 * are printed or logged and end in null instead of an exception. stringtoBitmap turns Base64 image
 * text into a Bitmap.
 */
package com.drarito.IdReader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.ivsign.android.IDCReader.IDCReaderSDK;
import com.drarito.IdReader.domain.IdCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class IdCardUtils {
	
	
	private static final String TAG = "IdCardUtils";

	/**
	 * Reads maxLen bytes from offset from and swaps each byte pair, so little-endian pairs match
	 * the big-endian default of the UTF-16 decoder. A short array cuts the length to what remains,
	 * and fewer than 2 bytes gives null; e.g. 10 bytes with from 4 and maxLen 8 gives maxLen 6.
	 * maxLen must be even, because each step writes um[i+1].
	 */
	public static String byteTransform(byte[] data, int from, int maxLen) {
		if(data == null)
			return null;
		
		if(data.length < maxLen + from) {
			maxLen = data.length - from;
			if(maxLen < 2) {
				return null;
			}
		}
		
		byte[] um = new byte[maxLen];
		
		for(int i=0; i<maxLen; i+=2) {
			um[i+1] = data[from+i];
			um[i] = data[from+i+1];
		}
		
		
		// StandardCharsets exists from API 19 on; older levels look the same charset up by name.
		if(Integer.parseInt(Build.VERSION.SDK) >18){
			return new String(um, StandardCharsets.UTF_16);
		}else{
			return new String(um,Charset.forName("utf-16"));
		}
	}

	/**
	 * Any decode failure, including bad Base64, is printed and gives null; BitmapFactory also
	 * returns null for bytes that are not an image.
	 */
	public static Bitmap stringtoBitmap(String pic) {
		Bitmap bitmap = null;
		byte[] bytes;
		try {
			bytes = Base64.decode(pic, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	/**
	 * Uses the same length clamp as byteTransform, but the bytes are decoded with the platform
	 * default charset and not swapped.
	 */
	public static String byteToString(byte[] data, int from, int maxLen){
		if(data == null)
			return null;
		
		if(data.length < from + maxLen) {
			maxLen = data.length - from;
			if(maxLen < 2)
				return null;
		}
		
		byte[] um = new byte[maxLen];
		for(int i=0; i<maxLen; i++) {
			um[i] = data[from + i];
		}
		
		
		return new String(um);
	}

	/**
	 * Maps a two-digit code to a name; codes outside the table, such as 60, fall back to the same
	 * value as 00, and a null code throws NullPointerException.
	 */
	public static String getEthnic(String code){  
	      String ethnic = "未识别";
	      if (code.equals("00"))
	          ethnic = "未识别";
	      else if (code.equals("01"))
	        ethnic = "汉";
	      else if (code.equals("02"))
	        ethnic = "蒙古";
	      else if (code.equals("03"))
	        ethnic = "回";
	      else if (code.equals("04"))
	        ethnic = "藏";
	      else if (code.equals("05"))
	        ethnic = "维吾尔";
	      else if (code.equals("06"))
	        ethnic = "苗";
	      else if (code.equals("07"))
	        ethnic = "彝";
	      else if (code.equals("08"))
	        ethnic = "壮";
	      else if (code.equals("09"))
	        ethnic = "布依";
	      else if (code.equals("10"))
	        ethnic = "朝鲜";
	      else if (code.equals("11"))
	        ethnic = "满";
	      else if (code.equals("12"))
	        ethnic = "侗";
	      else if (code.equals("13"))
	        ethnic = "瑶";
	      else if (code.equals("14"))
	        ethnic = "白";
	      else if (code.equals("15"))
	        ethnic = "土家";
	      else if (code.equals("16"))
	        ethnic = "哈尼";
	      else if (code.equals("17"))
	        ethnic = "哈萨克";
	      else if (code.equals("18"))
	        ethnic = "傣";
	      else if (code.equals("19"))
	        ethnic = "黎";
	      else if (code.equals("20"))
	        ethnic = "傈僳";
	      else if (code.equals("21"))
	        ethnic = "佤";
	      else if (code.equals("22"))
	        ethnic = "畲";
	      else if (code.equals("23"))
	        ethnic = "高山";
	      else if (code.equals("24"))
	        ethnic = "拉祜";
	      else if (code.equals("25"))
	        ethnic = "水";
	      else if (code.equals("26"))
	        ethnic = "东乡";
	      else if (code.equals("27"))
	        ethnic = "纳西";
	      else if (code.equals("28"))
	        ethnic = "景颇";
	      else if (code.equals("29"))
	        ethnic = "柯尔克孜";
	      else if (code.equals("30"))
	        ethnic = "土";
	      else if (code.equals("31"))
	        ethnic = "达斡尔";
	      else if (code.equals("32"))
	        ethnic = "仫佬";
	      else if (code.equals("33"))
	        ethnic = "羌";
	      else if (code.equals("34"))
	        ethnic = "布朗";
	      else if (code.equals("35"))
	        ethnic = "撒拉";
	      else if (code.equals("36"))
	        ethnic = "毛南";
	      else if (code.equals("37"))
	        ethnic = "仡佬";
	      else if (code.equals("38"))
	        ethnic = "锡伯";
	      else if (code.equals("39"))
	        ethnic = "阿昌";
	      else if (code.equals("40"))
	        ethnic = "普米";
	      else if (code.equals("41"))
	        ethnic = "塔吉克";
	      else if (code.equals("42"))
	        ethnic = "怒";
	      else if (code.equals("43"))
	        ethnic = "乌孜别克";
	      else if (code.equals("44"))
	        ethnic = "俄罗斯";
	      else if (code.equals("45"))
	        ethnic = "鄂温克";
	      else if (code.equals("46"))
	        ethnic = "德昂";
	      else if (code.equals("47"))
	        ethnic = "保安";
	      else if (code.equals("48"))
	        ethnic = "裕固";
	      else if (code.equals("49"))
	        ethnic = "京";
	      else if (code.equals("50"))
	        ethnic = "塔塔尔";
	      else if (code.equals("51"))
	        ethnic = "独龙";
	      else if (code.equals("52"))
	        ethnic = "鄂伦春";
	      else if (code.equals("53"))
	        ethnic = "赫哲";
	      else if (code.equals("54"))
	        ethnic = "门巴";
	      else if (code.equals("55"))
	        ethnic = "珞巴";
	      else if (code.equals("56"))
	        ethnic = "基诺";
	      else if (code.equals("57"))
	        ethnic = "其他";
	      else if (code.equals("58"))
	        ethnic = "外国血统";
	      else if (code.equals("59"))
	        ethnic = "穿青人";
	      else if (code.equals("97"))
	        ethnic = "其它";
	      else if (code.equals("98"))
	        ethnic = "未定义";

	    return ethnic;  
	}     
	
	/**
	 * 解码身份证头像，失败时返回null
	 */
	public static Bitmap getPortrait(Context context, byte[] bs1344, int idCardTypeIndex){
		 // bs1344 must hold at least idCardTypeIndex + 1024 bytes, since 1024 bytes starting there
		 // are passed to the SDK.
		 byte[] bs1024 = new byte[1024];
		 byte[] bs40960 = new byte[40960];
		 
		 // Any zp.bmp left from an earlier read is deleted first, so a call that produces no new
		 // image cannot decode the old portrait.
		 String zpPath=context.getApplicationContext().getFilesDir().getAbsolutePath()+"/zp.bmp";
		 if(new File(zpPath).exists()){
			 new File(zpPath).delete();
		 }
		
		 // base.dat is copied from the classpath resource into the files directory on every call,
		 // overwriting any file already there.
		 String aaaPath=context.getApplicationContext().getFilesDir().getAbsolutePath()+"/base.dat";
		 boolean fileIsExit = new File(aaaPath).exists();
		 InputStream is = IdCard.class.getResourceAsStream("/res/raw/base.dat");
		 
		 FileOutputStream fos = null;
		 try {
			fos = new FileOutputStream(aaaPath);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		 
		 try {
			byte[] buff = new byte[1920];
			int len = 0;
			while ((len = is.read(buff)) > 0) {
				fos.write(buff, 0, len);
			}
			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		 // license.lic goes through the same copy, so both files end up in the directory later
		 // passed to wltInit.
		 String licPath=context.getApplicationContext().getFilesDir().getAbsolutePath()+"/license.lic";
		 fileIsExit = new File(licPath).exists();
		 is = IdCard.class.getResourceAsStream("/res/raw/license.lic");
		
		 fos = null;
		try {
			fos = new FileOutputStream(licPath);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		 try {
			byte[] buff = new byte[32];
			int len = 0;
			while ((len = is.read(buff)) > 0) {
				fos.write(buff, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}	
		 
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		 // Throwable is caught below as well, so native-library errors, such as a library that
		 // cannot load, also end in null.
		 try {
			// Decoding runs only when wltInit returns 0; otherwise the read of zp.bmp, deleted
			// above, fails to open, and the call returns null.
			if (IDCReaderSDK.wltInit(context.getApplicationContext()
					.getFilesDir().getAbsolutePath() + "/") == 0) {
				byte[] dataHeader = new byte[] { 5, 0, 1, 0, 0x5b, 3, 0x33, 1,
						0x5a, (byte) 0xb3, 0x1e, 0 };

				for (int zk = 0; zk < 1024; zk++) {
					bs1024[zk] = bs1344[zk + idCardTypeIndex];
				}
				IDCReaderSDK.wltGetBMP(bs1024, dataHeader);
			}

			String zpPathString = context.getApplicationContext()
					.getFilesDir().getAbsolutePath()
					+ "/"
					+ "zp.bmp";

			// The buffer holds 38556 + 1024 = 39580 bytes; one read fills at most that much, and
			// the copy leaves the tail of the 40960-byte array as zeros.
			byte[] imageData = new byte[38556 + 1024];
			new File(zpPathString).exists();

			FileInputStream fis = new FileInputStream(zpPathString);
			fis.read(imageData);
			fis.close();
			for (int i = 0; i < 39580; i++) {

				bs40960[i] = imageData[i];

			}
			// BitmapFactory returns null here if the bytes are not a decodable image.
			return BitmapFactory.decodeByteArray(bs40960, 0,
					bs40960.length);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, "解码头像失败");	
		}catch (Throwable e) {
			// 防止64位CPU操作32位SO崩溃
			 Log.d(TAG, "解码头像失败，不支持64位处理器");	
			e.printStackTrace();
		}
		 
		return null;
	}
	
	public static Bitmap getPortraitByRequest(Context context, byte[] bs1344, int idCardTypeIndex){
		return null;
	}
	
	    /**
	     * Each byte becomes two uppercase hex digits plus a space, so the output is 3 * len chars
	     * with a trailing space; e.g. {0x0A, 0xFF} gives "0A FF ". Returns null when the range
	     * runs past the array.
	     */
	    public static String byteArrayToHexStr(byte[] byteArray, int initial,  
	                  int len) {  
	        if (byteArray == null || byteArray.length<initial+len)
	            return null;  
	        byte[] newArray = new byte[len];  
	        for (int i = 0; i < len; i++) {
	        	newArray[i] = byteArray[initial + i];
	        }
	        int read=newArray.length*3;
	        char[] hs = "0123456789ABCDEF".toCharArray();  
	        char[] sb = new char[read];  
	        int i, s;
	        int next=0;
	        for (i = 0; i < newArray.length; i++) {  
	            s = newArray[i];  
	            // Masking with 0xFF before the shift keeps sign extension of negative bytes from
	            // producing a negative table index.
	            sb[next++] = hs[(s & 0xFF)>>>4];  
	            sb[next++] = hs[s & 0x0F];  
	            sb[next++] = ' ';
	        }    
	        return new String(sb);  
	    }  
	    
	    
	
		/**
		 * Compares against the ASCII digits '0' to '2', not the numbers 0 to 2; any other byte
		 * gives an empty string.
		 */
		public static String getGender(byte gender) {

			if(gender == '0')
				return "未知";
			if(gender == '1')
				return "男";
			if(gender == '2')
				return "女";
			
			return "";
		}

	    
}
