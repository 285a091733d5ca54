/*
 * Callback that receives a result code and a version string through HolyReader.GerAppVer.
 */
package com.drarito.IdReader;

/**
 * 系统版本信息接口
 *
 */
public interface OnAppVerListener {
	void onFinish(int code, String apkVer);
}
