/*
 * Stores bytes in an INTEGER column and reads them back from strings or any Number, narrowing to a
 * byte.
 */
package com.drarito.IdReader.ble.batch.database.converters;

class ByteConverter extends BaseConverter {
    public Integer toSqlValue(final Object object) {
        return ((Number) object).intValue();
    }

    public Byte toJavaValue(final Object object) {
        if (object instanceof String) {
            final String value = (String) object;
            // An empty string reads as 0 instead of failing in parseByte.
            if (value.length() > 0)
                return Byte.parseByte(value);
            else
                return 0;
        }
        // byteValue keeps only the low eight bits, so 300 becomes 44.
        return ((Number) object).byteValue();
    }

    public DBType getDBType() {
        return DBType.INTEGER;
    }

    @Override
    public String toJsonString(final Object object) {
        if (object == null)
            return null;
        // Goes through toJavaValue, so the JSON text is the narrowed byte in decimal.
        return toJavaValue(object).toString();
    }

}
