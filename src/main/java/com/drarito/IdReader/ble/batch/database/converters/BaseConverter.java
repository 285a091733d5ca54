/*
 * Pass-through defaults for column converters: values go unchanged both ways, and toJsonString
 * returns toSqlValue's toString, keeping null as null.
 */
package com.drarito.IdReader.ble.batch.database.converters;

abstract class BaseConverter implements IColumnConverter {
    public String toJsonString(final Object object) {
        if (object == null)
            return null;
        return toSqlValue(object).toString();
    }

    public Object toJavaValue(final Object object) {
        return object;
    }

    public Object toSqlValue(final Object object) {
        return object;
    }
}
