/*
 * Stores a java.net.URL as its text form in a TEXT column and rebuilds a URL from that text. Text
 * that is not a valid URL is logged and gives null. toJsonString reuses the stored form.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.LogHelper;

import java.net.URL;

public class URLConverter extends BaseConverter {
    @Override
    public Object toSqlValue(Object object) {
        if (object == null)
            return null;
        if (object instanceof URL) {
            URL url = (URL)object;
            return url.toString();
        }

        // Non-URL values, such as a string that is already text, are passed through unchanged.
        return object;
    }

    @Override
    public Object toJavaValue(Object dbValue) {
        if (dbValue instanceof String) {
            try {
                // new URL throws for text without a known protocol, such as "example"; that case
                // is caught below.
                URL bitmapURL = new URL((String) dbValue);
                return bitmapURL;
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.e("JSON", "BuildURL failure:" + e.getLocalizedMessage(), e);
                return null;
            }
        }

        // Values that are not strings, including a URL already, are returned as they are.
        return dbValue;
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
