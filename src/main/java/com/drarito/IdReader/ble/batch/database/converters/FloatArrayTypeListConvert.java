/*
 * Stores a float[] as array text in a TEXT column and rebuilds a float[] from that text or from a
 * List of numbers. toJsonString returns the same text that is stored.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.JsonString;

import java.util.List;

class FloatArrayTypeListConvert extends BaseConverter {
    public FloatArrayTypeListConvert() {}

    @Override
    public Object toSqlValue(Object object) {
        if (object == null)
            return null;
        StringBuilder sb = new StringBuilder(128);
        sb.append("[");
        for (float val : (float[])object) {
            // Commas go only after the opening bracket is followed by a value: {1.5f, 2f} gives
            // "[1.5,2.0]", and an empty array gives "[]".
            if (sb.length() > 1)
                sb.append(",");
            sb.append(val);
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public float[] toJavaValue(Object dbValue) {
        if (dbValue instanceof float[])
            return (float[])dbValue;
        if (dbValue instanceof String) {
            List list = (List)JsonString.objectWithString((String)dbValue);
            float[] result = new float[list.size()];
            int i = 0;
            for (Object item : list) {
                // Each item parsed by JsonString is cast to Float, so the parser must yield Float
                // objects for this text.
                result[i] = ((Float)item).floatValue();
                i++;
            }
            return result;
        }
        if (dbValue instanceof List) {
            List list = (List)dbValue;
            float[] result = new float[list.size()];
            int i = 0;
            for (Object item : list) {
                // Any Number is narrowed or widened to float, so a Double 0.1 becomes 0.1f.
                result[i] = ((Number)item).floatValue();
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
