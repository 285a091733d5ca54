/*
 * Contract for turning field values into stored column values and back, naming the column type,
 * and giving JSON text.
 */
package com.drarito.IdReader.ble.batch.database.converters;

public interface IColumnConverter
{
	Object toSqlValue(Object object);
	Object toJavaValue(Object dbValue);
	DBType getDBType();
	String toJsonString(Object object);
}
