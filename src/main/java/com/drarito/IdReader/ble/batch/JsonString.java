// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.batch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** JSON 文本转成 Map / List / 基本值 */
public class JsonString {
    /**
     * Parses one JSON value of any kind and converts it to plain Java. Any parse or conversion
     * error, including empty text, is logged and yields null, so callers cannot tell bad input
     * from a JSON null.
     */
    public static Object objectWithString(String json) {
        try {
            return toJava(new JSONTokener(json).nextValue());
        } catch (Exception e) {
            LogHelper.e("JsonString", "objectWithString: " + e.getLocalizedMessage(), e);
            return null;
        }
    }

    /**
     * Recursive: objects become HashMaps and arrays become ArrayLists, and each nested value is
     * converted the same way. For example, {"a":[1,null]} becomes a map with a -> [1, null].
     * Strings, numbers and booleans pass through unchanged.
     */
    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) list.add(toJava(array.get(i)));
            return list;
        }
        // The JSONObject.NULL sentinel becomes Java null, so maps and lists hold null rather than
        // the sentinel object.
        return value == JSONObject.NULL ? null : value;
    }
}
