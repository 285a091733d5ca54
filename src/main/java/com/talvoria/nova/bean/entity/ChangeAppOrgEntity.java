/*
 * Holds the result of switching organization: an error message, the organization id and a status,
 * all as Strings. They start as empty strings, so the getters return "" instead of null until a
 * setter stores something else.
 */
package com.talvoria.nova.bean.entity;

import java.util.Observable;

/**
 * 切换组织实体类
 */
public class ChangeAppOrgEntity extends Observable {

    private String errmsg = "";
    private String orgid = "";
    private String status = "";

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
