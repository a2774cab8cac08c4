/*
 * Turns parsed input back into typed Java values. fromJson wraps bracketed text in a_2 and braced
 * text in b. convertValue then tries each registered TypedJsonHandler in list order, and the
 * adapters call convertValue again for nested elements and fields.
 */
package json.codec;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.alipay.a_2;
import org.json.alipay.b;

public final class JsonDecoder {
	public static ArrayList<TypedJsonHandler> adapters = new ArrayList<TypedJsonHandler>();
	static {
		// The first adapter that supports the raw class and returns non-null wins, so
		// SetJsonAdapter must precede the collection kind, and the catch-all kind 4 comes last.
		adapters.add(new JsonAdapter(5));
		adapters.add(new JsonAdapter(3));
		adapters.add(new JsonAdapter(2));
		adapters.add(new ScalarJsonAdapter());
		adapters.add(new SetJsonAdapter());
		adapters.add(new JsonAdapter(1));
		adapters.add(new JsonAdapter(0));
		adapters.add(new JsonAdapter(4));
	}

	@SuppressWarnings("unchecked")
	public static final <T> T convertValue(Object value, Type valueType) {
		for (TypedJsonHandler adapter : adapters) {
			Type typeCursor = valueType;
			// Type variables, wildcards and generic array types throw here before any adapter is
			// asked.
			while (!(typeCursor instanceof Class)) {
				if (typeCursor instanceof ParameterizedType)
					typeCursor = ((ParameterizedType) typeCursor).getRawType();
				else
					throw new IllegalArgumentException("TODO");
			}

			Class<?> rawCls = (Class<?>) typeCursor;
			if (adapter.supports(rawCls)) {
				Object decoded = adapter.convert(value, valueType);
				if (decoded != null)
					return (T) decoded;
			}
		}
		return null;
	}

	public static final Object fromJson(String text, Type type) {
		if (text == null || text.length() == 0)
			return null;

		String cleaned = text.trim();
		Object converted;
		if (cleaned.startsWith("[") && cleaned.endsWith("]")) {
			converted = new a_2(cleaned);
		} else if (cleaned.startsWith("{") && cleaned.endsWith("}")) {
			converted = new b(cleaned);
		} else {
			// Text that is neither bracketed nor braced is passed on trimmed, so "  42 " reaches
			// the adapters as "42".
			return convertValue(cleaned, type);
		}

		Object raw = convertValue(converted, type);
		return raw;
	}
}
