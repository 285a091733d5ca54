/*
 * Stores an int[] as array text in a TEXT column and rebuilds an int[] from that text or from a
 * List of numbers. toJsonString returns the stored text unchanged.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.JsonString;

import java.util.List;

class IntArrayTypeListConvert extends BaseConverter {
    public IntArrayTypeListConvert() {}

    @Override
    public Object toSqlValue(Object object) {
        if (object == null)
            return null;
        StringBuilder sb = new StringBuilder(128);
        sb.append("[");
        for (int val : (int[])object) {
            // The length test is true once a value follows "[", so {1, 2, 3} gives "[1,2,3]" and
            // an empty array gives "[]".
            if (sb.length() > 1)
                sb.append(",");
            sb.append(val);
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int[] toJavaValue(Object dbValue) {
        if (dbValue instanceof int[])
            return (int[])dbValue;
        if (dbValue instanceof String) {
            List list = (List)JsonString.objectWithString((String)dbValue);
            int[] result = new int[list.size()];
            int i = 0;
            for (Object item : list) {
                // This unboxing cast needs each item parsed by JsonString to be an Integer.
                result[i] = (Integer)item;
                i++;
            }
            return result;
        }
        if (dbValue instanceof List) {
            List list = (List)dbValue;
            int[] result = new int[list.size()];
            int i = 0;
            for (Object item : list) {
                // Any Number is accepted and truncated, so a Double 2.9 becomes 2.
                result[i] = ((Number)item).intValue();
                i++;
            }
            return result;
        }
        // Any other input type, including null, gives null.
        return null;
    }

    @Override
    public DBType getDBType() {
        return DBType.TEXT;
    }

    public String toJsonString(Object object) {
        String json = (String)this.toSqlValue(object);
        return json;
    }
}
