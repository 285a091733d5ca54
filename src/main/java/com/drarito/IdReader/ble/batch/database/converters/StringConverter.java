/*
 * Reports the STRING column type and uses the string itself as its JSON form, leaving storing and
 * reading to BaseConverter.
 */
package com.drarito.IdReader.ble.batch.database.converters;

class StringConverter extends BaseConverter {
    @Override
    public DBType getDBType() {
        return DBType.STRING;
    }

    public String toJsonString(Object object){
        if (object == null)
            return null;
        return (String)object;
    }
}
