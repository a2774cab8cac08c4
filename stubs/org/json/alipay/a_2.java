package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the JSON array class the Alipay SDK bundles (org.json.alipay.a_2, not served by any
 * Maven registry): a thin wrapper over org.json.JSONArray. Nested arrays and objects come back as
 * a_2 and b, like the bundled class.
 */
public class a_2 {
    final JSONArray array;

    public a_2(String json) {
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public a_2(List<?> list) {
        array = new JSONArray(list);
    }

    a_2(JSONArray array) {
        this.array = array;
    }

    /** Length of the array. */
    public int a() {
        return array.length();
    }

    /** Element at index. */
    public Object a(int index) {
        try {
            return wrap(array.get(index));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Object wrap(Object value) {
        if (value instanceof JSONArray) {
            return new a_2((JSONArray) value);
        }
        if (value instanceof JSONObject) {
            return new b((JSONObject) value);
        }
        return value;
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
