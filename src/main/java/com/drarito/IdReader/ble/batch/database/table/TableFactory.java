// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.batch.database.table;

import java.util.HashMap;
import java.util.Map;

/** 按类缓存字段表 */
public class TableFactory {
    private static final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();

    public static synchronized Table getTable(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            table = new Table(clazz);
            tables.put(clazz, table);
        }
        return table;
    }
}
