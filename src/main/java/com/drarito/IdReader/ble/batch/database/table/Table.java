// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.batch.database.table;

import com.drarito.IdReader.ble.batch.database.annoations.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** 实体类的字段表：自身及父类的非静态、非 @Transient 字段 */
public class Table {
    private final List<Column> jsonFields = new ArrayList<Column>();

    Table(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class)) continue;
                jsonFields.add(new Column(field));
            }
        }
    }

    public List<Column> getJsonFields() { return jsonFields; }
}
