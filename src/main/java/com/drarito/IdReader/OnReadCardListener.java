package com.drarito.IdReader;

import com.drarito.IdReader.domain.IdCard;

/**
 * 读卡监听
 *
 */
public interface OnReadCardListener {

	/**
	 * 读卡成功回调
	 * 
	 * @param resultCode
	 *            the result code.  see HolyReader
	 * @param idCard
	 *            身份证信息
	 */
	void onFinish(int resultCode, IdCard idCard);
	
	/**
	 *
	 * @param resultCode the result code.  see HolyReader
	 * @param data give long message
	 */
	void onFinish(int resultCode, String data);
}
