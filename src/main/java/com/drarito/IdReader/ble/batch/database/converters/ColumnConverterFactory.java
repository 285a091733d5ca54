// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.batch.database.converters;

import com.drarito.IdReader.ble.batch.HCEntity;

import java.net.URL;
import java.util.List;
import java.util.Map;

/** 按 Java 类型选出字段的转换器（枚举、实体、数组、基本类型），无对应转换器时为 null */
public class ColumnConverterFactory {
    /**
     * Returns the first match in a chain over the field's declared type, so the order matters.
     * java.sql.Date is tested before java.util.Date because it is a subclass; moving the
     * java.util.Date test up would give SQL dates the plain DateConverter. Types not listed, such
     * as short or Set, return null, and Column stores that null as its converter.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static IColumnConverter getColumnConvertForEnum(Class<?> clazz) {
        if (clazz.isEnum()) return new EnumConverter(clazz);
        if (HCEntity.class.isAssignableFrom(clazz)) return new HCEntityConverter(clazz);
        if (clazz == String.class) return new StringConverter();
        if (clazz == int.class || clazz == Integer.class) return new IntegerConverter();
        if (clazz == boolean.class || clazz == Boolean.class) return new BooleanConverter();
        if (clazz == byte.class || clazz == Byte.class) return new ByteConverter();
        if (clazz == char.class || clazz == Character.class) return new CharConverter();
        // long, double and float share one converter class, and the DBType passed in decides which
        // boxed type it returns.
        if (clazz == long.class || clazz == Long.class) return new NumberConverter(DBType.BIGINT);
        if (clazz == double.class || clazz == Double.class) return new NumberConverter(DBType.DOUBLE);
        if (clazz == float.class || clazz == Float.class) return new NumberConverter(DBType.FLOAT);
        if (clazz == byte[].class) return new ByteArrayConverter();
        if (clazz == char[].class) return new CharArrayTypeListConvert();
        if (clazz == int[].class) return new IntArrayTypeListConvert();
        if (clazz == long[].class) return new LongArrayTypeListConvert();
        if (clazz == float[].class) return new FloatArrayTypeListConvert();
        if (clazz == double[].class) return new DoubleArrayTypeListConvert();
        if (clazz == String[].class) return new StringArrayTypeListConvert();
        if (java.sql.Date.class.isAssignableFrom(clazz)) return new SQLDateConverter();
        if (java.util.Date.class.isAssignableFrom(clazz)) return new DateConverter();
        if (clazz == URL.class) return new URLConverter();
        if (clazz == CGSize.class) return new CGSizeConverter();
        if (clazz == CMTime.class) return new CMTimeConverter();
        // isAssignableFrom also accepts subtypes, so HashMap and ArrayList fields match here too.
        if (Map.class.isAssignableFrom(clazz)) return new MapConverter();
        if (List.class.isAssignableFrom(clazz)) return new ArrayListConvert();
        return null;
    }

    /** long / double / float：数字或数字文本 */
    private static class NumberConverter extends BaseConverter {
        private final DBType type;

        NumberConverter(DBType type) { this.type = type; }

        @Override
        public Object toJavaValue(Object object) {
            // Input that is not a Number is parsed as its text with Double.valueOf. A BIGINT then
            // truncates, so "12.7" gives 12L, and text beyond 2^53 loses precision:
            // "9007199254740993" gives 9007199254740992L. Null input throws on toString, and
            // non-numeric text throws NumberFormatException.
            Number n = object instanceof Number ? (Number) object : Double.valueOf(object.toString());
            if (type == DBType.BIGINT) return n.longValue();
            // Casting both branches to Object stops the conditional from promoting the float to
            // double, so FLOAT fields get a Float and DOUBLE fields get a Double.
            return type == DBType.DOUBLE ? (Object) n.doubleValue() : (Object) n.floatValue();
        }

        public DBType getDBType() { return type; }
    }
}
