/*
 * Reads stored values as Integer, accepting integers, numeric or boolean strings, booleans and
 * other numbers, and reports the INTEGER type. Writing is inherited from BaseConverter.
 */
package com.drarito.IdReader.ble.batch.database.converters;

class IntegerConverter extends BaseConverter {
    @Override
    public DBType getDBType() {
        return DBType.INTEGER;
    }

    @Override
    public Integer toJavaValue(Object dbValue) {
        if (dbValue instanceof Integer || (dbValue.getClass().isAssignableFrom(int.class))) {
            return (Integer)dbValue;
        }
        else if (dbValue instanceof String) {
            String si = (String)dbValue;
            // "true" and "false", in any case, become 1 and 0; any other text must parse as a
            // decimal integer.
            if (si.equalsIgnoreCase("true")) {
                return 1;
            }
            else if (si.equalsIgnoreCase("false")) {
                return 0;
            }
            return Integer.parseInt(si);
        }
        else if (dbValue instanceof Boolean || dbValue.getClass().isAssignableFrom(boolean.class)) {
            return (Boolean)dbValue ? 1 : 0;
        }
        // Any other Number is truncated, so 2.9 gives 2.
        return ((Number)dbValue).intValue();
    }

    public String toJsonString(Object object){
        if (object == null)
            return null;
        // Goes through toJavaValue, so Boolean.TRUE gives "1" and "42" gives "42".
        Integer val = this.toJavaValue(object);
        return val.toString();
    }
}
