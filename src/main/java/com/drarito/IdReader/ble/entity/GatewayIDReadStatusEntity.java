/*
 * Pairs an ID read status code and a query type with an IdCard. idCard stays null until setIdCard
 * is called, and no value is validated.
 */
package com.drarito.IdReader.ble.entity;

import com.drarito.IdReader.domain.IdCard;

public class GatewayIDReadStatusEntity {
	private int idReadStatus;
	private int queryType;
	private IdCard idCard;
	
	public IdCard getIdCard() {
		return idCard;
	}
	public int getIdReadStatus() {
		return idReadStatus;
	}
	public int getQueryType() {
		return queryType;
	}
	public void setIdCard(IdCard idCard) {
		this.idCard = idCard;
	}
	public void setIdReadStatus(int idReadStatus) {
		this.idReadStatus = idReadStatus;
	}
	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}
}
