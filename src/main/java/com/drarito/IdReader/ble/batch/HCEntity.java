/*
 * Base class that fills a subclass's fields from JSON or a key-value map and turns them back into
 * JSON or a map. Field metadata comes from TableFactory.getTable for the runtime class; its JSON
 * columns supply each field's JSON name, reflective Field and converter. Input flows from a JSON
 * string to a Map, then through initWithDictionary into converted field values. Output goes
 * through ObjectToJson, or through plain reflection in toDictionary.
 */
package com.drarito.IdReader.ble.batch;

import com.drarito.IdReader.ble.batch.database.converters.IColumnConverter;
import com.drarito.IdReader.ble.batch.database.table.Column;
import com.drarito.IdReader.ble.batch.database.table.Table;
import com.drarito.IdReader.ble.batch.database.table.TableFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class HCEntity {
    @SuppressWarnings("unchecked")
    public void initWithJson(String jsonString) {
        try {
            System.currentTimeMillis();
            // The parsed JSON must be an object, or the Map cast fails. That failure and any other
            // exception is printed and swallowed, leaving the fields as they were.
            initWithDictionary((Map<String, Object>) JsonString.objectWithString(jsonString));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void initWithDictionary(Map<String, Object> dictionary) {
        try {

            if (dictionary == null || dictionary.size() == 0)
                return;
            Table currentTable = TableFactory.getTable(this.getClass());
            IColumnConverter covert;
            // Picks a loop by size. With fewer columns than entries, it looks up each column once;
            // otherwise it checks every entry against every column. For example, 3 columns and 5
            // entries take the first branch.
            if (currentTable.getJsonFields().size() < dictionary.size()) {
                // 字段较少时按字段查找键：先JSON名再字段名，各自尝试原样和小写
                for (Column field : currentTable.getJsonFields()) {
                    String key = field.getJsonName();
                    if (!dictionary.containsKey(key)) {
                        key = key.toLowerCase();
                        if (!dictionary.containsKey(key)) {
                            key = field.getName();
                            if (!dictionary.containsKey(key)) {
                                key = key.toLowerCase();
                                if (!dictionary.containsKey(key)) {
                                    continue;
                                }
                            }
                        }
                    }
                    Object object = dictionary.get(key);
                    covert = field.getColumnConverter();
                    // A column without a converter is skipped silently here, while the other
                    // branch logs it.
                    if (covert != null) {
                        Object fieldValue = covert.toJavaValue(object);
                        field.getColumnField().set(this, fieldValue);
                    }
                }
            } else {
                for (String key : dictionary.keySet()) {
                    for (Column field : currentTable.getJsonFields()) {
                        // The match is case-insensitive on either name. If two entries such as
                        // "Name" and "name" match one column, the one iterated last wins, which
                        // depends on the map's order.
                        if (field.getJsonName().equalsIgnoreCase(key) || field.getName().equalsIgnoreCase(key)) {
                            Object object = dictionary.get(key);
                            covert = field.getColumnConverter();
                            if (covert != null) {
                                Object fieldValue = covert.toJavaValue(object);
                                field.getColumnField().set(this, fieldValue);
                            } else {
                                LogHelper.e("HCEntity", "initWithDictionary: 找不到类型" + field.getColumnField().getClass().getSimpleName() + "的Covert");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception, for example from a converter or Field.set, stops the loops; fields
            // assigned before it keep their new values.
            e.printStackTrace();
            LogHelper.e("HCEntity", "InitWithJson failure" + e.getLocalizedMessage(), e);
        }
    }

    @Override
    public String toString() {
        try {
            // Falls back to a class-name message only on IOException; other exception types from
            // toJson propagate.
            return toJson();
        } catch (IOException e) {
            return String.format("%sToString error%s", getClass().getSimpleName(), e.getLocalizedMessage());
        }
    }

    public String toJson() throws IOException {
        return toJson(true);
    }

    public String toJson(boolean onlyLogName) throws IOException {
        return ObjectToJson.JSONRepresentationEx(this);
    }

    public Map<String, Object> toDictionary() {
        return toDictionary(true);
    }

    public  Map<String, Object> toDictionary(boolean onlyLogName) {
        try {
            // Keys are Java field names, not JSON names, lowercased when onlyLogName is true (the
            // default). initWithDictionary accepts these through its lowercase-name lookup. Values
            // are raw field values, with no converter applied.
            Map<String, Object> result = new HashMap<String, Object>();
            Table currentTable = TableFactory.getTable(this.getClass());
            for (Column field : currentTable.getJsonFields()) {
                Field f = field.getColumnField();
                f.setAccessible(true);
                String fieldName = f.getName();
                if (onlyLogName) {
                    // Two fields that differ only in case map to the same key, and the later one
                    // overwrites the earlier in the HashMap.
                    fieldName = f.getName().toLowerCase();
                }
                result.put(fieldName, f.get(this));
            }
            return result;
        } catch (Exception e) {
            // Any reflection failure is logged and returns null instead of a partial map.
            LogHelper.e("ToDictionary Failure", e);
            return null;
        }
    }
}
