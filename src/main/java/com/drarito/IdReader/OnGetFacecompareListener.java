package com.drarito.IdReader;

/**
 * 人脸核对结果
 */
public interface OnGetFacecompareListener {
	/*
	 * @param code  结果码，定义于HolyReader中。
	 * @param  SQL 数据库操作指令
	 **/
	public void onGetData(int code, byte[] SQL);
}
