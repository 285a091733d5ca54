/*
 * Defines the lock's unlock method codes, the data length of each method for admin and ordinary
 * users, and conversion from database type codes.
 */
package com.drarito.IdReader.ble.batch;

public class OpenModeTypeOnLock {

	public static final int Password = 0x01;
	public static final int ICCard = 0x02;
	public static final int IDCard = 0x03;
	public static final int Fringer = 0x04;
	public static final int App = 0x05;

	/**
	 * ICCard, for example, gives 4 for admin and 8 otherwise; App and unknown types fall through
	 * to 0.
	 */
	public static final int getDataLength(int type, boolean isAdmin) {
		if (isAdmin) {
			switch (type) {
				case Password:
					return 6;
				case Fringer:
					return 2;
				case ICCard:
					return 4;
				case IDCard:
					return 32;
			}
		}else{//普通用户
			switch (type) {
				case Password:
					return 9;
				case Fringer:
					return 2;
				case ICCard:
					return 8;
				case IDCard:
					return 35;
			}
		}

		//app类型 没有长度
		return 0;
	}

	public static final int parseTypeOnLock(int type){
		// Database codes 60 and 70 become 6 and 7; any other unmatched code becomes App.
		return type == OpenModeTypeInDB.Password ? Password:type== OpenModeTypeInDB.ICCard?ICCard:type== OpenModeTypeInDB.IDCard?IDCard:type== OpenModeTypeInDB.Fringer?Fringer:type==60?6:type==70?7:App;

	}


}
