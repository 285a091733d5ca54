/*
 * Encodes and decodes the batch packet that carries a set of user door-access records. The packet
 * is a header followed by one record per user. The header holds command code 30, a
 * remaining-package count, a current time, a list update timestamp, an optional alertID byte and a
 * user count. initWithBytes walks the header and hands each record to
 * LockAuthInfoEntity.initWithBytes. toBytes sizes its buffer from each record's getBytesLength,
 * then copies in each record's toBytes output. isOldVersion drops the alertID byte and
 * supportMultiValid changes every record's size, so both must be set before either call.
 */
package com.drarito.IdReader.ble.batch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
* 同步此用户多模开门权限
*/
public class LockAuthInfoBatchEntity 
{
       private int cmdCode;
       private int remainPackageCount;
       
       /**
        * Time value for bytes 2–5; toBytes replaces anything below 1000 with the current clock
        * divided by 1000.
        */
       private long currentTime;
       private boolean isOldVersion;
       
       /**
        * Passed to every record's length, parse and encode calls; when true each record gains a
        * userType byte (19 instead of 18 fixed bytes).
        */
       private boolean supportMultiValid;
       /** 用户权限列表更新时间 */
       private long timestamp;
       private int userCount; //用户个数
       
       /** 权限ID */
       private byte alertID = 0;
       /**
        * Package-visible; holds the records in wire order, and the first record's alertID decides
        * the batch alertID in initWithBytes and, when the batch value is 0, in toBytes.
        */
       List<LockAuthInfoEntity> list;
       
       public LockAuthInfoBatchEntity()
       {        
       }
       
       public LockAuthInfoBatchEntity(boolean isOldVersion)
       {
    	   this.isOldVersion = isOldVersion;
       }
       
       /**
        * Returns the count of bytes consumed, or 0 when the header is too short; the count may
        * stop short of data.length if records run out or one fails.
        */
       public int initWithBytes(byte[] data){       
           int iPos=0;
           
           // 11 bytes cover the command, the count, two 4-byte times and one more byte; the check
           // on the user-count position below covers the extra alertID byte of the new layout.
           if(data.length < 11){
        	   LogHelper.error("initWithBytes Failure.data length must greater than 6.");
        	   return 0;//解析出错
           }
           // data[0] is not read; the command code is set to the same value toBytes writes at byte
           // 0.
           cmdCode = 30;
           remainPackageCount=0xFF & data[1];          
           byte[] time1 = new byte[8];
       	   for(int i=0;i<8;i++){
       		   time1[i] = 0;
       	   }
       	   // The four wire bytes land in indexes 4–7 of a zeroed 8-byte buffer before
       	   // ByteUtil.getLong reads it; the same pattern decodes timestamp from bytes 6–9.
       	   System.arraycopy(data, 2, time1, 4, 4);
       	   this.currentTime = ByteUtil.getLong(time1);
           
           byte[] time = new byte[8];
       	   for(int i=0;i<8;i++){
       		   time[i] = 0;
       	   }
       	   System.arraycopy(data, 6, time, 4, 4);
       	   this.timestamp = ByteUtil.getLong(time);
       	   
       	   if (LogHelper.isDebug()){
       		   LogHelper.debug("<-timestamp:"+ this.timestamp +" date:"+ DateHelper.stringFromDate(new Date(this.timestamp*1000), "yyyy-MM-dd HH:mm:ss"));
       	   }
       	   
           // Bytes 0–9 are fixed; the new layout puts alertID at byte 10 and shifts the user count
           // to byte 11.
           iPos = 10;
           if(!isOldVersion) {
        	   this.alertID = data[iPos];
        	   iPos++; 
           }
           if(iPos >= data.length){
        	   LogHelper.error("initWithBytes Failure.data length too short for user count.");
        	   return 0;//解析出错
           }
           // userCount keeps the announced count even if fewer records parse, so it can differ
           // from list.size().
           userCount =0xFF & data[iPos];
           iPos++;//用户个数 1字节
           
           int userIndex = 0;
           List<LockAuthInfoEntity> item_list = new ArrayList<LockAuthInfoEntity>();
           // Each record is stamped with the batch alertID and layout flag before parsing; a
           // record returning 0 ends the loop and keeps the records parsed so far.
           while (iPos < data.length  && userIndex<userCount){
        	   LockAuthInfoEntity item =  new LockAuthInfoEntity();
        	   item.setOldVersion(isOldVersion);
        	   item.setAlertID(this.alertID);
        	   int nCount= item.initWithBytes(data, iPos,supportMultiValid);
        	   if(nCount <= 0){
        		   break;
        	   }
        	   iPos+= nCount;
        	   item_list.add(item);
        	   userIndex++;
           }
           this.list = item_list;
           // LockAuthInfoEntity.initWithBytes leaves alertID as set above, so this copies back the
           // batch value.
           if(this.list.size()>0) {
        	   this.alertID = list.get(0).getAlertID();
           }
           return iPos;
       }
       
       /**
        * Builds the buffer in two passes: first it sums the header and record lengths, then it
        * writes. Any record whose toBytes length differs from its getBytesLength would overrun or
        * underfill the array.
        */
       public byte[] toBytes()
       {
           // 7 = command + remaining count + 4-byte timestamp + user count; the new layout adds
           // alertID. Example: new layout with a current time and two 18-byte records gives 8 + 4
           // + 36 = 48 bytes.
           int dataLengh= isOldVersion? 7:8;
           // 判断alertID是否相同
           if(list!=null && list.size()>0&&this.alertID==0){
        	   if(this.alertID != list.get(0).getAlertID()){
        		   this.alertID =  list.get(0).getAlertID();
        		   for (LockAuthInfoEntity userAuth : list) {
						userAuth.setAlertID(this.alertID);
				   }
        	   }
           }
           
           // A currentTime of exactly 1000 fails both this test and the next, so the 4-byte time
           // field is left out of the packet.
           if(this.currentTime < 1000) {
        	    this.currentTime = System.currentTimeMillis()/1000;
           }
           
           if(this.currentTime>1000){
        	   dataLengh+=4;
           }
           if(list!=null){
        	   for (LockAuthInfoEntity userAuth : list) {
        		   dataLengh += userAuth.getBytesLength(supportMultiValid);
        	   }
           }
           
           byte[] data = new byte[dataLengh];
           
           data[0] = (byte)30;
           data[1] = (byte)remainPackageCount;
           
           int iPos = 2;
           
           if(this.currentTime>1000){
        	   byte[] timeData=ByteUtil.getBytes(this.currentTime);
        	   // Copies from index 4 of ByteUtil.getBytes's output into the next four bytes,
        	   // mirroring the read path in initWithBytes.
        	   System.arraycopy(timeData, 4, data, iPos, timeData.length-4);
        	   iPos += 4;
           }
           
           byte[] timeData=ByteUtil.getBytes(this.timestamp);
    	   System.arraycopy(timeData, 4, data, iPos, timeData.length-4);
    	   iPos += 4;
    	   if(!isOldVersion) {
    		   data[iPos] = (byte)alertID;
        	   iPos++;   
    	   }
           if(list!=null){
        	   // The count written is list.size() cast to one byte, not userCount; sizes above 255
        	   // wrap.
        	   data[iPos] = (byte)(list.size());
           }else{
        	   data[iPos] = (byte)0;
           }
           iPos++;
           
           if(list!=null){
        	   for (LockAuthInfoEntity userAuth : list) {
        		   byte[] userAuthData=userAuth.toBytes(supportMultiValid);
                   System.arraycopy(userAuthData, 0, data, iPos, userAuthData.length);
                   iPos+=userAuthData.length;
        	   }           
           }
           return data;
       }
       
       public int getRemainPackageCount() {
           return remainPackageCount;
       }

       /**
        * 设置后续协议包数量
        * @param value
        */
       public void setRemainPackageCount(int value) {
    	   remainPackageCount = value;
       }
       
       public void setCurrentTime(long currentTime) {
    	   this.currentTime = currentTime;
       }

       public long getCurrentTime() {
           return currentTime;
       }
       
       public long getTimestamp() {
           return timestamp;
       }

       /**
        *  设置时间戳
        * @param timestamp
        */
       public void setTimestamp(long timestamp) {
    	   this.timestamp = timestamp;
       }
       
       public int getCmdCode(){
    	   return this.cmdCode;
       }
       
       public void setCmdCode(int code){
    	   this.cmdCode = code;
       }
       
       public List<LockAuthInfoEntity> getList() {
           return list;
       }

       public void setList(List<LockAuthInfoEntity> list) {
           this.list = list;
       }
       
       public void setSupportMultiValid(boolean isSupport) {
    	   this.supportMultiValid = isSupport;
       }
       
       public boolean isSupportMultiValid() {
    	   return this.supportMultiValid;
       } 

       public int getUserCount() {
           return userCount;
       }

       public void setUserCount(int value) {
    	   this.userCount = value;
       }
       
       public byte getAlertID() {
           return alertID;
       }

       public void setAlertID(byte value) {
    	   this.alertID = value;
       }
       
       public boolean getIsOldVersion() {
           return isOldVersion;
       }

       public void setOldVersion(boolean value) {
           this.isOldVersion = value;
       }
}
