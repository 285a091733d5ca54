/*
 * Each column type knows how to bind a Java value to a PreparedStatement parameter, how to read it
 * back from a ResultSet, and which SQL type name to use in a column declaration. Converters return
 * one of these from getDBType, and their toSqlValue output is what gets bound here; for example,
 * BooleanConverter yields Integer 1 or 0, which SMALLINT binds through Number.shortValue.
 * Parameter and column indexes follow JDBC and start at 1. Only CHARS, STRING and NULL use the
 * length passed to getDbName.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import java.sql.Blob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public enum DBType {
    INTEGER {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
            final Object object) throws SQLException {
            // Requires exactly an Integer: a Long or Short throws ClassCastException, and null
            // throws NullPointerException on unboxing.
            statement.setInt(index, ((Integer) object));
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            // getInt returns 0 for SQL NULL, so a null column reads back as 0.
            return cursor.getInt(index);
        }

        @Override
        public String getDbName(final int limit) {
            return "int";
        }
    },
    SMALLINT {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
            final Object object) throws SQLException {
            // Any Number is accepted and narrowed, so 40000 binds as -25536.
            statement.setShort(index, ((Number) object).shortValue());
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            // SQL NULL reads back as 0, not null.
            return cursor.getShort(index);
        }

        @Override
        public String getDbName(final int limit) {
            return "smallint";
        }
    },
    TINYINT {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
            final Object object) throws SQLException {
            // Narrowed to a byte, so 200 binds as -56.
            statement.setByte(index, ((Number) object).byteValue());
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            return cursor.getByte(index);
        }

        @Override
        public String getDbName(final int limit) {
            return "tinyint";
        }
    },
    CHARS {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
                                        final Object object) throws SQLException {
            // String.valueOf turns a null argument into the text "null" instead of binding SQL
            // NULL.
            statement.setString(index, String.valueOf(object));
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            return cursor.getString(index);
        }

        @Override
        public String getDbName(final int limit) {
            // A limit of 32 gives "char (32)".
            return "char (" + limit + ")";
        }
    },
    STRING {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
                                        final Object object) throws SQLException {
            statement.setString(index, String.valueOf(object));
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            return cursor.getString(index);
        }

        @Override
        public String getDbName(final int limit) {
            // A limit of 255 gives "varchar (255)".
            return "varchar (" + limit + ")";
        }
    },
    TEXT {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
                                        final Object object) throws SQLException {
            // CMTimeConverter, CGSizeConverter and the other TEXT converters pass their strings
            // through this binding.
            statement.setString(index, String.valueOf(object));
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            return cursor.getString(index);
        }

        @Override
        public String getDbName(final int limit) {
            // The length is ignored.
            return "text";
        }
    },
    DATETIME {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
            final Object object) throws SQLException {
            // Requires a java.sql.Date; any other object throws ClassCastException.
            statement.setDate(index, ((Date) object));
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            // getDate returns null for SQL NULL.
            return cursor.getDate(index);
        }

        @Override
        public String getDbName(final int limit) {
            return "datetime";
        }
    },
    BIGINT {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
            final Object object) throws SQLException {
            // Any Number is converted to long, so a Double 2.9 binds as 2.
            statement.setLong(index, ((Number) object).longValue());
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            return cursor.getLong(index);
        }

        @Override
        public String getDbName(final int limit) {
            return "bigint";
        }
    },
    DOUBLE {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
            final Object object) throws SQLException {
            statement.setDouble(index, ((Number) object).doubleValue());
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            return cursor.getDouble(index);
        }

        @Override
        public String getDbName(final int limit) {
            return "double";
        }
    },
    FLOAT {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
            final Object object) throws SQLException {
            // A Double is narrowed to float precision.
            statement.setFloat(index, ((Number) object).floatValue());
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            return cursor.getFloat(index);
        }

        @Override
        public String getDbName(final int limit) {
            return "float";
        }
    },
    BLOB {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
            final Object object) throws SQLException {
            // Requires a java.sql.Blob; any other object throws ClassCastException.
            statement.setBlob(index, ((Blob) object));
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            // The Blob is returned as is, and reading its bytes is left to the caller.
            return cursor.getBlob(index);
        }

        @Override
        public String getDbName(final int limit) {
            return "blob";
        }
    },
    NULL {
        @Override
        public void bindObjectToProgram(PreparedStatement statement, final int index,
            final Object object) throws SQLException {
            // The object is ignored, and SQL NULL is bound with type CHAR.
            statement.setNull(index, Types.CHAR);
        }

        @Override
        public String getDbName(final int limit) {
            // Declared in the same way as STRING, as a sized varchar.
            return "varchar (" + limit + ")";
        }

        @Override
        public Object getValueFromCursor(ResultSet cursor, int index) throws SQLException {
            // Reads nothing from the cursor.
            return null;
        }
    };


    /**
     * array 0 based index starts from 0, select index starts 1
     * 
     * @param index select index
     */
    public abstract void bindObjectToProgram(PreparedStatement statement, int index, Object object)
            throws SQLException;

    /**
     * @param length column length, used by the sized types
     */
    public abstract String getDbName(int length);

    /**
     * The index is 1-based as in JDBC; the numeric types return 0 for SQL NULL because their
     * getters return primitives.
     */
    public abstract Object getValueFromCursor(ResultSet cursor, int index) throws SQLException;
}
