/*
 * Holds the database codes for unlock methods, the credential data length per method and user
 * role, and conversion of lock-side codes into these codes.
 */
package com.drarito.IdReader.ble.batch;

public class OpenModeTypeInDB {

    public static final int Password = 0x0A;
    public static final int Fringer = 0x14;
    public static final int ICCard = 0x1E;
    public static final int IDCard = 0x28;
    public static final int App = 0x32;

    /**
     * Admin lengths are shorter, e.g. ICCard needs 4 for an admin but 8 for a normal user; App and
     * unknown types give 0.
     */
    public static final int getDataLength(int type, boolean isAdmin) {
        if (isAdmin) {
            switch (type) {
                case Password:
                    return 6;
                case Fringer:
                    return 2;
                case ICCard:
                    return 4;
                case IDCard:
                    return 32;
            }
        } else {//普通用户
            switch (type) {
                case Password:
                    return 9;
                case Fringer:
                    return 2;
                case ICCard:
                    return 8;
                case IDCard:
                    return 35;
            }
        }

        //app类型 没有长度
        return 0;
    }

    /**
     * Converts lock codes, e.g. lock ICCard 2 becomes 30; codes 6 and 7 become 60 and 70, and any
     * other value is returned unchanged.
     */
    public static final int parseTypeOnLock(int type) {
        if (type == OpenModeTypeOnLock.Password) {
            return Password;
        }
        if (type == OpenModeTypeOnLock.ICCard) {
            return ICCard;
        }
        if (type == OpenModeTypeOnLock.IDCard) {
            return IDCard;
        }
        if (type == OpenModeTypeOnLock.Fringer) {
            return Fringer;
        }
        if (type == OpenModeTypeOnLock.App) {
            return App;
        }
        if (type == 6) {
            return 60;
        }
        if (type == 7) {
            return 70;
        }
        return type;
    }


}
