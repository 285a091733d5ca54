/*
 * Models a personal-information response: a status and a message around one PersonInfo record.
 * That record holds a person's department, cboo and station, contact numbers, email, two skill
 * type and value groups, and a photo URL. Unlike the account and organization beans it is not
 * Parcelable. It extends the data-binding BaseObservable but calls no notify method, so its
 * setters do not refresh bound views by themselves.
 */
package com.talvoria.nova.bean.entity;

import androidx.databinding.BaseObservable;

/**
 * 个人信息
 */
public class PersonInfoEntity extends BaseObservable {

    /**
     * A String here, unlike the int Status of AppEmpDataEntity, so compare it as text.
     */
    private String Status;
    private String Msg;
    /**
     * Null until setData is called, so callers must check it before reading the record.
     */
    private PersonInfo Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Returns the record itself, so changes made through it show in this response.
     */
    public PersonInfo getData() {
        return Data;
    }

    public void setData(PersonInfo Data) {
        this.Data = Data;
    }

    /**
     * Each of Dept, Cboo, Station, SkillType1, SkillValue1, SkillType2 and SkillValue2 has a
     * companion field ending in _Name. The two are stored separately, and no setter keeps them in
     * step.
     */
    public static class PersonInfo extends BaseObservable {

        private String PhId;
        private String Dept;
        private String Dept_Name;
        private String Cboo;
        private String Cboo_Name;
        private String Station;
        private String Station_Name;
        private String CName;
        private String CNo;
        private String AssignType;
        /**
         * Two separate mobile fields. Neither is required or checked here, so either may be null.
         */
        private String Mobile1;
        private String Mobile2;
        private String Email;
        /**
         * The skill fields form two parallel groups, 1 and 2, each with a type, its _Name, a value
         * and its _Name. Code that reads skills has to handle each group on its own.
         */
        private String SkillType1;
        private String SkillType1_Name;
        private String SkillValue1;
        private String SkillValue1_Name;
        private String SkillType2;
        private String SkillType2_Name;
        private String SkillValue2;
        private String SkillValue2_Name;
        /**
         * Stored as given, and nothing here checks that it is a valid URL.
         */
        private String PhotoUrl;

        public String getPhId() {
            return PhId;
        }

        public void setPhId(String PhId) {
            this.PhId = PhId;
        }

        public String getDept() {
            return Dept;
        }

        public void setDept(String Dept) {
            this.Dept = Dept;
        }

        public String getDept_Name() {
            return Dept_Name;
        }

        public void setDept_Name(String Dept_Name) {
            this.Dept_Name = Dept_Name;
        }

        public String getCboo() {
            return Cboo;
        }

        public void setCboo(String Cboo) {
            this.Cboo = Cboo;
        }

        public String getCboo_Name() {
            return Cboo_Name;
        }

        /**
         * Changing Cboo_Name leaves Cboo unchanged, and the same holds for the other _Name
         * setters.
         */
        public void setCboo_Name(String Cboo_Name) {
            this.Cboo_Name = Cboo_Name;
        }

        public String getStation() {
            return Station;
        }

        public void setStation(String Station) {
            this.Station = Station;
        }

        public String getStation_Name() {
            return Station_Name;
        }

        public void setStation_Name(String Station_Name) {
            this.Station_Name = Station_Name;
        }

        public String getCName() {
            return CName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public String getCNo() {
            return CNo;
        }

        public void setCNo(String CNo) {
            this.CNo = CNo;
        }

        public String getAssignType() {
            return AssignType;
        }

        public void setAssignType(String AssignType) {
            this.AssignType = AssignType;
        }

        public String getMobile1() {
            return Mobile1;
        }

        public void setMobile1(String Mobile1) {
            this.Mobile1 = Mobile1;
        }

        public String getMobile2() {
            return Mobile2;
        }

        public void setMobile2(String Mobile2) {
            this.Mobile2 = Mobile2;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getSkillType1() {
            return SkillType1;
        }

        public void setSkillType1(String SkillType1) {
            this.SkillType1 = SkillType1;
        }

        public String getSkillType1_Name() {
            return SkillType1_Name;
        }

        public void setSkillType1_Name(String SkillType1_Name) {
            this.SkillType1_Name = SkillType1_Name;
        }

        public String getSkillValue1() {
            return SkillValue1;
        }

        public void setSkillValue1(String SkillValue1) {
            this.SkillValue1 = SkillValue1;
        }

        public String getSkillValue1_Name() {
            return SkillValue1_Name;
        }

        public void setSkillValue1_Name(String SkillValue1_Name) {
            this.SkillValue1_Name = SkillValue1_Name;
        }

        public String getSkillType2() {
            return SkillType2;
        }

        public void setSkillType2(String SkillType2) {
            this.SkillType2 = SkillType2;
        }

        public String getSkillType2_Name() {
            return SkillType2_Name;
        }

        public void setSkillType2_Name(String SkillType2_Name) {
            this.SkillType2_Name = SkillType2_Name;
        }

        public String getSkillValue2() {
            return SkillValue2;
        }

        public void setSkillValue2(String SkillValue2) {
            this.SkillValue2 = SkillValue2;
        }

        public String getSkillValue2_Name() {
            return SkillValue2_Name;
        }

        /**
         * Sets only the label of the second skill value, and SkillValue2 itself is untouched.
         */
        public void setSkillValue2_Name(String SkillValue2_Name) {
            this.SkillValue2_Name = SkillValue2_Name;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }
    }
}
