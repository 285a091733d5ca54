/*
 * Declares a buzzer API reached through one shared instance, with a no-argument beep and a beep
 * that takes an explicit duration and frequency, plus public bounds for the frequency.
 */
package com.pos.device.beeper;

import com.pos.device.SDKException;

public final class Beeper {

    private static final String TAG = "Beeper";

    /**
     * The defaults of 1600 Hz and 35 ms both fall inside the public frequency bounds and the
     * millisecond duration unit.
     */
    private static final int DEFAULT_FREQUENCY = 1600;
    private static final int DEFAULT_DURATION = 35;

    /**
     * Callers can clamp a requested tone with these bounds before calling beep; for example, 30000
     * becomes 20000.
     */
    public static final int MAX_FREQUENCY = 20000;
    public static final int MIN_FREQUENCY = 64;

    /**
     * 获取Beeper实例
     *
     * @return Beeper
     */
    public static Beeper getInstance() {

        throw new RuntimeException();
    }

    /**
     * 蜂鸣器鸣叫指定时间和频率
     *
     * @param duration  间隔时间，以ms为单位
     * @param frequency 频率大小，频率范围在64Hz~20000Hz
     * @throws SDKException 异常
     */
    public void beep(int duration, int frequency) throws SDKException {

        throw new RuntimeException();
    }

    /**
     * 蜂鸣器鸣叫
     */
    public void beep() throws SDKException {

        throw new RuntimeException();
    }
}
