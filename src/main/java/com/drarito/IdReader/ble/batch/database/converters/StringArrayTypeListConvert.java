/*
 * Stores a String[] as array text in a TEXT column, writing each element through
 * ObjectToJson.appendString. It rebuilds a String[] from that text or from a List, and
 * toJsonString returns the stored text.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.JsonString;
import com.drarito.IdReader.ble.batch.ObjectToJson;

import java.util.List;

class StringArrayTypeListConvert extends BaseConverter {
    public StringArrayTypeListConvert() {}

    @Override
    public Object toSqlValue(Object object) {
        if (object == null)
            return null;
        StringBuilder sb = new StringBuilder(128);
        sb.append("[");
        for (String val : (String[])object) {
            // Commas go only between elements, because the builder holds just "[" before the first
            // one; an empty array gives "[]".
            if (sb.length() > 1)
                sb.append(",");
			ObjectToJson.appendString(val, sb);
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public String[] toJavaValue(Object dbValue) {
        if (dbValue instanceof String[])
            return (String[])dbValue;
        if (dbValue instanceof String) {
            List list = (List)JsonString.objectWithString((String)dbValue);
            String[] result = new String[list.size()];
            int i = 0;
            for (Object item : list) {
                // Each parsed item is cast to String, so the array text must hold only strings; a
                // number item would fail the cast.
                result[i] = ((String)item);
                i++;
            }
            return result;
        }
        if (dbValue instanceof List) {
            List obArray = (List)dbValue;
            String[] result = new String[obArray.size()];
            int i = 0;
            for (Object item : obArray) {
                result[i] = ((String)item);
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
