/*
 * Holds a gateway status snapshot: a status code, counts and lists of connected and disconnected
 * lock identifiers, a query type, and WiFi status, RSSI and quality. The counts and lists are set
 * separately, so nothing keeps a count equal to its list's size.
 */
package com.drarito.IdReader.ble.entity;

import java.util.ArrayList;
import java.util.List;

public class GatewayStatusEntity {
	private int gatewayStatus;
	private int lockConnectCount;
	private int lockDisconnectCount;
	/**
	 * Both lists start empty rather than null, so the getters return an empty list until a setter
	 * replaces it. The getters return the stored list itself, so changes made by the caller show
	 * in this object. A setter given null makes the getter return null.
	 */
	private List<String> lockDisconnectList = new ArrayList<>();
	private List<String> lockConnectList = new ArrayList<>();
	private int queryType;
	
	private int wifiConnectStatus;
	private int wifiConnectRssi;
	private int wifiConnectQuality;

	public int getGatewayStatus() {
		return gatewayStatus;
	}
	public int getLockConnectCount() {
		return lockConnectCount;
	}
	public List<String> getLockConnectList() {
		return lockConnectList;
	}
	public int getLockDisconnectCount() {
		return lockDisconnectCount;
	}
	public List<String> getLockDisconnectList() {
		return lockDisconnectList;
	}
	public int getQueryType() {
		return queryType;
	}
	public int getWifiConnectQuality() {
		return wifiConnectQuality;
	}
	public int getWifiConnectRssi() {
		return wifiConnectRssi;
	}
	public int getWifiConnectStatus() {
		return wifiConnectStatus;
	}
	public void setGatewayStatus(int gatewayStatus) {
		this.gatewayStatus = gatewayStatus;
	}
	public void setLockConnectCount(int lockConnectCount) {
		this.lockConnectCount = lockConnectCount;
	}
	public void setLockConnectList(List<String> lockConnectList) {
		this.lockConnectList = lockConnectList;
	}
	public void setLockDisconnectCount(int lockDisconnectCount) {
		this.lockDisconnectCount = lockDisconnectCount;
	}
	public void setLockDisconnectList(List<String> lockDisconnectList) {
		this.lockDisconnectList = lockDisconnectList;
	}
	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}
	public void setWifiConnectQuality(int wifiConnectQuality) {
		this.wifiConnectQuality = wifiConnectQuality;
	}
	public void setWifiConnectRssi(int wifiConnectRssi) {
		this.wifiConnectRssi = wifiConnectRssi;
	}
	public void setWifiConnectStatus(int wifiConnectStatus) {
		this.wifiConnectStatus = wifiConnectStatus;
	}
}
