/*
 * Maps enum constants to an integer stored as decimal text, and back, using reflection on the enum
 * class given to the constructor. The reflected methods are looked up lazily by getMethodForAll on
 * first use and cached in fields that later calls on the same instance share. The stored number
 * comes from the enum's getValue method when it declares one, otherwise from ordinal. Reading
 * finds the constant through the enum's values method, either by that number or by name with case
 * ignored.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EnumConverter<T> extends BaseConverter {
    /**
     * Left null by the no-argument constructor; in that case both getEnumObject overloads return
     * null.
     */
    Class<T> clazz = null;
    /**
     * Cached values() method; while it is null, every call runs the declared-method scan again.
     */
    Method getMethod = null;
    /**
     * The enum's own getValue method, preferred over ordinal when choosing the stored number.
     */
    Method getValueMethod = null;
    Method getOrdinalMethod = null;
    Method initWithNameMethod = null;

    public EnumConverter() {

    }

    public EnumConverter(Class<T> enumClazz) {
        clazz = enumClazz;
    }

    @Override
    public Object toSqlValue(Object object) {
        try {
            if (getMethod == null) {
                this.getMethodForAll();
            }

            if (getValueMethod != null) {
                // The getter's result goes through toString and Integer.parseInt, so it must print
                // as a whole number; a getValue returning 7 stores "7".
                return String.format("%d", Integer.parseInt(getValueMethod.invoke(object).toString()));
            }
            else if (getOrdinalMethod != null) {
                return String.format("%d", Integer.parseInt(getOrdinalMethod.invoke(object).toString()));
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Reached when reflection throws one of the caught exceptions or neither method was found.
        // It falls back to the constant's ordinal, so object must be an Enum.
        Enum e = (Enum)object;
        return String.format("%d", e.ordinal());
    }

    @Override
    public Object toJavaValue(Object dbValue) {
        if (dbValue instanceof String) {
            String strValue = (String)dbValue;
            // A digit string selects lookup by number; any other text selects lookup by name.
            if (strValue.matches("^\\s*\\d+\\s*$")) {
                return getEnumObject(Integer.parseInt(strValue));
            }
            else {
                return getEnumObject(strValue);
            }
        }
        else if (dbValue instanceof Number) {
            return getEnumObject(((Number)dbValue).intValue());
        }

        // Anything that is neither a String nor a Number, including a constant that is already an
        // enum, is returned unchanged.
        return dbValue;
    }

    public Object getEnumObject(String name) {
        if (clazz != null && name != null) {
            try {
                if (getMethod == null) {
                    this.getMethodForAll();
                }

                if (getMethod != null) {
                    // values() is static, so invoke ignores the class passed as its receiver and
                    // returns all constants in declaration order.
                    Object[] objArray = (Object[])getMethod.invoke(clazz);
                    for (Object value : objArray) {
                        // Matches on each constant's toString with case ignored, so "red" finds
                        // RED unless the enum overrides toString.
                        if (value.toString().equalsIgnoreCase(name)) {
                            return value;
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public Object getEnumObject(int intValue){
        if (clazz == null)
            return null;

        try {
            if (getMethod == null) {
                this.getMethodForAll();
            }

            if (getMethod != null) {
                Object[] objArray = (Object[])getMethod.invoke(clazz);
                for (Object value : objArray) {
                    // Stays 0 if neither getValue nor ordinal was found.
                    int enumValue = 0;
                    if (getValueMethod != null) {
                        // The cast requires getValue to return an int or an Integer.
                        enumValue = (Integer) getValueMethod.invoke(value);
                    } else if (getOrdinalMethod != null) {
                        enumValue = (Integer) getOrdinalMethod.invoke(value);
                    }
                    // The first constant in declaration order whose number matches wins; if
                    // nothing matches, the method falls through to null.
                    if (enumValue == intValue) {
                        return value;
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Walks the enum's declared methods and keeps, for each of values, ordinal, getValue and
     * valueOf, the first one whose name matches with case ignored. It also prints each method name
     * to standard output.
     */
    private void getMethodForAll() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        for (Method method : clazz.getDeclaredMethods()) {
            if (getMethod == null && method.getName().equalsIgnoreCase("values")) {
                getMethod = method;
            }
            else if (getOrdinalMethod == null && method.getName().equalsIgnoreCase("ordinal")) {
                getOrdinalMethod = method;
            }
            else if (getValueMethod == null && method.getName().equalsIgnoreCase("getvalue")) {
                getValueMethod = method;
            }
            else if (initWithNameMethod == null && method.getName().equalsIgnoreCase("valueof")) {
                initWithNameMethod = method;
            }

            System.out.println(method.getName());
        }

        // ordinal is declared on java.lang.Enum, not on the enum itself, so the declared-method
        // scan normally misses it; getMethod finds it as an inherited public method.
        if (getValueMethod == null && getOrdinalMethod == null) {
            getOrdinalMethod = clazz.getMethod("ordinal");
        }
    }

    @Override
    public DBType getDBType() {
        return DBType.INTEGER;
    }

    public String toJsonString(Object object){
        String json = (String)this.toSqlValue(object);
        return json;
    }
}
