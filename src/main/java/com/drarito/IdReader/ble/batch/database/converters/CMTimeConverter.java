/*
 * Stores a CMTime as "value,timeScale" text in a TEXT column and parses that form back into a
 * CMTime.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CMTimeConverter extends BaseConverter {

    public Object toSqlValue(final Object object) {
        if (object == null)
            return null;
        CMTime time = (CMTime) object;
        String value = String.format("%d,%d", time.getValue(), time.getTimeScale());
        return value;
    }

    public CMTime toJavaValue(final Object object) {
        if (object instanceof String) {
            // Only unsigned digits match, so stored text "-5,600" is read back as value 5 over
            // 600; the separator is one whitespace character or a comma.
            String regex = "(\\d+)[\\s\\,](\\d+)";
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher((String) object);
            if (matcher.find()) {
                long val = Long.parseLong(matcher.group(1).toString());
                int timeSc = Integer.parseInt(matcher.group(2).toString());
                // The constructor marks the time valid only when the parsed time scale is
                // positive.
                CMTime time = new CMTime(val, timeSc);
                return time;
            } else {
                return null;
            }
        } else {
            // Non-string input, including null, is cast and returned as is.
            return (CMTime) object;
        }
    }

    public DBType getDBType() {
        return DBType.TEXT;
    }

    @Override
    public String toJsonString(final Object object) {
        // Null input gives null, because toSqlValue returns null for it.
        return (String) toSqlValue(object);
    }

}
