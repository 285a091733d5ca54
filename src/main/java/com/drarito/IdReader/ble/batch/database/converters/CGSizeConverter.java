/*
 * Converts CGSize values to and from "WIDTHxHEIGHT" text in a TEXT column, and toJsonString
 * returns that same text.
 */
package com.drarito.IdReader.ble.batch.database.converters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CGSizeConverter extends BaseConverter {

    public Object toSqlValue(final Object object) {
        if (object == null)
            return null;
        CGSize size = (CGSize) object;
        // A width of 640 and height of 480 are written as "640x480".
        String value = String.format("%dx%d", size.getWidth(), size.getHeight());
        return value;
    }

    public CGSize toJavaValue(final Object object) {
        if (object instanceof String) {
            // The separator is exactly one whitespace, '*', 'x', 'X' or ',' character, so
            // "640x480", "640*480" and "640,480" parse, but "640 x 480" finds no match and gives
            // null.
            String regex = "(\\d+)[\\s*xX\\,](\\d+)";
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher((String) object);
            // find accepts a match anywhere in the text, so characters around it are ignored.
            if (matcher.find()) {
                int w = Integer.parseInt(matcher.group(1));
                int h = Integer.parseInt(matcher.group(2));
                CGSize cgSize = new CGSize(w, h);
                return cgSize;
            } else {
                return null;
            }
        } else {
            // Non-string input, including null, is cast and returned as is.
            return (CGSize) object;
        }
    }

    public DBType getDBType() {
        return DBType.TEXT;
    }

    @Override
    public String toJsonString(final Object object) {
        return (String) toSqlValue(object);
    }

}
