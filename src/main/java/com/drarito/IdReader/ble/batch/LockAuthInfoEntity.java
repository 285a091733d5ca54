/*
 * Converts one user's door-access record between three forms: the batch packet bytes
 * (initWithBytes and toBytes), its size (getBytesLength) and a database record
 * (parseFromDBRecord). A record is a fixed part of 18 bytes, or 19 when supportMultiValid adds a
 * userType byte. Any number of LockAuthItemInfo entries follow, each encoded by that class. The
 * batch entity sizes its buffer from getBytesLength and then copies in toBytes, so both must count
 * the same bytes for the same supportMultiValid value. isOldVersion must be set before parsing
 * because it is passed to each item and fixes item sizes.
 */
package com.drarito.IdReader.ble.batch;

import java.util.ArrayList;
import java.util.List;

public class LockAuthInfoEntity {
       /**
        * Not read or written by the byte methods here; the batch entity sets it and reads it back.
        */
       private byte alertID;    // ID
       /**
        * Total record length as read from byte 0, items included; initWithBytes stops reading
        * items at this count.
        */
       private int dataLength;  // 单个长度
       private int grantType;   // 开门方式位标志：1.密码 2.IC卡 4 8.指纹
       private boolean isOldVersion;
       
       private int userID; //用户id
       private int userType; //用户类型
       private long beginTime;
       private long endTime;
       private long nextVerifyTime;//同步时间
       
       private List<LockAuthItemInfo> items;

       /**
        * Fixed part plus each item's 2-byte header and data; toBytes computes the same sum, so
        * change both together.
        */
       public int getBytesLength(boolean supportMultiValid)
       {
           int length = supportMultiValid? 19:18;
           
           if(items != null){
        	   for (LockAuthItemInfo item : items) {
        		   length += item.getBytesLength();
        	   }
           }
           return length;
       }

       /**
        * Returns bytes consumed from offset, or 0 when the fixed part does not fit; items are read
        * only within both the declared length and the array end.
        */
       public int initWithBytes(byte[] data, int offset, boolean supportMultiValid)
       {
           int iPos = 0;
           int length = supportMultiValid? 19:18;
           
           if(data.length < (offset + length))
           {
               LogHelper.error("LockAuthor Entity initWithBytes Failure.data length must greater than [" + length + "] bytes.");
               return 0;//解析出错
           }
           
           // Byte 0 counts the whole record; byte 1 is grantType, bytes 2–5 userID, then the
           // optional userType, then three 4-byte times.
           this.dataLength = 0xFF & data[offset +iPos];
           LogHelper.info("parse Auth len:" + this.dataLength);
           iPos++;
           this.grantType = 0xFF & data[offset +iPos];
           iPos++; 
           
           this.userID = ByteUtil.getInt(data, offset +iPos);
           iPos+=4;
           
           if(supportMultiValid){
        	   userType = 0xFF & data[offset +iPos];
        	   iPos++;
           }
           
           byte[] time = new byte[8];
           for(int i=0;i<8;i++){
        	   time[i] = 0;
       	   }
           // Only indexes 4–7 are overwritten, so the zeros in 0–3 carry over when the same buffer
           // is reused for endTime and nextVerifyTime.
           System.arraycopy(data, offset + iPos, time, 4, 4);
           this.beginTime = ByteUtil.getLong(time);
           iPos+=4;
           
           System.arraycopy(data, offset + iPos, time, 4, 4);
           this.endTime = ByteUtil.getLong(time);           
           if (LogHelper.isDebug()){
        	   if(this.endTime<0) {
        		   LogHelper.debug("endtime <0,bytes:"+ HexUtil.byteArrToHexStr(time));
        	   }
           }
           
           iPos+=4;
           
           System.arraycopy(data, offset + iPos, time, 4, 4);
           this.nextVerifyTime = ByteUtil.getLong(time); 
           iPos+=4;
           
           List<LockAuthItemInfo> item_list = new ArrayList<LockAuthItemInfo>();
           // Example: a 19-byte fixed part with dataLength 29 reads items until iPos reaches 29;
           // an item returning 0 ends the loop and iPos then counts only what was parsed.
           while ((iPos < this.dataLength) && ((offset + iPos) < data.length)){
        	   LockAuthItemInfo item =  new LockAuthItemInfo();
        	   // Items need the layout flag before parsing since it chooses their data length.
        	   item.setOldVersion(isOldVersion);
        	   int nCount= item.initWithBytes(data, offset + iPos);
        	   if(nCount <= 0){
        		   break;
        	   }
        	   iPos+= nCount;
        	   item_list.add(item);
           }
           this.items = item_list;
           return iPos;      
       }
       
       /**
        * Writes the fixed part at fixed offsets, then each item's bytes in list order.
        */
       public byte[] toBytes(boolean supportMultiValid)
       {
           int dataLengh= supportMultiValid? 19:18;
           
           if(items != null){
        	   for (LockAuthItemInfo item : items) {
               	  dataLengh += item.getBytesLength();
               }
           }
           
           byte[] data = new byte[dataLengh];
           
           // Byte 0 takes the freshly computed length, not the dataLength field; lengths above 255
           // wrap in the cast.
           data[0] = (byte)dataLengh;
           data[1] = (byte)(0xFF & grantType);
           
           // userID fills bytes 2–5, the offsets initWithBytes reads with ByteUtil.getInt.
           byte[] time = ByteUtil.getBytes(userID);
           System.arraycopy(time, 0, data, 2, time.length);
           
           int iPos = 6;
           if(supportMultiValid){
        	   data[iPos] = (byte)(0xFF & userType);
        	   iPos+=1;
           }
           
           // Each long contributes the bytes from index 4 of ByteUtil.getBytes's output, the four
           // that the read path places back at indexes 4–7.
           time = ByteUtil.getBytes(beginTime);
           System.arraycopy(time, 4, data, iPos, time.length-4);
           iPos+=4;
           
           time = ByteUtil.getBytes(endTime);
           System.arraycopy(time, 4, data, iPos, time.length-4);
           iPos+=4;
           if (LogHelper.isDebug()){
            	if(endTime<0) {
            		LogHelper.debug("endtime <0,bytes:"+ HexUtil.byteArrToHexStr(time));
            	}
           }
           
           time = ByteUtil.getBytes(nextVerifyTime);
           System.arraycopy(time, 4, data, iPos, time.length-4);
           iPos+=4;   
           
           if(items != null){
        	   for (LockAuthItemInfo item : items) {
        		   byte[] values = item.toBytes();
        		   System.arraycopy(values, 0, data, iPos, values.length);
        		   iPos+=values.length;
        	   }
           }
           return data;

       }
       
       /**
        * Returns null for a null record. Otherwise it builds a record with items in the order PIN
        * (mode 1), IC (mode 2), fingerprint (mode 4), card (mode 3), and sets dataLength from
        * getBytesLength.
        */
       public static LockAuthInfoEntity parseFromDBRecord(LockAuthInfo lockAuthInfoDB,boolean isOldVersion,long currentTime,boolean supportMultiValid)
       {
           if (lockAuthInfoDB == null) return null;
           LockAuthInfoEntity authInfo = new LockAuthInfoEntity();
           authInfo.setOldVersion(isOldVersion);
           
           authInfo.setAlertID((byte)lockAuthInfoDB.getAlertID());
           
           // A flag value of 10 enables a mode's bit, and 0x04 is always set. Example: PIN 10, IC
           // 0, fingerprint 10 gives 0x01 | 0x04 | 0x08 = 0x0D.
           int bit_openMode_pwd  = (lockAuthInfoDB.getIsPinCode()  == 10) ? 0x01 : 0x00;
           int bit_openMode_ic   = (lockAuthInfoDB.getIsIcCode()   == 10) ? 0x02 : 0x00;
           int bit_openMode_card = 0x04;
           int bit_openMode_fp   = (lockAuthInfoDB.getIsFingerprintCode() == 10) ? 0x08 : 0x00;
           
           int openMode = bit_openMode_card | bit_openMode_pwd | bit_openMode_ic | bit_openMode_fp;
           
           // Both branches give the same result: any status of 20 clears every mode bit, whatever
           // the user id.
           if(lockAuthInfoDB.getUserId()>=100000&&lockAuthInfoDB.getStatus() == 20) {//离线新增用户
        	   openMode = 0;
           }else if (lockAuthInfoDB.getStatus() == 20){// 离线删除 delete/delete_err
        	   openMode = 0;
           }
           
           authInfo.setGrantType(openMode);
           authInfo.setUserID(lockAuthInfoDB.getUserId());
           authInfo.setUserType(lockAuthInfoDB.getUserType());
           // Each time is divided by 1000 with integer division, dropping any remainder.
           authInfo.setBeginTime(lockAuthInfoDB.getBeginTime()/1000);
           authInfo.setEndTime(lockAuthInfoDB.getEndTime()/1000);
           authInfo.setNextVerifyTime(lockAuthInfoDB.getNextVerifyTime()/1000);
           // Example: begin 500 and nextVerify 400 gives nextVerify 500; equal values stay equal.
           if(authInfo.getNextVerifyTime() <= authInfo.getBeginTime()) {
        	   // 下次校验时间不早于开始时间
        	   authInfo.setNextVerifyTime(authInfo.getBeginTime());
           }
           if(authInfo.getEndTime()<0) {
        	   LogHelper.debug("auth endtime <0 -->"+ authInfo.getEndTime() +  " unsigned:"+(Integer.MAX_VALUE - authInfo.getBeginTime()) );
           }
           
           
           // A null or empty string skips its mode; LockAuthItemInfo.parseFromDBRecord also drops
           // entries with no decoded data, so items may be empty.
           List<LockAuthItemInfo> items = new ArrayList<LockAuthItemInfo>();
           if(lockAuthInfoDB.getPinCode()!=null && lockAuthInfoDB.getPinCode().length()>0){
               List<LockAuthItemInfo> pinCodes = LockAuthItemInfo.parseFromDBRecord(lockAuthInfoDB.getPinCode(),1, isOldVersion);
               if(pinCodes != null && pinCodes.size()>0)
               {
                   items.addAll(pinCodes);
               }
           }
           if(lockAuthInfoDB.getIcCode()!=null && lockAuthInfoDB.getIcCode().length()>0){
        	   List<LockAuthItemInfo> icCodes = LockAuthItemInfo.parseFromDBRecord(lockAuthInfoDB.getIcCode(),2, isOldVersion);
               if(icCodes != null && icCodes.size()>0)
               {
                   items.addAll(icCodes);
               }
           }
           if(lockAuthInfoDB.getFingerprintCode()!=null && lockAuthInfoDB.getFingerprintCode().length()>0){
               List<LockAuthItemInfo> fingerprintCodes = LockAuthItemInfo.parseFromDBRecord(lockAuthInfoDB.getFingerprintCode(),4, isOldVersion);
               if(fingerprintCodes != null && fingerprintCodes.size()>0)
               {
            	   items.addAll(fingerprintCodes);
               }
           }
           if(lockAuthInfoDB.getIdCode()!=null && lockAuthInfoDB.getIdCode().length()>0){
               List<LockAuthItemInfo> cardCodes = LockAuthItemInfo.parseFromDBRecord(lockAuthInfoDB.getIdCode(),3, isOldVersion);
               if(cardCodes != null && cardCodes.size()>0)
               {
                   items.addAll(cardCodes);
               }
           }         
           
           authInfo.setItems(items);
           
           // Must run after setItems so the length includes the items.
           authInfo.setDataLength(authInfo.getBytesLength(supportMultiValid));
           
           return authInfo;
       }

       public byte getAlertID() {
           return alertID;
       }

       public void setAlertID(byte alertID) {
           this.alertID = alertID;
       }
       
       public int getDataLength() {
           return dataLength;
       }

       public void setDataLength(int dataLength) {
           this.dataLength = dataLength;
       }

       public int getGrantType() {
           return grantType;
       }

       public void setGrantType(int grantType) {
           this.grantType = grantType;
       }

       public int getUserID() {
           return userID;
       }

       public void setUserID(int userID) {
           this.userID = userID;
       }
       
       public int getUserType() {
           return userType;
       }

       public void setUserType(int userType) {
           this.userType = userType;
       }

       public long getBeginTime() {
           return beginTime;
       }

       public void setBeginTime(long beginTime) {
           this.beginTime = beginTime;
       }

       public long getEndTime() {
           return endTime;
       }

       public void setEndTime(long endTime) {
           this.endTime = endTime;
       }

       public List<LockAuthItemInfo> getItems() {
           return items;
       }

       public void setItems(List<LockAuthItemInfo> items) {
           this.items = items;
       }

       public long getNextVerifyTime() {
           return nextVerifyTime;
       }

       public void setNextVerifyTime(long nextVerifyTime) {
           this.nextVerifyTime = nextVerifyTime;
       }

       public boolean getIsOldVersion() {
           return isOldVersion;
       }

       public void setOldVersion(boolean value) {
           this.isOldVersion = value;
       }

}
