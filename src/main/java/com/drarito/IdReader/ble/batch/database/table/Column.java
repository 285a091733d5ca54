// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.batch.database.table;

import com.drarito.IdReader.ble.batch.database.annoations.Json;
import com.drarito.IdReader.ble.batch.database.converters.ColumnConverterFactory;
import com.drarito.IdReader.ble.batch.database.converters.IColumnConverter;

import java.lang.reflect.Field;

/** 实体的一个字段：JSON 名、字段名和它的类型转换器 */
public class Column {
    private final Field columnField;
    private final String jsonName;
    private final IColumnConverter columnConverter;

    Column(Field field) {
        field.setAccessible(true);
        columnField = field;
        Json json = field.getAnnotation(Json.class);
        jsonName = json != null && json.name().length() > 0 ? json.name() : field.getName();
        columnConverter = ColumnConverterFactory.getColumnConvertForEnum(field.getType());
    }

    public Field getColumnField() { return columnField; }
    public String getName() { return columnField.getName(); }
    public String getJsonName() { return jsonName; }
    public IColumnConverter getColumnConverter() { return columnConverter; }
}
