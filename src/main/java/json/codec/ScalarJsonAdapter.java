/*
 * Handles Map values in both directions for the JSON codec. serialize turns each key into its
 * string form and each value into a JSON value through JsonEncoder. convert rebuilds a HashMap
 * from a value of class b, decoding each entry to the map's declared value type.
 */
package json.codec;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.json.alipay.b;

/**
 * The Map codec: a map is written as a JSON object keyed by the keys' string form, and a JSON
 * object read into a declared Map becomes a HashMap with String keys.
 */
public final class ScalarJsonAdapter implements TypedJsonHandler, JsonSerializer {
	public ScalarJsonAdapter() {
	}

	@Override
	public final boolean supports(Class<?> type) {
		return Map.class.isAssignableFrom(type);
	}

	@Override
	public final Object serialize(Object raw) {
		// The TreeMap gives keys in sorted string order. Keys whose string forms match, such as 1
		// and "1", collapse into one entry holding the value that came last.
		TreeMap<String, Object> result = new TreeMap<String, Object>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) raw).entrySet())
			result.put(String.valueOf(e.getKey()), JsonEncoder.toJsonValue(e.getValue()));
		return result;
	}

	@Override
	public final Object convert(Object raw, Type type) {
		// Anything but a JSON object returns null, so later adapters get their turn.
		if (!raw.getClass().equals(b.class))
			return null;

		b obj = (b) raw;
		Type valueType = Object.class;
		// Index 1 is V in Map<K, V>. A raw Map type leaves the values decoded as Object.
		if (type instanceof ParameterizedType)
			valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
		HashMap<String, Object> result = new HashMap<String, Object>();
		try {
			Iterator<String> keys = new JSONObject(obj.toString()).keys();
			while (keys.hasNext()) {
				String key = keys.next();
				result.put(key, JsonDecoder.convertValue(obj.a(key), valueType));
			}
		} catch (Exception e) {
			// Any failure while reading keys or converting a value turns the whole map into null,
			// never a partial result.
			return null;
		}
		return result;
	}
}
