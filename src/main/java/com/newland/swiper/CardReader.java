/*
 * Public entry to the reader: an abstract API with one process-wide instance, always a
 * SwiperCardReader. getInstance builds it once under a class lock; later calls with a listener not
 * equal to the current one stop reading and rebind. release stops reading and drops the instance
 * so the next getInstance builds a new one.
 */
package com.newland.swiper;

import android.content.Context;

import com.newland.audio.SwiperCardReader;
import com.swiper.api.controller.SwiperControllerListener;
import com.swiper.api.controller.SwiperControllerState;

/**
 * 刷卡模块入口类
 */
public abstract class CardReader {

  // SDK版本号
  public static final String VERSION = "3.2.1_ME11";

  // 错误返回码
  public static final int ERROR_UNKNOWN = -1;
  /**
   * onError turns codes above -4, other than -3, into this value.
   */
  public static final int ERROR_FAILED = -2;
  public static final int ERROR_KEY_NOT_SET = -3;

  private static CardReader instance;

  /**
   * 获取刷卡实例，如果该实例已经存在且listener不同，则停止刷卡并重新绑定listener
   *
   * @param context  上下文
   * @param listener 回调接口
   * @return 刷卡实例
   */
  public static CardReader getInstance(Context context, SwiperControllerListener listener) {
    if (instance == null) {
      synchronized (CardReader.class) {
        if (instance == null) {
          instance = new SwiperCardReader(context, listener);
        }
      }
    } else if (!instance.getListener().equals(listener)) {
      instance.stopReading();
      instance.setListener(listener);
    }
    return instance;
  }

  /**
   * 释放该刷卡实例，下次获取刷卡实例时，可以重新绑定listener
   */
  public void release() {
    stopReading();
    instance = null;
  }

  /**
   * Base default of null; SwiperCardReader returns its stored listener.
   */
  protected SwiperControllerListener getListener() {
    return null;
  }

  protected void setListener(SwiperControllerListener listener) {}
  
  public abstract void setPacketSize(int paramInt);
  
  /**
   * 设置是否允许监听刷卡动作
   */
  public abstract void setListening(boolean enable);

  public abstract boolean writeData(byte[] paramArrayOfByte);

  public abstract boolean isListening();

  public abstract SwiperControllerState getState();

  public abstract void startReading();

  public abstract void stopReading();

  /**
   * 是否已经安装耳机
   */
  public abstract boolean isHeadsetAttached();

}
