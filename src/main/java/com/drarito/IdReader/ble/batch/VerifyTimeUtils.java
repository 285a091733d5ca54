/*
 * Works out the next verification time: the last verification (or the start time if there was
 * none) plus frequency times a day, week or 31-day period, capped at the end time. Both overloads
 * follow the same steps, one on Date objects and one on epoch milliseconds.
 */
package com.drarito.IdReader.ble.batch;

import java.util.Date;

public class VerifyTimeUtils {

    private final static long DAY_TIME = 24*60*60*1000L;
    private final static long WEEK_TIME = 7*24*60*60*1000L;
    private final static long MONTH_TIME = 31*24*60*60*1000L;

    //计算下次验证时间
    public static Date calcNextVerifyTime(int frequency, int frequencyMode, Date startTime, Date endTime, Date lastVerifyTime){
        Date now = new Date();
        if (lastVerifyTime == null){ //如果用户没验证过
            lastVerifyTime = startTime; //最近的验证时间等于开始使用时间
        }

        //验证开始时间和结束时间
        if (startTime.getTime() >= endTime.getTime() || lastVerifyTime.getTime() > endTime.getTime()){
            // An empty or reversed range, or a last verification already past the end, returns the
            // current time.
            return now;
        }

        // Modes other than 10, 20 and 30 leave the interval at zero, so the last verification time
        // itself is returned.
        long interval = 0L;
        if (frequencyMode == 10){
            interval = DAY_TIME;
        }else if (frequencyMode == 20){
            interval = WEEK_TIME;
        }else if (frequencyMode == 30){
            interval = MONTH_TIME;
        }
        interval *= frequency;

        //计算下次时间是否超过结束时间
        if (lastVerifyTime.getTime() + interval > endTime.getTime()){
            // Example: mode 20 with frequency 2 adds 14 days; if that passes the end, the end time
            // is returned.
            return endTime;
        }else {
            return new Date(lastVerifyTime.getTime() + interval);
        }
    }

    //计算下次验证时间
    public static Date calcNextVerifyTime(long nowTime, int frequency, int frequencyMode, long startTime, long endTime, long lastVerifyTime){
        Date now = new Date(nowTime);
        long interval = 0L;
        // Zero means never verified, as null does in the Date overload.
        if (lastVerifyTime == 0){ //如果用户没验证过
            lastVerifyTime = startTime; //最近的验证时间等于开始使用时间
        }

        //验证开始时间和结束时间
        if (startTime >= endTime || lastVerifyTime > endTime){
            return now;
        }

        //计算下次验证时间
        if (frequencyMode == 10){
            interval = DAY_TIME;
        }else if (frequencyMode == 20){
            interval = WEEK_TIME;
        }else if (frequencyMode == 30){
            interval = MONTH_TIME;
        }

        long next = lastVerifyTime + interval * frequency;
        if (next > endTime){
            return new Date(endTime);
        }else {
            return new Date(next);
        }
    }
}
