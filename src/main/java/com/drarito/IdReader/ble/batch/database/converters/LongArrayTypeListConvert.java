/*
 * Stores a long[] as array text in a TEXT column and rebuilds a long[] from that text, from an
 * int[] or from a List of numbers. toJsonString returns the same text that is stored.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.JsonString;

import java.util.List;

class LongArrayTypeListConvert extends BaseConverter {
    public LongArrayTypeListConvert() {}

    @Override
    public Object toSqlValue(Object object) {
        if (object == null)
            return null;
        StringBuilder sb = new StringBuilder(128);
        sb.append("[");
        for (long val : (long[])object) {
            // Commas go only between values, because the builder holds just "[" before the first
            // one: {5, 6} gives "[5,6]", and an empty array gives "[]".
            if (sb.length() > 1)
                sb.append(",");
            sb.append(val);
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public long[] toJavaValue(Object dbValue) {
        if (dbValue instanceof long[])
            return (long[])dbValue;
        if (dbValue instanceof String) {
            List list = (List)JsonString.objectWithString((String)dbValue);
            long[] result = new long[list.size()];
            int i = 0;
            for (Object item : list) {
                // Each item parsed by JsonString is cast to Long, so a small number that the
                // parser returns as Integer would not pass this cast.
                result[i] = ((Long)item).longValue();
                i++;
            }
            return result;
        }
        if (dbValue instanceof int[]) {
            int[] intArray = (int[])dbValue;
            long[] result = new long[intArray.length];
            int i = 0;
            for (int item : intArray) {
                // Each int widens to long without loss.
                result[i] = (long)item;
                i++;
            }
            return result;
        }
        if (dbValue instanceof List) {
            List list = (List)dbValue;
            long[] result = new long[list.size()];
            int i = 0;
            for (Object item : list) {
                // Any Number is accepted; a Double 7.8 truncates to 7.
                result[i] = ((Number)item).longValue();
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
