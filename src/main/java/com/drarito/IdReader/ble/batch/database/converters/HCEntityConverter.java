/*
 * Stores an HCEntity as JSON text built by ObjectToJson in a TEXT column. It rebuilds the entity
 * by creating a new instance of the class given to the constructor and letting that instance fill
 * itself from the stored JSON through initWithJson.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.HCEntity;
import com.drarito.IdReader.ble.batch.LogHelper;
import com.drarito.IdReader.ble.batch.ObjectToJson;

public class HCEntityConverter <T> extends BaseConverter {
    Class<T> clazz = null;

    public HCEntityConverter() {

    }

    public HCEntityConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public Object toSqlValue(Object object) {
        if (object == null)
            return null;
        String json = ObjectToJson.JSONRepresentationEx(object);
        return json;
    }

    @Override
    public T toJavaValue(Object dbValue) {
        if (dbValue instanceof HCEntity) {
            // An entity that is already in object form is returned as it is.
            return (T)dbValue;
        }
        if (dbValue instanceof String) {
            try {
                Object result = null;
                // newInstance needs clazz to be set and to have an accessible no-argument
                // constructor. A failure here, in the cast or in initWithJson is logged and gives
                // null.
                result = clazz.newInstance();
                ((HCEntity) result).initWithJson((String) dbValue);
                return (T)result;
            } catch (Exception e) {
                LogHelper.e("JSON", "toJavaValue: " + e.getLocalizedMessage(), e);
            }
        }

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
