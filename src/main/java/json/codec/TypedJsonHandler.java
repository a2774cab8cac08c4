/*
 * Contract for decoder adapters; a null result from convert means try the next adapter.
 */
package json.codec;

import java.lang.reflect.Type;

public interface TypedJsonHandler {
	public abstract boolean supports(Class<?> targetType);

	public abstract Object convert(Object raw, Type targetType);
}
