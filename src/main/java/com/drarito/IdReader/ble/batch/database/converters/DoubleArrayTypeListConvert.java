/*
 * Stores a double[] as array text in a TEXT column and rebuilds a double[] from that text, from a
 * float[] or from a List of numbers. toJsonString reuses the stored text, so the database form and
 * the JSON form are identical.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.JsonString;

import java.util.List;

class DoubleArrayTypeListConvert extends BaseConverter {
    public DoubleArrayTypeListConvert() {}

    @Override
    public Object toSqlValue(Object object) {
        if (object == null)
            return null;
        StringBuilder sb = new StringBuilder(128);
        sb.append("[");
        for (double val : (double[])object) {
            // The builder holds only "[" until the first value, so the length test puts commas
            // only between values: {1.5, 2.0} gives "[1.5,2.0]", and an empty array gives "[]".
            if (sb.length() > 1)
                sb.append(",");
            sb.append(val);
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public double[] toJavaValue(Object dbValue) {
        if (dbValue instanceof double[])
            return (double[])dbValue;
        if (dbValue instanceof String) {
            // JsonString parses the text into a List whose items are cast to Double below, so each
            // parsed item has to come back as a Double.
            List list = (List)JsonString.objectWithString((String)dbValue);
            double[] result = new double[list.size()];
            int i = 0;
            for (Object item : list) {
                result[i] = ((Double)item).doubleValue();
                i++;
            }
            return result;
        }
        if (dbValue instanceof float[]) {
            float[] fArray = (float[])dbValue;
            double[] result = new double[fArray.length];
            int i = 0;
            for (float item : fArray) {
                // Each float widens to double; a value like 0.1f keeps its float precision rather
                // than becoming exactly 0.1.
                result[i] = item;
                i++;
            }
            return result;
        }
        if (dbValue instanceof List) {
            List obArray = (List)dbValue;
            double[] result = new double[obArray.size()];
            int i = 0;
            for (Object item : obArray) {
                // Any Number is accepted here, so an Integer 3 becomes 3.0.
                result[i] = (((Number)item).doubleValue());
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
