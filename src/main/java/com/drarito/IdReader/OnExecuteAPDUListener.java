/*
 * Callback for HolyReader's SIM operations, in two forms: one takes a raw response string, the
 * other a SimCard.
 */
package com.drarito.IdReader;

import com.drarito.IdReader.domain.SimCard;

/**
 * sim卡指令操作接口
 *
 */
public interface OnExecuteAPDUListener
{

	/**
	 * 获取操作结果
	 *
	 * @param resultCode 结果码
	 */
	void onFinish(int resultCode, int status, String simResp);

	void onFinish(int resultCode, int status, SimCard simCard);

}
