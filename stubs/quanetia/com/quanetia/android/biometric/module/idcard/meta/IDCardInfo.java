// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
// IDCardInfo: the fields of a read ID card.
package com.quanetia.android.biometric.module.idcard.meta;

public class IDCardInfo {
    private String name = "";
    private String sex = "";
    private String nation = "";
    private String birth = "";
    private String address = "";
    private String id = "";
    private String depart = "";
    private String validityTime = "";
    private byte[] photo = new byte[0];
    private int photolength;

    public String getName() { return name; }
    public String getSex() { return sex; }
    public String getNation() { return nation; }
    public String getBirth() { return birth; }
    public String getAddress() { return address; }
    public String getId() { return id; }
    public String getDepart() { return depart; }
    public String getValidityTime() { return validityTime; }
    public byte[] getPhoto() { return photo; }
    public int getPhotolength() { return photolength; }
}
