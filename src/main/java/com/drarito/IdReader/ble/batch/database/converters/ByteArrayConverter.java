package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.HexUtil;

class ByteArrayConverter extends BaseConverter {
    public DBType getDBType() {
        return DBType.BLOB;
    }

    /**
     * JSON carries the bytes as hex text.
     */
    @Override
    public String toJsonString(final Object object) {
        if (object == null)
            return null;
        return HexUtil.encodeHexStr((byte[]) object, false);
    }

    /**
     * Accepts a byte array, a hex string or a hex char array and returns the bytes.
     *
     * @param object object
     */
    public byte[] toJavaValue(final Object object) {
        // Input of any other type, including null, gives null.
        if (object instanceof byte[])
            return (byte[]) object;

        else if (object instanceof String)
            return HexUtil.decodeHex(((String) object).toCharArray());

        else if (object instanceof char[])
            return HexUtil.decodeHex((char[]) object);

        return null;
    }
}
