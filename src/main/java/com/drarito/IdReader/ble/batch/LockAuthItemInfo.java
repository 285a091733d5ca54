/*
 * Holds one door-opening credential of a user's record: a mode byte, an order byte and a data
 * block. OpenModeTypeOnLock.getDataLength picks the block's length from the mode and isOldVersion.
 * initWithBytes reads that layout from a packet, and toBytes writes it back at the fixed size
 * getBytesLength reports. parseFromDBRecord builds credentials from a comma-separated database
 * string. isOldVersion must be set before any of these, since it changes the data length.
 */
package com.drarito.IdReader.ble.batch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LockAuthItemInfo extends HCEntity
{
       private int openMode;
       private int openModeOrder;
       private byte[] data;
       private boolean isOldVersion; 
       
       /**
        * Returns bytes consumed, or 0 when offset is out of range or the order byte is missing. A
        * short data block is taken as far as the array goes and zero-filled to nLen, so the return
        * can be less than getBytesLength.
        */
       public int initWithBytes(byte[] bytes, int offset)
       {
           int iPos=0;
           if(offset < 0 || bytes.length <= offset)
           {
               LogHelper.error("initWithBytes Failure.offset out of range:" + offset);
               return 0;
           }
           this.openMode =0XFF &  bytes[offset+iPos];
           iPos++;
           int nLen = OpenModeTypeOnLock.getDataLength(this.openMode,this.isOldVersion);
           
           if(bytes.length < (offset +iPos + 1))
           {   
               LogHelper.error("initWithBytes Failure.data length must greater than 2+" + offset);
               return 0;
           }
           this.openModeOrder =0XFF & bytes[offset+iPos] ;
           iPos++;
           byte[] values = new byte[nLen];
           // Example: nLen 6 with only 4 bytes left copies 4, keeps two trailing zeros in values
           // and returns 6.
           int copyLen = Math.max(0, Math.min(nLen, bytes.length - (offset+iPos)));
           System.arraycopy(bytes, offset+iPos, values, 0, copyLen);
           this.data = values;
           iPos +=copyLen;
           
           try {
			LogHelper.info("parseItem:" + this.toJson());
           } catch (IOException e) {
			e.printStackTrace();
           }
           return iPos;
       }

       public int getBytesLength() {
           int len = OpenModeTypeOnLock.getDataLength(this.openMode,this.isOldVersion)+2;
           return len;
       }

       /**
        * Always returns getBytesLength bytes: mode, order, then the data fitted to nLen.
        */
       public byte[] toBytes()
       {
           int nLen = OpenModeTypeOnLock.getDataLength(this.openMode,this.isOldVersion);
           int len = nLen+2;
           
           byte[] result = new byte[len];
           
           result[0] = (byte)(0xFF & this.openMode);
           result[1] = (byte)(0xFF & this.openModeOrder);

           for(int i=2;i<len;i++){
        	   result[i] = 0;
           }
           if(data!=null){
        	   // When data is shorter than nLen but has at least 3 bytes, its last 3 bytes go to
        	   // the end of the block and the rest to the front. Example: nLen 8 and data a b c d
        	   // e gives mode, order, a, b, 0, 0, 0, c, d, e.
        	   if(data.length<nLen&&data.length>=3) {
        		   // 数据不足时，最后3字节放到末尾
        		   System.arraycopy(data, 0, result, 2, data.length-3);
                   System.arraycopy(data, data.length-3, result, result.length-3, 3);
        	   }else {
        		   // Otherwise data longer than nLen is cut to nLen, and data under 3 bytes sits
        		   // at the front with zeros after.
        		   System.arraycopy(data, 0, result, 2, Math.min(data.length,nLen));
        	   }
           }		    
           
           return result;
       }

       /**
        * Returns null for a null or empty string. Entries come in groups of three fields: order, a
        * field this method does not read, and the code. For example, "2,x,A1B2" yields order 2 and
        * code bytes decoded from hex A1B2.
        */
       public static List<LockAuthItemInfo> parseFromDBRecord(String value,int openMode,boolean isOldVersion)
       {
           if (value == null || value.length() == 0) {
        	   return null;
        	   }
           List<LockAuthItemInfo> items = new ArrayList<>();
           String[] orders = value.split(",");
           for (int i = 0; i < orders.length; i=i+3) {

               LockAuthItemInfo item = new LockAuthItemInfo();
               item.setOldVersion(isOldVersion);
               item.setOpenMode(openMode);
               try{
                   int openModeOrder = 1;
                   // 显示编号
                   openModeOrder = Integer.parseInt(orders[i]);
                   item.setOpenModeOrder(openModeOrder);
               }catch (Exception ex){
            	   LogHelper.e("解析数据出错："+value,ex);
                   item.setOpenModeOrder(1);
               }
               // A group without its third field leaves data null, so the final check drops it.
               if(orders.length>i+2){
            	   String openCode = orders[i+2].trim();//去除头尾空格
            	   if(openMode == 1) // 密码
                   {
                       // A 6-character PIN is stored as the string's bytes in the platform default
                       // charset; any other length is read as hex.
                       if (openCode.length() == 6) {
                           if (isOldVersion) {
                               item.setData( openCode.getBytes());
                           } else {
                               // 密码使用标准长度, 不够的补 0x00
                               int nLen = OpenModeTypeOnLock.getDataLength(openMode, isOldVersion);
                               byte[] buf = new byte[nLen];
                               byte[] dataval = openCode.getBytes();
                               // Zero padding happens only when the standard length exceeds the
                               // PIN's byte count; otherwise the bytes are kept unpadded.
                               if (nLen <= dataval.length) {
                            	   item.setData( dataval);
                               } else {
                                   System.arraycopy(dataval, 0, buf, 0, dataval.length);
                                   for (int j = dataval.length; j < nLen; j++) {
                                	   buf[j] = (byte)0x00;
                                   }
                                   item.setData( buf);
                               }
                           }
                       }
                       else {
                           item.setData(HexUtil.hexStrToByteArr(openCode));
                       }
                   }
                   else if (openMode == 2) // IC卡
                   {
                       // 14位卡号在第8位后补 "00"
                       if (openCode.length() == 14) {
                           // Example: 01234567ABCDEF becomes 0123456700ABCDEF, 16 hex characters.
                           openCode = openCode.substring(0,8) + "00" + openCode.substring(8);
                       }
                       try{
                    	   item.setData( HexUtil.hexStrToByteArr(openCode));
                       }catch(Exception ex){
                    	   LogHelper.e("解析数据出错3："+value,ex);
                       }                       
                   }
                   else
                   {
                       try{
                    	   
                    	   item.setData( HexUtil.hexStrToByteArr(openCode));
                       }catch(Exception ex){
                    	   LogHelper.e("解析数据出错3："+value,ex);
                       }                       
                   }
               }               

               // Entries left without data are dropped, so the list can be shorter than the number
               // of groups in the string, or empty.
               if (item.getData() != null && item.getData().length != 0) {
                   items.add(item);
               }
           }

           return items;
       }

       public byte[] getData() {
           return data;
       }

       public void setData(byte[] value) {
    	   this.data = value;
       }

       public boolean getIsOldVersion() {
           return this.isOldVersion;
       }

       public void setOldVersion(boolean value) {
    	   this.isOldVersion = value;
       }

       public int getOpenMode() {
           return openMode;
       }

       public void setOpenMode(int value) {
    	   this.openMode = value;
       }

       public int getOpenModeOrder() {
           return openModeOrder;
       }

       public void setOpenModeOrder(int value) {
    	   this.openModeOrder = value;
       }   
}
