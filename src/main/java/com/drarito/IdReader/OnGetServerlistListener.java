/*
 * Callback that receives a result code and the raw response bytes of a server-list request.
 */
package com.drarito.IdReader;

/**
 * @类描述：向服务器申请服务器列表回调
 */

public interface OnGetServerlistListener {
    public void onGetData(int resultCode, byte[] recvData);
}
