/*
 * Converts java.util.Date values for a stored column. Dates are written as epoch milliseconds
 * under the INTEGER type. They are read back from a millisecond count, given as a number or as a
 * digit string, or from date text parsed by DateHelper. For JSON they are rendered as "yyyy-MM-dd
 * HH:mm:ss" text.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.DateHelper;

import java.sql.Date;

class DateConverter implements IColumnConverter {
    @Override
    public Long toSqlValue(Object object) {
        java.util.Date date = (java.util.Date) object;
        return date.getTime();
    }

    @Override
    public java.util.Date toJavaValue(Object dbValue) {
        Long time = 0l;
        if (dbValue instanceof String) {
            String timeString = (String)dbValue;
            // Only an all-digit string such as "1700000000000" is read as milliseconds; any other
            // text, including one with a minus sign, goes to DateHelper.
            if (timeString.matches("^\\d+$")) {
                time = Long.parseLong(timeString);
            }
            else {
                java.util.Date date = DateHelper.dateFromString((String) dbValue);
                time = date.getTime();
            }
        }
        else {
            // Non-string input is read through its toString, so a Long or Integer holding
            // milliseconds works the same way.
            time = Long.parseLong(dbValue.toString());
        }
        return new java.util.Date(time);
    }

    @Override
    public DBType getDBType() {
        return DBType.INTEGER;
    }

    public String toJsonString(Object object){
        if (object == null) {
            return null;
        }
        java.util.Date date = (java.util.Date)object;
        String json = DateHelper.stringFromDate(date, "yyyy-MM-dd HH:mm:ss");
        return json;
    }

}
