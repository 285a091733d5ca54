/*
 * Loads image files into Bitmaps, rotates or scales them, and turns them into Base64 JPEG text or
 * a JPEG file on external storage. ImageRealBase and ImageIDBase follow the same path: read the
 * file, rotate it by 0 degrees, compress it to JPEG at quality 100, Base64-encode it without line
 * breaks, then recycle the bitmap. A missing file or an empty path gives null.
 */
package com.drarito.IdReader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageProcess {
	private static final float center = 0;

	/**
	 * createBitmap may return the source itself when the matrix changes nothing, as with a
	 * 0-degree turn; that case skips recycling. Otherwise the source is recycled, and the caller
	 * must not use it afterwards.
	 */
	private static Bitmap rotateBitmap(Bitmap bitmap ,float degrees) {
		
		if(bitmap == null){
			return null;
		}
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		Matrix m = new Matrix();
		m.setRotate(degrees);
		Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, w, h,m,false);
		
		if(b2.equals(bitmap))
			return b2;
		
		bitmap.recycle();
		return b2;
		
	}
	
	
	/**
	 * An empty path returns null, but a null path throws; a file that exists but does not decode
	 * gives null through rotateBitmap.
	 */
	private static Bitmap ReadImg2Bitmap(String imgpath,float rotateangle){
		
		if(imgpath.isEmpty())
			return null;
		
		File file = new File(imgpath);
		
		if(file.exists()){
			Bitmap bmp = BitmapFactory.decodeFile(imgpath);
			//旋转角度
			return rotateBitmap(bmp,rotateangle);
		}
		return null;
	}

	/**
	 * 图像转Base64
	 * @param bit
	 * @return
	 */
	private static String bitmaptoString(Bitmap bit){
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG,100, bao);
		byte[] ba = bao.toByteArray();
		String image_str = Base64.encodeToString(ba,Base64.NO_WRAP);
		return image_str;
	}
	
	/**
	 * Scales both sides to one tenth with filtering; e.g. 1000x800 becomes 100x80.
	 */
	private static Bitmap small(Bitmap d) {
		Matrix matrix = new Matrix();
		

	    matrix.postScale(0.1f, 0.1f);
		d = Bitmap.createBitmap(d, 0, 0, d.getWidth(),d.getHeight(), matrix, true);
		return d;
	}

	/**
	 * Always writes SaveImage/2.jpg under external storage, so each call overwrites the last one;
	 * returns null if the file cannot be opened.
	 */
	public static String saveImage(Bitmap bitmap ){
		String sdCardDir = Environment.getExternalStorageDirectory().toString();
		File file = new File(sdCardDir, "SaveImage") ;
		if(!file.exists())
			file.mkdir();
		File albumf = new File(file, "/"+"2"+".jpg");
		String filePath = null;
		try {
			FileOutputStream fos = new FileOutputStream(albumf);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			filePath = albumf.getPath();
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filePath;
		
	}
	
	public static String ImageRealBase(String path){
		
		Bitmap bitmap = ReadImg2Bitmap(path,center);
		if(bitmap == null){
			return null;
		}
		// The bitmap is recycled after encoding, since the caller only gets the text.
		String imgStr = bitmaptoString(bitmap);
		bitmap.recycle();
		return imgStr;
	}
	
	/**
	 * 读取图片文件并转为Base64文本
	 * @param path
	 * @return
	 */
	public static String ImageIDBase(String path){
		Bitmap bitmap = ReadImg2Bitmap(path,center);
		
		if(bitmap == null){
			return null;
		}
		String imgStr = bitmaptoString(bitmap);
		bitmap.recycle();
		return imgStr;
		
	}
}
