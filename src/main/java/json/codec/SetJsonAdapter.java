/*
 * Rebuilds any Set target from an a_2 input as a HashSet, converting each element through
 * JsonDecoder.convertValue. Any other input gives null, so the decoder tries its next adapter.
 */
package json.codec;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public final class SetJsonAdapter implements TypedJsonHandler {
	public SetJsonAdapter() {
	}

	@Override
	public final boolean supports(Class<?> type) {
		return Set.class.isAssignableFrom(type);
	}

	@Override
	public final Object convert(Object raw, Type type) {
		if (!raw.getClass().equals(org.json.alipay.a_2.class))
			return null;

		org.json.alipay.a_2 arr = (org.json.alipay.a_2) raw;
		HashSet<Object> resultSet = new HashSet<Object>();
		// A raw Set target decodes its elements as Object. Equal decoded elements collapse, so the
		// inputs 1, 1, 2 leave two entries.
		Type elementType = Object.class;
		if (type instanceof ParameterizedType) {
			elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		int len = arr.a();
		for (int i = 0; i < len; i++) {
			Object item = arr.a(i);
			Object decoded = JsonDecoder.convertValue(item, elementType);
			resultSet.add(decoded);
		}
		return resultSet;
	}
}
