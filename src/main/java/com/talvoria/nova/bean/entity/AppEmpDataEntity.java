/*
 * Models a paged list response of organization nodes: the outer object carries a page count, a
 * total item count, a status code, a message and a list of AppEmpData items, and each item may
 * hold its own child list in AllData, which forms a tree. AppEmpData can be put into an Android
 * Parcel, and its Parcel constructor and writeToParcel must keep the same field order for a round
 * trip to restore it. Its getItemType turns the stored nodeType into the view type that a
 * BaseRecyclerViewAdapterHelper multi-item adapter uses to pick a layout. Both classes extend
 * java.util.Observable, but their setters only assign fields and never notify observers.
 */
package com.talvoria.nova.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Only the nested AppEmpData is Parcelable and this envelope is not, so a whole response has to
 * travel between components as its Data list.
 */
public class AppEmpDataEntity extends Observable {
    private int PageCount;

    private int TotalItems;

    /**
     * Stored as an int here, while PersonInfoEntity keeps its Status as a String, so status checks
     * differ between the two responses.
     */
    private int Status;

    private String Message;

    /**
     * Null until setData is called, and getData returns this same list object, so changes a caller
     * makes to it show up in the entity.
     */
    private ArrayList<AppEmpData> Data;

    /**
     * 部门
     */
    public final static int ORG_DEPT = 0;

    /**
     * 人员
     */
    public final static int ORG_PERSON = 1;

    /**
     * 人数
     */
    public final static int ORG_NUM = 2;

    public ArrayList<AppEmpData> getData() {
        return this.Data;
    }

    public String getMessage() {
        return this.Message;
    }

    public int getPageCount() {
        return this.PageCount;
    }

    public int getStatus() {
        return this.Status;
    }

    public int getTotalItems() {
        return this.TotalItems;
    }

    public void setData(ArrayList<AppEmpData> data) {
        this.Data = data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setTotalItems(int TotalItems) {
        this.TotalItems = TotalItems;
    }

    /**
     * One node of the tree, whose nodeType chooses which ORG_ item type it reports. Its children
     * sit in AllData and have the same type, so a whole subtree travels in one parcel.
     */
    public static class AppEmpData extends Observable implements MultiItemEntity, Parcelable {
        /**
         * Android uses this to rebuild nodes from a Parcel, and the Parcel constructor also uses
         * it to rebuild each child in AllData, so unparcelling recurses down the tree.
         */
        public static final Creator<AppEmpData> CREATOR = new Creator<AppEmpData>() {
            @Override
            public AppEmpData createFromParcel(Parcel source) {
                return new AppEmpData(source);
            }

            @Override
            public AppEmpData[] newArray(int size) {
                return new AppEmpData[size];
            }
        };
        private String AssignType;

        private String CBoo;

        private String CBoo_EXName;

        private String CName;

        private String CNo;

        private String Dept;

        private String DeptOrCboo;

        private String Dept_EXName;

        private String EmpCount;

        private String ParentOrgId;

        private String PhId;

        private String Position;

        private String Position_EXName;

        private String Projectmanager;

        private String Py;

        private String RecordCboo;

        private String RecordDept;

        private String RecordPosition;

        private String Relatindex;

        private String Seq;

        private String Url;

        private String UserId;

        /**
         * Child nodes of this node, null unless set. writeToParcel writes this list first and
         * recursively, so every descendant is serialized along with the node.
         */
        private ArrayList<AppEmpData> AllData;

        /**
         * Raw node kind that getItemType maps to an adapter view type. It is 0 by default, which
         * maps to 1.
         */
        private int nodeType;

        private String AssignId;


        /**
         * Leaves every String null and nodeType at 0, for callers that fill the node through
         * setters.
         */
        public AppEmpData() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: AllData first, then the
         * Strings from AssignType to UserId, then nodeType, then AssignId last. Any field that is
         * added or moved must change in both places at the same position, or later reads pick up
         * the wrong values.
         */
        public AppEmpData(Parcel source) {
            // Returns null when a null list was written, so a node without children stays null
            // instead of becoming an empty list.
            this.AllData = source.createTypedArrayList(CREATOR);
            this.AssignType = source.readString();
            this.CBoo = source.readString();
            this.CBoo_EXName = source.readString();
            this.CName = source.readString();
            this.CNo = source.readString();
            this.Dept = source.readString();
            this.DeptOrCboo = source.readString();
            this.Dept_EXName = source.readString();
            this.EmpCount = source.readString();
            this.ParentOrgId = source.readString();
            this.PhId = source.readString();
            this.Position = source.readString();
            this.Position_EXName = source.readString();
            this.Projectmanager = source.readString();
            this.Py = source.readString();
            this.RecordCboo = source.readString();
            this.RecordDept = source.readString();
            this.RecordPosition = source.readString();
            this.Relatindex = source.readString();
            this.Seq = source.readString();
            this.Url = source.readString();
            this.UserId = source.readString();
            this.nodeType = source.readInt();
            this.AssignId = source.readString();
        }

        /**
         * Maps nodeType to the view type used by the multi-item adapter: 3 gives 2, 2 gives 0, and
         * every other value, including the default 0, gives 1. These results equal ORG_NUM,
         * ORG_DEPT and ORG_PERSON in that order, so a node with nodeType 2, for example, is shown
         * as ORG_DEPT (0).
         */
        public int getItemType() {
            if (getNodeType() == 3) {
                return 2;
            } else if (getNodeType() == 2) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null AllData is written as a null-list marker and read back as null. Each child is
            // written through its own writeToParcel, so a child list that leads back to an
            // ancestor would recurse without end.
            dest.writeTypedList(AllData);
            dest.writeString(this.AssignType);
            dest.writeString(this.CBoo);
            dest.writeString(this.CBoo_EXName);
            dest.writeString(this.CName);
            dest.writeString(this.CNo);
            dest.writeString(this.Dept);
            dest.writeString(this.DeptOrCboo);
            dest.writeString(this.Dept_EXName);
            dest.writeString(this.EmpCount);
            dest.writeString(this.ParentOrgId);
            dest.writeString(this.PhId);
            dest.writeString(this.Position);
            dest.writeString(this.Position_EXName);
            dest.writeString(this.Projectmanager);
            dest.writeString(this.Py);
            dest.writeString(this.RecordCboo);
            dest.writeString(this.RecordDept);
            dest.writeString(this.RecordPosition);
            dest.writeString(this.Relatindex);
            dest.writeString(this.Seq);
            dest.writeString(this.Url);
            dest.writeString(this.UserId);
            // nodeType is written between UserId and AssignId, and the constructor reads it at the
            // same point.
            dest.writeInt(this.nodeType);
            dest.writeString(this.AssignId);

        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public ArrayList<AppEmpData> getAllData() {
            return AllData;
        }

        public void setAllData(ArrayList<AppEmpData> allData) {
            AllData = allData;
        }

        public String getAssignId() {
            return AssignId;
        }

        public void setAssignId(String assignId) {
            AssignId = assignId;
        }

        public int getNodeType() {
            return this.nodeType;
        }

        public void setNodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public String getAssignType() {
            return this.AssignType;
        }

        public String getCBoo() {
            return this.CBoo;
        }

        public String getCBoo_EXName() {
            return this.CBoo_EXName;
        }

        public String getCName() {
            return this.CName;
        }

        public String getCNo() {
            return this.CNo;
        }

        public String getDept() {
            return this.Dept;
        }

        public String getDeptOrCboo() {
            return this.DeptOrCboo;
        }

        public String getDept_EXName() {
            return this.Dept_EXName;
        }

        public String getEmpCount() {
            return this.EmpCount;
        }

        public String getParentOrgId() {
            return this.ParentOrgId;
        }

        public String getPhId() {
            return this.PhId;
        }

        public String getPosition() {
            return this.Position;
        }

        public String getPosition_EXName() {
            return this.Position_EXName;
        }

        public String getProjectmanager() {
            return this.Projectmanager;
        }

        public String getPy() {
            return this.Py;
        }

        public String getRecordCboo() {
            return this.RecordCboo;
        }

        public String getRecordDept() {
            return this.RecordDept;
        }

        public String getRecordPosition() {
            return this.RecordPosition;
        }

        public String getRelatindex() {
            return this.Relatindex;
        }

        public String getSeq() {
            return this.Seq;
        }

        public String getUrl() {
            return this.Url;
        }

        public String getUserId() {
            return this.UserId;
        }

        public void setAssignType(String AssignType) {
            this.AssignType = AssignType;
        }

        public void setCBoo(String CBoo) {
            this.CBoo = CBoo;
        }

        public void setCBoo_EXName(String CBoo_EXName) {
            this.CBoo_EXName = CBoo_EXName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public void setCNo(String CNo) {
            this.CNo = CNo;
        }

        public void setDept(String Dept) {
            this.Dept = Dept;
        }

        public void setDeptOrCboo(String DeptOrCboo) {
            this.DeptOrCboo = DeptOrCboo;
        }

        public void setDept_EXName(String Dept_EXName) {
            this.Dept_EXName = Dept_EXName;
        }

        public void setEmpCount(String EmpCount) {
            this.EmpCount = EmpCount;
        }

        public void setParentOrgId(String ParentOrgId) {
            this.ParentOrgId = ParentOrgId;
        }

        public void setPhId(String PhId) {
            this.PhId = PhId;
        }

        public void setPosition(String Position) {
            this.Position = Position;
        }

        public void setPosition_EXName(String Position_EXName) {
            this.Position_EXName = Position_EXName;
        }

        public void setProjectmanager(String Projectmanager) {
            this.Projectmanager = Projectmanager;
        }

        public void setPy(String Py) {
            this.Py = Py;
        }

        public void setRecordCboo(String RecordCboo) {
            this.RecordCboo = RecordCboo;
        }

        public void setRecordDept(String RecordDept) {
            this.RecordDept = RecordDept;
        }

        public void setRecordPosition(String RecordPosition) {
            this.RecordPosition = RecordPosition;
        }

        public void setRelatindex(String Relatindex) {
            this.Relatindex = Relatindex;
        }

        public void setSeq(String Seq) {
            this.Seq = Seq;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

    }
}
