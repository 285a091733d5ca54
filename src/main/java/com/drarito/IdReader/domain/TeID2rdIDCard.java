/*
 * Validates a binary card packet and splits its fixed-layout text area into fields.
 * Parse2rdPacketInfo checks an XOR checksum, reads section lengths from a 13-byte header, confirms
 * they match the declared total and fit in the array, then copies the text and photo sections out.
 * getString decodes each field as two-byte little-endian characters.
 */
package com.drarito.IdReader.domain;

import java.io.File;
import java.io.FileInputStream;

public class TeID2rdIDCard
{
	/**
	 * Pairs equal to 0x20 0x00 are skipped, which leaves a NUL char in that slot, and trim strips
	 * such chars only at the ends; so 41 00 20 00 gives 'A' then NUL, trimmed to "A". An odd
	 * trailing byte is ignored.
	 */
	public static String getString(byte[] bytes)
	{
		//按UNICODE编码每2个字节转换成一个字符  
		char temp[] = new char[bytes.length / 2];
		for (int i=0; i<temp.length; i++)
		{
			if( bytes[2*i] == 0x20 && bytes[2*i+1] == 0x00)
			{
				continue;
			}
		    temp[i] = (char)(((bytes[2*i+1] << 8)&0x0000ff00) | (bytes[2*i]&0x000000ff));
		}
		return String.valueOf(temp).trim();
	}

	//解析二代证信息
	public TeID2rdCardInfo Parse2rdPacketInfo(byte[] srcData)
	{
		byte[] byName = new byte[30];		//姓名
		byte[] bySex = new byte[2];			//性别
		byte[] byNation = new byte[4];	    //民族
		byte[] byBirthday = new byte[16];	//出生日期
		byte[] byAddress = new byte[70];	//住址
		byte[] byNo = new byte[36];			//身份证号
		byte[] bySignedDepartment = new byte[30]; //签发机关
		byte[] byValidityPeriodBegin = new byte[16];
		byte[] byValidityPeriodEnd = new byte[16];
		
		byte[] byPhoto = new byte[1024];
	
		if (srcData == null || srcData.length < 13)
		{
			return null;
		}
		
		//取校验值
		byte byCheckCode = srcData[srcData.length - 1];
		//求校验码
		byte byCalCheck = srcData[0];
		// The XOR of every byte but the last must equal the last byte, or parsing stops with null.
		for (int i = 1; i < srcData.length - 1; i++)
		{
			byCalCheck ^= srcData[i];
		}
		
		byte[] byText = null;
		if (byCalCheck != byCheckCode)
		{
			System.out.println("CheckCode Error!\r\n");
			return null;
		}	
		
		//计算数据包长度
		int nPacketLength = ((srcData[0] & 0xFF) << 8) + (srcData[1] & 0xFF);
		// Bytes 0-1 give the declared total, 5-6 the text length, 7-8 the photo length, 10 the
		// extra length and 11-12 the extension length, all big-endian.
		int nTextLength = (srcData[6] & 0xFF) + ((srcData[5] & 0xFF) << 8);
		int nPhotoLength = (srcData[8] & 0xFF) + ((srcData[7] & 0xFF) << 8);
		int byExtraLength = srcData[10] & 0xFF;
		int nExtInfoLength = (srcData[12] & 0xFF) + ((srcData[11] & 0xFF) << 8);
		
		//检验包长是否正确
		if (nPacketLength != nTextLength + 11 + nPhotoLength + (byExtraLength + (byExtraLength << 8)) + nExtInfoLength + 3)
		{
			// For text 256, photo 1024, extra 0 and extension 0, the declared total must be 256 +
			// 11 + 1024 + 3 = 1294.
			return null;
		}
		
		//检验各段长度是否在数据范围内
		if (nTextLength < 0 || nPhotoLength < 0 || nExtInfoLength < 0
				|| (long) 13 + nTextLength + nPhotoLength + nExtInfoLength > srcData.length)
		{
			return null;
		}
		
		//提取文字信息
		if (nTextLength == 256)
		{
			// Any text length other than 256 leaves byText null, so each text field decodes from a
			// zeroed buffer to an empty string.
			byText = new byte[nTextLength];
			System.arraycopy(srcData, 13, byText, 0, nTextLength);
		}
		
		//提取照片信息
		if (nPhotoLength == 1024)
		{
			// Any other photo length leaves arr2rdPhoto as 1024 zero bytes.
			System.arraycopy(srcData, nTextLength + 13, byPhoto, 0, nPhotoLength);
		}
		
		//提取扩展信息
		if (nExtInfoLength != 0)
		{
			byte[] byExtInfo = new byte[nExtInfoLength];
			System.arraycopy(srcData, nTextLength + 13 + nPhotoLength, byExtInfo, 0, nExtInfoLength);
		}
		
		//文字区按固定偏移拆分各字段
		if (byText != null)
		{
			// The fields sit back to back in the 256-byte text: name at 0, sex 30, nation 32,
			// birthday 36, address 52, number 122, department 158, validity begin 188 and end 204,
			// ending at 220.
			System.arraycopy(byText, 0, byName, 0, 30);
			System.arraycopy(byText, 30, bySex, 0, 2);
			System.arraycopy(byText, 32, byNation, 0, 4);
			System.arraycopy(byText, 36, byBirthday, 0, 16);
			System.arraycopy(byText, 52, byAddress, 0, 70);
			System.arraycopy(byText, 122, byNo, 0, 36);
			System.arraycopy(byText, 158, bySignedDepartment, 0, 30);
			System.arraycopy(byText, 188, byValidityPeriodBegin, 0, 16);
			System.arraycopy(byText, 204, byValidityPeriodEnd, 0, 16);
		}	
		
		TeID2rdCardInfo size = new TeID2rdCardInfo();
		size.sz2rdName = getString(byName);
		size.sz2rdSex = getString(bySex);
		size.sz2rdNation = getString(byNation);
		size.sz2rdBirthday = getString(byBirthday);
		size.sz2rdNo = getString(byNo);
		size.sz2rdAddress = getString(byAddress);
		size.sz2rdSignedDepartment = getString(bySignedDepartment);
		size.sz2rdValidityPeriodBegin = getString(byValidityPeriodBegin);
		size.sz2rdValidityPeriodEnd = getString(byValidityPeriodEnd);
	
		size.arr2rdPhoto = byPhoto;
		
		return size;
	}
	
	
	/**
	 * Any exception, including one from close, is rethrown wrapped in a RuntimeException.
	 */
	public static void main(String[] args)
	{
		FileInputStream srcIdFile = null;

		try {
			TeID2rdIDCard pre = new TeID2rdIDCard();
			File file = new File("d:/t.bin");
			if (file.exists()) {
				byte[] SrcData = new byte[(int) file.length()];

				srcIdFile = new FileInputStream("d:/t.bin");
				if ((srcIdFile.read(SrcData)) != -1) {

					TeID2rdCardInfo Info = pre.Parse2rdPacketInfo(SrcData);

					System.out.println(Info.sz2rdName);
					System.out.println(Info.sz2rdSex);
					System.out.println(Info.sz2rdNation);
					System.out.println(Info.sz2rdBirthday);
					System.out.println(Info.sz2rdAddress);
					System.out.println(Info.sz2rdSignedDepartment);
					System.out.println(Info.sz2rdValidityPeriodBegin);
					System.out.println(Info.sz2rdValidityPeriodEnd);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (srcIdFile != null) {
					srcIdFile.close();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
