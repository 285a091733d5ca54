/*
 * Stand-in for the Hikvision HatomPlayer SDK's PlayConfig (com.hikvision.hatomplayer): the player
 * settings the stream client and decoder read.
 */
package com.hikvision.hatomplayer;

public class PlayConfig {
    /** RTSP 超时，大于 0 时生效 */
    public int timeout;
    /** 水印配置，为空时不加水印 */
    public String waterConfig;
    /** 码流解密密钥 */
    public String secretKey;
    /** 是否硬解码 */
    public boolean hardDecode;
    /** 是否回调私有数据 */
    public boolean privateData;
}
