/*
 * Converts java.sql.Date values for a stored column. Dates are written as epoch milliseconds under
 * the INTEGER type. They are read back from a number, from an all-digit string, or from date text
 * parsed by DateHelper.sqlDateFromString. For JSON they are rendered as "yyyy-MM-dd HH:mm:ss"
 * text.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.DateHelper;

import java.sql.Date;

class SQLDateConverter implements IColumnConverter {
    public Long toSqlValue(Object object) {
        java.sql.Date date = (java.sql.Date) object;
        return date.getTime();
    }

    public java.sql.Date toJavaValue(Object dbValue) {
        Long time = 0l;
        if (dbValue instanceof String) {
            String timeString = (String)dbValue;
            // Only a plain digit string such as "1700000000000" counts as milliseconds; any other
            // text is handed to DateHelper.
            if (timeString.matches("^\\d+$")) {
                time = Long.parseLong(timeString);
            }
            else {
                java.sql.Date date = DateHelper.sqlDateFromString((String) dbValue);
                time = date.getTime();
            }
        }
        else {
            // Non-string input is read through its toString, so a Long holding milliseconds works
            // the same way.
            time = Long.parseLong(dbValue.toString());
        }
        return new java.sql.Date(time);
    }

    public DBType getDBType() {
        return DBType.INTEGER;
    }

    public String toJsonString(Object object){
        if (object == null)
            return null;
        java.sql.Date date = (java.sql.Date) object;
        String json = DateHelper.stringFromDate(date, "yyyy-MM-dd HH:mm:ss");
        return json;
    }

}
