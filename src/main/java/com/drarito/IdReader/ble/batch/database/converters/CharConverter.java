/*
 * Stores a char as its numeric code in a SMALLINT column and reads it back from a string's first
 * character or an Integer code.
 */
package com.drarito.IdReader.ble.batch.database.converters;

class CharConverter implements IColumnConverter {
    public Integer toSqlValue(final Object object) {
        // For 'A' this stores 65.
        return (int) ((Character) object);
    }

    public Character toJavaValue(final Object object) {
        final int intValue;
        if (object instanceof String) {
            // Only the first character is used; an empty string makes getChars throw
            // StringIndexOutOfBoundsException.
            final char ch[] = new char[1];
            ((String) object).getChars(0, 1, ch, 0);
            intValue = ch[0];
        } else
            intValue = ((Integer) object);
        return (char) intValue;
    }

    public DBType getDBType() {
        return DBType.SMALLINT;
    }

    @Override
    public String toJsonString(final Object object) {
        if (object == null)
            return null;
        return toSqlValue(object).toString();
    }

}
