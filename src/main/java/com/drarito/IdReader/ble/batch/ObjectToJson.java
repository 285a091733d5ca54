/*
 * Turns Java objects into JSON text. JSONRepresentationEx writes top-level scalars itself,
 * unquoted, and hands other objects to stringWithObject, which resets the shared static depth
 * counter and starts the recursive appendValue dispatch. appendValue routes maps, lists,
 * dictionaries, entities and strings to writers that call appendValue again for each element. Each
 * container writer raises depth on entry and lowers it after its last element. Passing maxDepth,
 * or any nested failure, returns false up the chain, and the result becomes an empty string. With
 * filtering on, null values, empty strings and Integer zeros are dropped, and String keys can be
 * lowercased.
 */
package com.drarito.IdReader.ble.batch;

import com.drarito.IdReader.ble.batch.database.converters.ColumnConverterFactory;
import com.drarito.IdReader.ble.batch.database.converters.IColumnConverter;
import com.drarito.IdReader.ble.batch.database.table.Column;
import com.drarito.IdReader.ble.batch.database.table.TableFactory;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

/*
 *
 *  Object转Json
 * <p>
 * 默认：
 * 1.不返回空值字段
 * 2.所有key字母小写
 * */
public class ObjectToJson {

    public static final char[] kEscapeChars = {'\\', '\"'};
    /**
     * Default filter flag for the one- and two-argument overloads; when true, map, dictionary and
     * entity entries whose value is null, an empty string or an Integer zero are omitted.
     */
    public static boolean optimizedNullValues = true;
    /**
     * Limit on nested containers; zero or less turns the check off, and because the &&
     * short-circuits, depth is then not counted at all.
     */
    public static int maxDepth = 10;

    /**
     * Uses the default filter setting and lowercases every String key.
     */
    public static String JSONRepresentationEx(Object obj) {
        return JSONRepresentationEx(obj, optimizedNullValues, true);
    }

    /**
     * Passing false keeps keys in their original case.
     */
    public static String JSONRepresentationEx(Object obj, boolean lowerKeys) {
        return JSONRepresentationEx(obj, optimizedNullValues, lowerKeys);
    }

    /**
     * @param optimizedNullValues 是否过滤空的对象
     * @param lowerKeys           是否字符串key值全部转换为小写
     */
    public static String JSONRepresentationEx(Object obj, boolean optimizedNullValues, boolean lowerKeys) {

        // A null top-level object gives an empty string, unlike nested nulls, which are written as
        // the text null.
        if (obj == null) {
            return "";
        }

        try {

            // Top-level strings come back unchanged, without the quotes and escaping that
            // appendString adds to nested strings.
            if (obj instanceof String) {
                return (String) obj;
            }


            if (obj instanceof Number) {
                return obj.toString();
            }

            // Dates are formatted by DateHelper with this pattern and, like the other scalars
            // here, are not quoted.
            if (obj instanceof Date) {
                return DateHelper.stringFromDate((Date) obj, "yyyy-MM-dd HH:mm:ss");
            }

            if (obj instanceof byte[]) {
                String text = HexUtil.encodeHexStr((byte[]) obj);
                return text;
            }

            // Char arrays go through HexUtil.decodeHex and back through encodeHexStr; anything
            // thrown there is caught below and yields an empty string.
            if (obj instanceof char[]) {
                String text = HexUtil.encodeHexStr(HexUtil.decodeHex((char[]) obj));
                return text;
            }
            // Enums are written as the SQL value their column converter produces, turned into text
            // with toString.
            if (obj.getClass().isEnum()) {
               return  ColumnConverterFactory.getColumnConvertForEnum(obj.getClass()).toSqlValue(obj).toString();
            }

            if (obj instanceof Byte || obj.getClass().isAssignableFrom(byte.class)) {
                return String.format("%d", ((Number) obj).intValue());
            }

            // Maps, lists, entities and all other types go through the recursive writer.
            String string = stringWithObject(obj, optimizedNullValues, lowerKeys);
            if (string == null) {
                LogHelper.e("Object2String", "JSONRepresentationEx failed. ");
            }
            return string;

        } catch (Exception ex) {
            // Any exception is logged and becomes an empty string, the same result as a null
            // input.
            LogHelper.e("Object2String", "JSONRepresentationEx failed. " + ex.getLocalizedMessage(), ex);
            return "";
        }
    }

    /**
     * Nesting counter shared by every call because it is static; stringWithObject holds the class
     * lock for the whole recursive run that uses it.
     */
    private static int depth = 0;

    private static synchronized String stringWithObject(Object obj, boolean filterNull, boolean lowerKeys) {

        // Reset so each run counts from zero, whatever value a previous run left behind.
        depth = 0;
        StringBuilder sb = new StringBuilder(128);
        // On a nested failure the partial text is discarded and an empty string is returned.
        if (!appendValue(obj, sb, filterNull, lowerKeys)) {
            return "";
        }
        return sb.toString();
    }

    /**
     * Checks types in a fixed order: null, Map, List, HCEntity, String, then a converter lookup,
     * Dictionary, byte[], char[], URL, three reflective method names, and finally quoted toString.
     * A false from any nested writer is passed straight up.
     */
    private static boolean appendValue(Object obj, StringBuilder builder, boolean filterNull, boolean lowerKeys) {

        if (obj == null) {
            builder.append("null");
        } else if (obj instanceof Map) {
            if (!appendMap((Map) obj, builder, filterNull, lowerKeys)) {
                return false;
            }
        } else if (obj instanceof List) {
            if (!appendArray((List) obj, builder, filterNull, lowerKeys)) {
                return false;
            }
        } else if (obj instanceof HCEntity) {
            if (!appendEntity((HCEntity) obj, builder, filterNull, lowerKeys)) {
                return false;
            }
        } else if (obj instanceof String) {
            if (!appendString((String) obj, builder)) {
                return false;
            }
        } else {
            IColumnConverter converter = ColumnConverterFactory.getColumnConvertForEnum(obj.getClass());
            if (converter != null) {
                // Converter output for dates and arrays is quoted and escaped; for other types it
                // is written raw, so numeric text stays unquoted.
                if (obj instanceof Date ||
                        obj instanceof java.sql.Date ||
                        obj instanceof byte[] ||
                        obj instanceof char[]) {
                    if (!appendString(converter.toJsonString(obj), builder)) {
                        return false;
                    }
                } else {
                    builder.append(converter.toJsonString(obj));
                }
            } else if (obj instanceof Dictionary) {
                if (!appendDictionary((Dictionary) obj, builder, filterNull, lowerKeys)) {
                    return false;
                }
            } else if (obj instanceof byte[]) {
                // Reached only when no converter exists for the array type; the bytes are logged
                // and written as a quoted hex string.
                try {
                    String string = HexUtil.byteArrToHexStr((byte[]) obj);
                    LogHelper.info(" parse bytes:" + string);
                    if (!appendString(string, builder)) {
                        return false;
                    }
                } catch (Exception ex) {
                    LogHelper.e("JSON", "appendValue: " + ex.getLocalizedMessage(), ex);
                    return false;
                }

            } else if (obj instanceof char[]) {
                try {
                    String string = HexUtil.byteArrToHexStr((HexUtil.decodeHex((char[]) obj)));
                    LogHelper.info(" parse chars:" + string);
                    if (!appendString(string, builder)) {
                        return false;
                    }
                } catch (Exception ex) {
                    LogHelper.e("JSON", "appendValue: " + ex.getLocalizedMessage(), ex);
                    return false;
                }

            } else if (obj instanceof URL) {
                String string = ((URL) obj).toString();
                if (!appendString(string, builder)) {
                    return false;
                }
            } else if (!invokeMethods(obj, "toJson", builder, filterNull, lowerKeys) &&
                    !invokeMethods(obj, "toDictionary", builder, filterNull, lowerKeys) &&
                    !invokeMethods(obj, "JSONRepresentationEx", builder, filterNull, lowerKeys)) {
                LogHelper.e("JSON", "JSON serialisation not supported for " + obj.getClass().getSimpleName());
                try {
                    // Last resort after all three lookups fail: the object's toString, quoted and
                    // escaped.
                    String string = obj.toString();
                    if (!appendString(string, builder)) {
                        return false;
                    }
                } catch (Exception ex) {
                    LogHelper.e("JSON", "appendValue: " + ex.getLocalizedMessage(), ex);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Calls a public no-argument method by name and serializes what it returns. False means the
     * method is missing or failed, so appendValue can try the next name.
     */
    private static boolean invokeMethods(Object obj, String methodName, StringBuilder builder, boolean filterNull, boolean lowerKeys) {
        if (obj == null) {
            builder.append("null");
            return true;
        }
        Method m = null;
        try {
            // getMethod finds only public methods, inherited ones included; a missing method
            // throws, the exception is swallowed, and m stays null.
            m = obj.getClass().getMethod(methodName);
        } catch (Exception ex) {
        }
        if (m == null) {
            return false;
        }
        try {
            Object z = m.invoke(obj);
            if (z == null) {
                builder.append("null");
            } else if (z instanceof String) {
                // The result of appendString is not checked because that method only ever returns
                // true.
                appendString((String) z, builder);
            } else if (z instanceof Map) {
                return appendMap((Map) z, builder, filterNull, lowerKeys);
            } else if (z instanceof Dictionary) {
                return appendDictionary((Dictionary) z, builder, filterNull, lowerKeys);
            } else if (z instanceof List) {
                return appendArray((List) z, builder, filterNull, lowerKeys);
            } else if (z instanceof HCEntity) {
                return appendEntity((HCEntity) z, builder, filterNull, lowerKeys);
            } else {
                // Any other return type is written raw with toString, so a returned Boolean
                // appears unquoted.
                builder.append(z.toString());
            }
            return true;
        } catch (Exception ignored) {
        }

        // Exceptions from the invoked method or from a writer also end up here.
        return false;
    }

    /**
     * Public overload for Class arrays; unlike the private writers it takes the class lock itself
     * while it changes depth.
     */
    public static synchronized boolean appendArray(Class<?>[] values, StringBuilder builder, boolean filterNull, boolean lowerKeys) {
        if (maxDepth > 0 && ++depth > maxDepth) {
            LogHelper.e("JSON", "appendDictionary: too deep");
            return false;
        }
        if (values == null) {
            builder.append("null");
            return true;
        }
        builder.append("[");
        // The flag puts a comma before every element except the first.
        boolean fisrt = false;
        for (Class<?> value : values) {
            if (!fisrt) {
                fisrt = true;
            } else {
                builder.append(",");
            }
            // indent() returns an empty string, so no whitespace is added.
            builder.append(indent());
            if (!appendValue(value, builder, filterNull, lowerKeys)) {
                return false;
            }
        }
        // depth is lowered only after every element has been written successfully.
        --depth;
        builder.append(indent());
        builder.append("]");

        return true;
    }

    /**
     * 数组值转字符串后面带 [] 同Java中数组类似
     */
    private static boolean appendArray(List<?> values, StringBuilder builder, boolean filterNull, boolean lowerKeys) {
        // Example with maxDepth 10: lists nested eleven deep raise depth to 11 at the innermost
        // one, which is greater than 10, so false is returned and the whole result is an empty
        // string.
        if (maxDepth > 0 && ++depth > maxDepth) {
            LogHelper.e("JSON", "appendDictionary: too deep");
            return false;
        }
        if (values == null) {
            builder.append("null");
            return true;
        }
        builder.append("[");
        boolean fisrt = false;
        for (Object v : values) {
            if (!fisrt) {
                fisrt = true;
            } else {
                builder.append(",");
            }
            builder.append(indent());
            if (!appendValue(v, builder, filterNull, lowerKeys)) {
                return false;
            }
        }
        --depth;
        builder.append(indent());
        builder.append("]");

        return true;
    }

    /**
     * Writes a map as a JSON object in keySet order, filtering values when asked and writing each
     * value through appendValue.
     */
    private static boolean appendMap(Map<?, ?> values, StringBuilder builder, boolean filterNull, boolean lowerKeys) {
        if (maxDepth > 0 && ++depth > maxDepth) {
            LogHelper.e("JSON", "appendDictionary: too deep");
            return false;
        }
        if (values == null) {
            builder.append("null");
            return true;
        }
        builder.append("{");

        boolean b = false;
        for (Object key : values.keySet()) {
            Object value = values.get(key);
            // 过滤空值
            if (filterNull) {
                // Example with filtering on: for entries A to an empty string, B to 0, C to null
                // and D to 1, only D is written, and with lowerKeys its key appears as d.
                if (value == null) {
                    continue;
                }

                if (value instanceof String) {
                    if (((String) value).length() == 0) {
                        // value 空串
                        continue;
                    }
                } else if (value instanceof Integer || value.getClass().isAssignableFrom(int.class)) {
                    int z = (Integer) value;
                    if (z == 0) {
                        continue;
                    }
                    value = z;
                }
            }

            // b records that an entry has been written, so skipped entries never leave a leading
            // or doubled comma.
            if (!b) {
                b = true;
            } else {
                builder.append(",");
            }
            builder.append(indent());
            // Only String keys are written as names; for other key types an error is logged before
            // the colon and value are appended.
            if (key instanceof String) {
                String name = (String) key;
                if (lowerKeys)
                    name = name.toLowerCase();
                if (!appendString(name, builder)) {
                    return false;
                }
            } else {
                // key only can be string type
                LogHelper.e("JSON", "appendDictionary: object key must be String");
            }
            builder.append(":");
            // A value that cannot be serialized fails the whole map and logs the offending key.
            if (!appendValue(value, builder, filterNull, lowerKeys)) {
                LogHelper.e("JSON", "appendDictionary: Unsupported value for key:" + key);
                return false;
            }
        }
        --depth;
        if (values.size() > 0) {
            builder.append(indent());
        }
        builder.append("}");
        return true;
    }

    /**
     * Same output rules as appendMap, reading entries through the dictionary's key enumeration.
     */
    private static boolean appendDictionary(Dictionary<?, ?> values, StringBuilder builder, boolean filterNull, boolean lowerKeys) {
        if (maxDepth > 0 && ++depth > maxDepth) {
            LogHelper.e("JSON", "appendDictionary: too deep");
            return false;
        }
        if (values == null) {
            builder.append("null");
            return true;
        }
        builder.append("{");
        Enumeration<?> keys = values.keys();
        boolean b = false;
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            // A null key ends the loop, so the remaining entries are not written.
            if (key == null) {
                break;
            }
            Object value = values.get(key);

            // 过滤空值
            if (filterNull) {
                if (value == null) {
                    continue;
                }

                if (value instanceof String) {
                    if (((String) value).length() == 0) {
                        // value 空串
                        continue;
                    }
                } else if (value instanceof Integer || value.getClass().isAssignableFrom(int.class)) {
                    if ((Integer) value == 0) {
                        continue;
                    }
                }
            }

            if (!b) {
                b = true;
            } else {
                builder.append(",");
            }
            builder.append(indent());
            if (key instanceof String) {
                String name = (String) key;
                if (lowerKeys)
                    name = name.toLowerCase();
                if (!appendString(name, builder)) {
                    return false;
                }
            } else {
                // key only can be string type
                LogHelper.e("JSON", "appendDictionary: object key must be String");

            }
            builder.append(":");
            if (!appendValue(value, builder, filterNull, lowerKeys)) {
                LogHelper.e("JSON", "appendDictionary: Unsupported value for key:" + key);
                return false;
            }
        }
        --depth;
        if (values.size() > 0) {
            builder.append(indent());
        }
        builder.append("}");
        return true;
    }

    /**
     * Writes an entity as a JSON object whose fields and names come from the table description
     * TableFactory builds for the entity's class.
     */
    private static boolean appendEntity(HCEntity values, StringBuilder builder, boolean filterNull, boolean lowerKeys) {
        if (maxDepth > 0 && ++depth > maxDepth) {
            LogHelper.e("JSON", "appendDictionary: too deep");
            return false;
        }
        if (values == null) {
            builder.append("null");
            return true;
        }
        builder.append("{");


        boolean b = false;

        List<Column> columnList = TableFactory.getTable(values.getClass()).getJsonFields();

        for (Column columnInfo : columnList) {
            String key = columnInfo.getJsonName();
            // Column JSON names are lowercased the same way as map keys.
            if (lowerKeys)
                key = key.toLowerCase();

            Object object;
            try {
                // Field values are read by reflection; a failed read aborts the whole entity with
                // false.
                object = columnInfo.getColumnField().get(values);
            } catch (Exception ex) {
                LogHelper.e("JSON", "appendEntity: " + ex.getLocalizedMessage(), ex);
                return false;
            }
            // 过滤空值
            if (filterNull) {
                if (object == null) {
                    continue;
                }

                if (object instanceof String) {
                    if (((String) object).length() == 0) {
                        // value 空串
                        continue;
                    }
                } else if (object instanceof Integer || object.getClass().isAssignableFrom(int.class)) {
                    if ((Integer) object == 0) {
                        continue;
                    }
                }
            }


            if (!b) {
                b = true;
            } else {
                builder.append(",");
            }
            builder.append(indent());
            if (!appendString(key, builder)) {
                return false;
            }
            builder.append(":");
            try {
                if (!appendValue(object, builder, filterNull, lowerKeys)) {
                    LogHelper.e("JSON", "appendDictionary: Unsupported value for key:" + key);
                    return false;
                }
            } catch (Exception ex) {
                LogHelper.e("JSON", "appendEntity: " + ex.getLocalizedMessage(), ex);
                return false;
            }
        }
        --depth;
        if (columnList.size() > 0) {
            builder.append(indent());
        }
        builder.append("}");
        return true;
    }

    /**
     * Quotes a string and escapes backslash, double quote and control characters; the string must
     * not be null because its length is read first.
     */
    public static boolean appendString(String string, StringBuilder builder) {
        builder.append ("\"");
        int n= string.length();
        for (int i= 0; i < n; i++) {
            char c= string.charAt (i);
            switch (c) {
                case '\\': builder.append ("\\\\"); break;
                case '\"': builder.append ("\\\""); break;
                case '\b': builder.append ("\\b"); break;
                case '\f': builder.append ("\\f"); break;
                case '\n': builder.append ("\\n"); break;
                case '\r': builder.append ("\\r"); break;
                case '\t': builder.append ("\\t"); break;
                default: {
                    if (c < 0x20) {
                        builder.append (String.format ("\\u%04x", (int) c));
                    } else {
                        builder.append (c);
                    }
                }
            }
        }
        builder.append("\"");

        return true;
    }

    private static String indent() {
        return "";
    }

}
