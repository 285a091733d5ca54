/*
 * Collects what is gathered about one identity card in a single mutable object: text fields, a
 * portrait bitmap, two Base64 image strings, error messages, a step marker and a server endpoint.
 * Every field starts unset and changes only through its own setter. Nothing here validates,
 * converts or links one field to another. toString is the only method with logic, joining most
 * fields into one readable line.
 */
package com.drarito.IdReader.domain;

import android.graphics.Bitmap;

public class IdCard {
    /**
     * All text fields, the dates included, are kept as strings exactly as set, with no parsing or
     * format check.
     */
    private String Name; //姓名
    private String gender; //性别
    private String ethnic; //民族
    private String birthday;//出生日期
    private String address; //地址
    private String number; //身份证号码
    private String issuing; //签发机关
    private String issuingDate; //有效期开始
    private String expiryDate; //有效期截止
    /**
     * Portrait keeps the very Bitmap reference passed to setPortrait, since the setter only
     * assigns it.
     */
    private Bitmap portrait;//照片

    private String Dn;
    /**
     * Base64 and avatarJpgBase64 are two independent image strings; base64 is written by setBase64
     * but read back through getJpgBase64.
     */
    private String base64;
    private String avatarJpgBase64;
    private String PassId;
    private String SignFreq;
    private String PapersType;
    private Integer orderNum;
    /**
     * JsonErrorMsg and errMsg are separate slots, so setting one leaves the other unchanged.
     */
    private String jsonErrorMsg;
    private String errMsg;
    /**
     * Step and stepStr are set independently, and nothing keeps the number and its text in
     * agreement.
     */
    private Integer step;
    private String stepStr;

    /**
     * Uuid and the two server fields are left out of toString, so they never appear in its output.
     */
    private String uuid;
    private String currentServerIp;
    /**
     * A primitive int, so the port reads 0 until set, unlike the wrapper-typed orderNum and step,
     * which read null.
     */
    private int currentServerPort;

    @Override
    public String toString() {
        // Built by plain concatenation, so unset fields print as null, the Bitmap prints through
        // its own toString, and both Base64 strings appear in full, which can make the line very
        // long. orderNum is wrapped in quotes although it is numeric.
        return "IdCard{" +
                "Name='" + Name + '\'' +
                ", gender='" + gender + '\'' +
                ", ethnic='" + ethnic + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", number='" + number + '\'' +
                ", issuing='" + issuing + '\'' +
                ", issuingDate='" + issuingDate + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", portrait=" + portrait +
                ", Dn='" + Dn + '\'' +
                ", base64='" + base64 + '\'' +
                ", avatarJpgBase64='" + avatarJpgBase64 + '\'' +
                ", PassId='" + PassId + '\'' +
                ", SignFreq='" + SignFreq + '\'' +
                ", PapersType='" + PapersType + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", jsonErrorMsg='" + jsonErrorMsg + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", step=" + step +
                ", stepStr='" + stepStr + '\'' +
                '}';
    }

    /**
     * 获取 地址
     *
     * @return address 地址
     */
    public String getAddress() {
        return address;
    }

    public String getAvatarJpgBase64() {
        return avatarJpgBase64;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCurrentServerIp() {
        return currentServerIp;
    }

    /**
     * Returns 0 when no port has been set, because the field is primitive.
     */
    public int getCurrentServerPort() {
        return currentServerPort;
    }

    public String getDn() {
        return Dn;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * 获取 民族
     *
     * @return ethnic 民族
     */
    public String getEthnic() {
        return ethnic;
    }

    /**
     * 获取 有效期截止
     *
     * @return expiryDate 有效期截止
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * 获取 性别
     *
     * @return gender 性别
     */
    public String getGender() {
        return gender;
    }

    /**
     * 获取 签发机关
     *
     * @return issuing 签发机关
     */
    public String getIssuing() {
        return issuing;
    }

    /**
     * 获取 有效期开始
     *
     * @return issuingDate 有效期开始
     */
    public String getIssuingDate() {
        return issuingDate;
    }

    /**
     * Reads the field assigned by setBase64, not the one assigned by setAvatarJpgBase64.
     */
    public String getJpgBase64() {
        return base64;
    }

    public String getJsonErrorMsg() {
        return jsonErrorMsg;
    }

    /**
     * 获取 姓名
     *
     * @return Name 姓名
     */
    public String getName() {
        return Name;
    }

    /**
     * 获取 身份证号码
     *
     * @return number 身份证号码
     */
    public String getNumber() {
        return number;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public String getPapersType() {
        return PapersType;
    }

    public String getPassId() {
        return PassId;
    }

    /**
     * 获取 图片
     *
     * @return portrait 图片
     */
    public Bitmap getPortrait() {
        return portrait;
    }

    public String getSignFreq() {
        return SignFreq;
    }

    /**
     * 设置 地址
     *
     * @param address 地址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatarJpgBase64(String avatarJpgBase64) {
        this.avatarJpgBase64 = avatarJpgBase64;
    }

    /**
     * Stores the string that getJpgBase64 later returns; there is no getBase64.
     */
    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCurrentServerIp(String currentServerIp) {
        this.currentServerIp = currentServerIp;
    }

    /**
     * Accepts any int, with no check against the valid port range.
     */
    public void setCurrentServerPort(int currentServerPort) {
        this.currentServerPort = currentServerPort;
    }

    public void setDn(String Dn) {
        this.Dn = Dn;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * 设置 民族
     *
     * @param ethnic 民族
     */
    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    /**
     * 设置 有效期截止
     *
     * @param expiryDate 有效期截止
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * 设置 性别
     *
     * @param gender 性别
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 设置 签发机关
     *
     * @param issuing 签发机关
     */
    public void setIssuing(String issuing) {
        this.issuing = issuing;
    }

    /**
     * 设置 有效期开始
     *
     * @param issuingDate 有效期开始
     */
    public void setIssuingDate(String issuingDate) {
        this.issuingDate = issuingDate;
    }

    public void setJsonErrorMsg(String jsonErrorMsg) {
        this.jsonErrorMsg = jsonErrorMsg;
    }

    /**
     * 设置 姓名
     *
     * @param Name 姓名
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * 设置 身份证号码
     *
     * @param number 身份证号码
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Null is accepted, and toString then prints it as orderNum='null'.
     */
    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setPapersType(String PapersType) {
        this.PapersType = PapersType;
    }

    public void setPassId(String PassId) {
        this.PassId = PassId;
    }

    /**
     * 设置 图片
     *
     * @param portrait 图片
     */
    public void setPortrait(Bitmap portrait) {
        this.portrait = portrait;
    }

    public void setSignFreq(String SignFreq) {
        this.SignFreq = SignFreq;
    }

    public Integer getStep() {
        return step;
    }

    /**
     * Leaves stepStr untouched, so callers that need both must set each one.
     */
    public void setStep(Integer step) {
        this.step = step;
    }

    public String getStepStr() {
        return stepStr;
    }

    public void setStepStr(String stepStr) {
        this.stepStr = stepStr;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * No uuid is generated here; it stays null until this setter is called.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
