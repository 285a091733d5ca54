/*
 * Holds the fields of one face-comparison result as a Serializable bean whose private fields are
 * reached only through matching getters and setters; it does no computation or validation of its
 * own.
 */
package com.drarito.IdReader.domain;

import java.io.Serializable;

public class FaceCompare implements Serializable {
    /**
     * Photo, avatar, thumnate and ed are plain strings, and nothing here checks their format or
     * encoding.
     */
    private String photo;
    private Long orderid;
    /**
     * The numeric fields use wrapper types, so each reads as null until a setter assigns it
     * instead of defaulting to zero.
     */
    private Long similarity;
    /**
     * Err is held apart from the numeric results, so a caller can fill it while similarity and
     * percent stay null.
     */
    private String err;
    private String version;
    private Integer orientation;
    private Integer baseline;
    private String thumnate;
    private Integer percent;
    private String avatar;
    private String ed;

    public String getAvatar() {
        return avatar;
    }

    public Integer getBaseline() {
        return baseline;
    }

    public String getEd() {
        return ed;
    }

    public String getErr() {
        return err;
    }

    public Long getOrderid() {
        return orderid;
    }

    public Integer getOrientation() {
        return orientation;
    }

    public Integer getPercent() {
        return percent;
    }

    public String getPhoto() {
        return photo;
    }

    public Long getSimilarity() {
        return similarity;
    }

    public String getThumnate() {
        return thumnate;
    }

    public String getVersion() {
        return version;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBaseline(Integer baseline) {
        this.baseline = baseline;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public void setOrderid(Long orderid) {
        this.orderid = orderid;
    }

    public void setOrientation(Integer orientation) {
        this.orientation = orientation;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSimilarity(Long similarity) {
        this.similarity = similarity;
    }

    public void setThumnate(String thumnate) {
        this.thumnate = thumnate;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
