/*
 * Stores a Map as JSON text from ObjectToJson in a TEXT column and reads it back by parsing that
 * text with JsonString. A Map passed in is returned as it is.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.JsonString;
import com.drarito.IdReader.ble.batch.LogHelper;
import com.drarito.IdReader.ble.batch.ObjectToJson;

import java.util.Map;

class MapConverter extends BaseConverter {
    @Override
    public Object toSqlValue(Object object) {
        String json = ObjectToJson.JSONRepresentationEx(object);
        return json;
    }

    @Override
    public Map<String,?> toJavaValue(Object dbValue) {
        try {
            if (dbValue instanceof Map) {
                return (Map<String,?>)dbValue;
            }
            else if (dbValue instanceof String) {
                // If the parsed text is not a map, for example a JSON array, the cast throws; that
                // is caught below, logged, and gives null.
                return (Map<String,?>)JsonString.objectWithString((String)dbValue);
            }
        } catch (Exception e) {
            LogHelper.e("JSON", "MapConverter ToJavaValue:" + e.getLocalizedMessage(), e);
        }
        // Input that is neither a Map nor a String also gives null.
        return null;
    }

    @Override
    public DBType getDBType() {
        return DBType.TEXT;
    }

    public String toJsonString(Object object){
        if (object == null)
            return null;
        String json = ObjectToJson.JSONRepresentationEx(object);
        return json;
    }
}
