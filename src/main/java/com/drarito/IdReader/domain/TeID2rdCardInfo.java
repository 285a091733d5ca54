/*
 * Holds the decoded fields of one card record as public strings plus a raw photo byte array;
 * Parse2rdPacketInfo fills the text fields and the photo but leaves sz2rdNewAddress, errMsg and
 * stepStr null.
 */
package com.drarito.IdReader.domain;

public class TeID2rdCardInfo
{
	public String sz2rdName;
	public String sz2rdSex;
	public String sz2rdNation;
	public String sz2rdBirthday;
	public String sz2rdAddress;
	public String sz2rdNo;
	public String sz2rdSignedDepartment;
	public String sz2rdValidityPeriodBegin;
	public String sz2rdValidityPeriodEnd;
	public String sz2rdNewAddress;
	public String errMsg;
	public String stepStr;
	public byte[] arr2rdPhoto;

	public TeID2rdCardInfo() {
		this.Zero();
	}

	/**
	 * Resets every field to null; the constructor calls it, so an instance that is reused needs an
	 * explicit call.
	 */
	public void Zero() {
		this.sz2rdName = null;
		this.sz2rdSex = null;
		this.sz2rdNation = null;
		this.sz2rdBirthday = null;
		this.sz2rdAddress = null;
		this.sz2rdNo = null;
		this.sz2rdSignedDepartment = null;
		this.sz2rdValidityPeriodBegin = null;
		this.sz2rdValidityPeriodEnd = null;
		this.sz2rdNewAddress = null;
		this.arr2rdPhoto = null;
		this.errMsg = null;
		this.stepStr = null;
	}
}
