/*
 * Turns Java objects into text. toJsonValue reduces a value to plain values, lists and maps
 * through the first matching JsonSerializer that returns non-null. toJson then wraps that result
 * with a_2 for lists, b for maps or b.c for value types.
 */
package json.codec;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.alipay.a_2;
import org.json.alipay.b;

public final class JsonEncoder {
	public static ArrayList<JsonSerializer> adapters = new ArrayList<JsonSerializer>();

	static {
		// Same order as JsonDecoder's list without SetJsonAdapter; kind 4 accepts any class and
		// must stay last.
		adapters.add(new JsonAdapter(5));
		adapters.add(new JsonAdapter(3));
		adapters.add(new JsonAdapter(2));
		adapters.add(new ScalarJsonAdapter());
		adapters.add(new JsonAdapter(1));
		adapters.add(new JsonAdapter(0));
		adapters.add(new JsonAdapter(4));
	}

	public static String toJson(Object target) {
		if (target == null)
			return null;

		Object serialized = toJsonValue(target);
		Class<?> cls = serialized.getClass();

		if (ScreenUtils.isValueType(cls)) {
			return b.c(serialized.toString());
		}
		if (Collection.class.isAssignableFrom(cls)) {
			// The collection and array kinds return an ArrayList, so the List cast holds for their
			// results.
			List<?> list = (List<?>) serialized;
			return new a_2(list).toString();
		}
		if (Map.class.isAssignableFrom(cls)) {
			Map<?, ?> map = (Map<?, ?>) serialized;
			return new b(map).toString();
		}
		throw new IllegalArgumentException("Unsupported Class : " + cls);
	}

	public static Object toJsonValue(Object raw) {
		if (raw == null)
			return null;

		for (JsonSerializer adapter : adapters) {
			if (adapter.supports(raw.getClass())) {
				Object converted = adapter.serialize(raw);
				if (converted != null)
					return converted;
			}
		}
		throw new IllegalArgumentException("Unsupported Class : " + raw.getClass());
	}
}
