/*
 * Carries the parameters of one EMV transaction. Each field is tagged with its EMV tag number
 * through @EmvTagDefined. Callers fill it with setters and read it back with getters. Yes/no
 * options are kept as the int flags 0x01 and 0x00 so they can travel as tag values.
 */
package com.newland.me.emv;

import com.newland.mtype.module.common.emv.AbstractEmvPackage;
import com.newland.mtype.module.common.emv.EmvTagDefined;

/**
 * 交易参数
 * 
 * 
 */
public class EmvTransParams extends AbstractEmvPackage {

	public static final int OPTION_YES = 0x01;
	public static final int OPTION_NO = 0x00;

	public static final int FLAG_ON = 0x01;
	public static final int FLAG_OFF = 0x00;

	// 交易类型
	@EmvTagDefined(tag = 0x9C)
	private int transactionType;
	
	// 输入金额
	@EmvTagDefined(tag = 0x9F02)
	private String amountAuthorized;

	/**
	 * CDA starts enabled (FLAG_ON), so isCdaFlag returns true until setCdaFlag(false) stores
	 * FLAG_OFF.
	 */
	@EmvTagDefined(tag = 0xDF72)
	private int cdaFlag = FLAG_ON;

	@EmvTagDefined(tag = 0xDF7C)
	private int terminalCapability;
	
	/**
	 * Starts as FLAG_OFF. Unlike cdaFlag, its setter takes a raw int, so a value such as 5 is
	 * stored as given.
	 */
	@EmvTagDefined(tag = 0xDF70)
	private int transactionStatus = FLAG_OFF;

	@EmvTagDefined(tag = 0xDF73)
	private int cardDataFlag;
	
	@EmvTagDefined(tag = 0xDF71)
	private int issuerAuthFlag;

	@EmvTagDefined(tag = 0xDF74)
	private byte[] issuerScript;
	
	@EmvTagDefined(tag = 0xDF35)
	private byte[] cardResponse;
	
	/**
	 * Unlike the fields around it, this one has no tag annotation.
	 */
	private boolean pinBypass;

	// 其他金额
	@EmvTagDefined(tag = 0x9F03)
	private String amountOther;

	public String getAmountAuthorized() {
		return this.amountAuthorized;
	}

	public void setTransactionType(int transactionType) {
		this.transactionType = transactionType;
	}

	public void setAmountAuthorized(String amountAuthorized) {
		this.amountAuthorized = amountAuthorized;
	}

	/**
	 * Maps the boolean onto the stored flag: true becomes 0x01 and false becomes 0x00.
	 */
	public void setCdaFlag(boolean cdaFlag) {
		this.cdaFlag = cdaFlag ? FLAG_ON : FLAG_OFF;
	}

	/**
	 * Keeps the caller's array reference, so later writes to that array show through
	 * getIssuerScript.
	 */
	public void setIssuerScript(byte[] issuerScript) {
		this.issuerScript = issuerScript;
	}

	public String getAmountOther() {
		return this.amountOther;
	}

	public void setTransactionStatus(int transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public void setAmountOther(String amountOther) {
		this.amountOther = amountOther;
	}

	public void setPinBypass(boolean pinBypass) {
		this.pinBypass = pinBypass;
	}

	/**
	 * Stores the array reference, not a copy, just like setIssuerScript does.
	 */
	public void setCardResponse(byte[] cardResponse) {
		this.cardResponse = cardResponse;
	}

	public int getTransactionType() {
		return this.transactionType;
	}

	public void setIssuerAuthFlag(int issuerAuthFlag) {
		this.issuerAuthFlag = issuerAuthFlag;
	}

	public int getTransactionStatus() {
		return this.transactionStatus;
	}

	public void setCardDataFlag(int cardDataFlag) {
		this.cardDataFlag = cardDataFlag;
	}

	public int getIssuerAuthFlag() {
		return this.issuerAuthFlag;
	}

	public void setTerminalCapability(int terminalCapability) {
		this.terminalCapability = terminalCapability;
	}
	
	/**
	 * True only when the stored value is exactly 0x01.
	 */
	public boolean isCdaFlag() {
		return this.cdaFlag == FLAG_ON;
	}

	public int getCardDataFlag() {
		return this.cardDataFlag;
	}

	public byte[] getIssuerScript() {
		return this.issuerScript;
	}

	public byte[] getCardResponse() {
		return this.cardResponse;
	}

	public int getTerminalCapability() {
		return this.terminalCapability;
	}

	public boolean isPinBypass() {
		return this.pinBypass;
	}
}
