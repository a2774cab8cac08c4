package org.json.alipay;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the JSON object class the Alipay SDK bundles (org.json.alipay.b, not served by any
 * Maven registry): a thin wrapper over org.json.JSONObject. Nested arrays and objects come back as
 * a_2 and b, like the bundled class.
 */
public class b {
    final JSONObject object;

    public b(String json) {
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public b(Map<?, ?> map) {
        object = new JSONObject(map);
    }

    b(JSONObject object) {
        this.object = object;
    }

    /** Whether the object has the key. */
    public boolean b(String key) {
        return object.has(key);
    }

    /** Value of the key. */
    public Object a(String key) {
        try {
            return a_2.wrap(object.get(key));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The string as a quoted JSON string literal. */
    public static String c(String value) {
        return JSONObject.quote(value);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
