/*
 * Holds factory-test results: an enable flag, run counts for the test and for RF card, fingerprint
 * and touch-key events, NB success and failure counts, a minimum and maximum NB signal, and a test
 * time. Only getters and setters exist, with no validation, and every field starts at 0 or false.
 */
package com.drarito.IdReader.ble.entity;

/**
 * 出厂检测信息
 */
public class FactoryTestInfo {

	/**
	 * Read through isEnable() and written through setEnable(), not a getter and setter named after
	 * the field.
	 */
	private boolean isEnable;

	private int testTimes;

	private int rfCardTimes;
	
	private int fingerprintTimes;

	private int touchKeyTimes;

	private int nbSuccessTimes;

	private int nbFailTimes;

	/**
	 * Nothing checks that this minimum stays at or below nbMaxSignal.
	 */
	private int nbMinSignal;

	private int nbMaxSignal;

	/**
	 * A separate field from testTimes; the names differ by one letter, so check which accessor you
	 * call.
	 */
	private int testTime;

	public int getFingerprintTimes() {
		return fingerprintTimes;
	}

	public int getNbFailTimes() {
		return nbFailTimes;
	}

	public int getNbMaxSignal() {
		return nbMaxSignal;
	}

	public int getNbMinSignal() {
		return nbMinSignal;
	}

	public int getNbSuccessTimes() {
		return nbSuccessTimes;
	}

	public int getRfCardTimes() {
		return rfCardTimes;
	}

	public int getTestTime() {
		return testTime;
	}

	public int getTestTimes() {
		return testTimes;
	}

	public int getTouchKeyTimes() {
		return touchKeyTimes;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean enable) {
		isEnable = enable;
	}

	public void setFingerprintTimes(int fingerprintTimes) {
		this.fingerprintTimes = fingerprintTimes;
	}

	public void setNbFailTimes(int nbFailTimes) {
		this.nbFailTimes = nbFailTimes;
	}

	public void setNbMaxSignal(int nbMaxSignal) {
		this.nbMaxSignal = nbMaxSignal;
	}

	public void setNbMinSignal(int nbMinSignal) {
		this.nbMinSignal = nbMinSignal;
	}

	public void setNbSuccessTimes(int nbSuccessTimes) {
		this.nbSuccessTimes = nbSuccessTimes;
	}

	public void setRfCardTimes(int rfCardTimes) {
		this.rfCardTimes = rfCardTimes;
	}

	public void setTestTime(int testTime) {
		this.testTime = testTime;
	}

	public void setTestTimes(int testTimes) {
		this.testTimes = testTimes;
	}

	public void setTouchKeyTimes(int touchKeyTimes) {
		this.touchKeyTimes = touchKeyTimes;
	}

}
