package com.drarito.IdReader;

/**
 * Per the layout below, recDataLen sits at index 3 and recData starts at index 4.
 */
public interface OnGetDataListener {
    /**
     * @param resultCode the result code.  see HolyReader
     * @param recvData   the return data from sn  below length
     *                   type(1)+retCode(2:16-7f mean unsuccessful)+recDataLen(1)+recData+recDatabase64
     */
    public void onGetData(int resultCode, byte[] recvData);
}
