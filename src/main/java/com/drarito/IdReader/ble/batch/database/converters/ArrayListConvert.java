/*
 * Converts list values for a TEXT column: lists are written as text from
 * ObjectToJson.JSONRepresentationEx, and strings read back are parsed by
 * JsonString.objectWithString and cast to ArrayList.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.JsonString;
import com.drarito.IdReader.ble.batch.ObjectToJson;

import java.util.ArrayList;

class ArrayListConvert extends BaseConverter {
    public Object toSqlValue(Object object) {
        return ObjectToJson.JSONRepresentationEx(object);
    }

    public ArrayList<?> toJavaValue(final Object value) {
        if (value instanceof ArrayList) {
            return (ArrayList) value;
        }
        if (value instanceof String) {
            // If the parsed result is not an ArrayList, this cast throws ClassCastException.
            return (ArrayList<?>) JsonString.objectWithString((String) value);
        }
        // Null and any other type yield null.
        return null;
    }

    public DBType getDBType() {
        return DBType.TEXT;
    }

    @Override
    public String toJsonString(final Object object) {
        if (object == null)
            return null;
        return ObjectToJson.JSONRepresentationEx(object);
    }
}
