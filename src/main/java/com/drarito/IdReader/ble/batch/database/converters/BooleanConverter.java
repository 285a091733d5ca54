/*
 * Maps booleans to 1 or 0 in a SMALLINT column and reads them back from strings, numbers or
 * Boolean objects.
 */
package com.drarito.IdReader.ble.batch.database.converters;

class BooleanConverter implements IColumnConverter {
    public Integer toSqlValue(final Object object) {
        // A null argument throws NullPointerException on unboxing.
        return (Boolean) object ? 1 : 0;
    }

    public Boolean toJavaValue(final Object object) {
        if (object instanceof String) {
            final String stringValue = (String) object;
            // "false" in any letter case, "0" and the empty string read as false; any other text,
            // such as "no", reads as true.
            return !(stringValue.equalsIgnoreCase("false") || stringValue.equals("0") || stringValue.length() == 0);
        } else if (object instanceof Number) {
            return ((Number) object).intValue() != 0;
        }
        return (Boolean) object;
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
