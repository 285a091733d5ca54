/*
 * Converts char arrays for a TEXT column: arrays are written as a String, and strings, char arrays
 * or lists of Character are read back as a char array.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import java.util.List;

class CharArrayTypeListConvert extends BaseConverter {

    public CharArrayTypeListConvert() {

    }

    @Override
    public Object toSqlValue(final Object object) {
        if (object == null)
            return null;
        // Text that is already a String passes through unchanged.
        if (object instanceof String)
            return (String) object;
        final char[] val = (char[]) object;
        final String str = new String(val);
        return str;
    }

    @Override
    public char[] toJavaValue(final Object object) {
        if (object instanceof char[])
            return (char[]) object;
        else if (object instanceof String) {
            final char[] result = new char[((String) object).length()];
            ((String) object).getChars(0, ((String) object).length(), result, 0);
            return result;
        } else if (object instanceof List) {
            // Each list element must be a Character; any other element throws ClassCastException,
            // and a null element throws NullPointerException on unboxing.
            final char[] result = new char[((List) object).size()];
            int y = 0;
            for (final Object ch : (List) object) {
                result[y] = (Character) ch;
                y++;
            }
            return result;
        }
        // Null and any other type yield null.
        return null;
    }

    public DBType getDBType() {
        return DBType.TEXT;
    }

    @Override
    public String toJsonString(final Object object) {
        // Returns the same text that is stored, and null for null.
        return (String) toSqlValue(object);
    }

}
