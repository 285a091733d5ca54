package com.drarito.IdReader;

import com.drarito.IdReader.domain.FaceCompare;

/**
 * 人脸核实结果回调接口
 */
public interface OnFacecompareListener {
	/*
	  *
	  * @param code  结果码，定义于HolyReader中。
	  * @param faceCompare 比对结果
	* ***/
	void onFinish(int code, FaceCompare faceCompare);
}
