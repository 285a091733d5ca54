package com.drarito.IdReader;

import com.drarito.IdReader.domain.IdCard;

/**
 * EID nfc读卡接口
 *
 */
public interface OnEidReadCardListener
{

	/**
	 * 读卡结果回调
	 *
	 * @param resultCode 结果码
	 * @param idCard 身份证信息
	 */
	void onFinish(int resultCode, IdCard idCard);

}
