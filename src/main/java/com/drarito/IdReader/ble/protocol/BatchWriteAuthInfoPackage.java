/*
 * Turns a list of user maps into one serialized batch-write frame with command code 0x1E. The
 * frame is built once in the constructor, and getData returns it unchanged. Each map becomes a
 * LockAuthInfo, and the first hundred of those become LockAuthInfoEntity records. A
 * LockAuthInfoBatchEntity carries these records with the clock values, alert id and version flags,
 * and its toBytes produces the bytes.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.batch.LockAuthInfo;
import com.drarito.IdReader.ble.batch.LockAuthInfoBatchEntity;
import com.drarito.IdReader.ble.batch.LockAuthInfoEntity;
import com.drarito.IdReader.ble.batch.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BatchWriteAuthInfoPackage extends Package {
    private byte[] data;

    public BatchWriteAuthInfoPackage(long lockRtc, long phoneRtc, int alertID, List<HashMap<String, Object>> items, boolean isOldVersion , boolean isSupportValidSection) {
        data = listToBytes(lockRtc, phoneRtc, alertID, items,isOldVersion,  isSupportValidSection);
    }

    private byte[] listToBytes(long lockRtc, long phoneRtc, int alertID, List<HashMap<String, Object>> items, boolean isOldVersion , boolean isSupportValidSection) {
        // A null or empty list yields null data, so getData then returns null rather than a frame.
        if (items == null || items.size() <= 0) {
            return null;
        }
        List<LockAuthInfo> users = new ArrayList<LockAuthInfo>();
        // Every map is converted, including those past the first hundred that this frame leaves
        // out.
        for (HashMap<String, Object> user : items) {
            LockAuthInfo auth = new LockAuthInfo();
            auth.initWithDictionary(user);
            users.add(auth);
        }

        if (items.size() <= 0) {
            return null;
        }
        LockAuthInfoBatchEntity authEntity = new LockAuthInfoBatchEntity();
        authEntity.setOldVersion(isOldVersion);
        authEntity.setCurrentTime(phoneRtc);
        authEntity.setCmdCode(0x1E);
        authEntity.setTimestamp(lockRtc / 1000);

        // at most 100 users per package
        authEntity.setUserCount(Math.min(100, items.size()));
        authEntity.setAlertID((byte) alertID);

        if (LogHelper.isDebug()) {
            LogHelper.debug("total:" + items.size() + " this package:" + authEntity.getUserCount());
        }

        // Counts the frames still needed for users past the first hundred, rounding up: 250 items
        // give rest 150, so 150 / 100 + 1 = 2 remaining packages.
        int rest = Math.max(0, (items.size() - 100));
        authEntity.setRemainPackageCount(rest / 100 + ((rest % 100) > 0 ? 1 : 0));
        List<LockAuthInfoEntity> list = new ArrayList<LockAuthInfoEntity>();
        for (int i = 0; i < authEntity.getUserCount(); i++) {

            // users holds one entry per item and the user count never exceeds items.size(), so
            // get(i) stays in range.
            LockAuthInfoEntity entity = LockAuthInfoEntity.parseFromDBRecord(users.get(i), isOldVersion, phoneRtc, isSupportValidSection);
            list.add(entity);
        }
        authEntity.setList(list);
        authEntity.setSupportMultiValid(isSupportValidSection);
        return authEntity.toBytes();
    }

    @Override
    public byte[] getData() {

        return data;
    }

}
