package com.drarito.IdReader;

/**
 * 生僻字解码接口
 *
 */
public interface OnGetUncommonCharacterListener {


    /**
     *
     * @param uncommonCharacter 解码结果 约定：
     *                          1、当调用成功，uncommonCharacter长度大于0时，解码成功；
     *                          2、当长度为0时，说明服务器不认识此生僻字。
     *                          3、当长度为-1时，网络不可用
     *
     */
    void onFinish(String uncommonCharacter);


}
