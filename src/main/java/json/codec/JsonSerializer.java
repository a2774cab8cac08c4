/*
 * Contract for encoder adapters: supports gates the class, serialize converts.
 */
package json.codec;

public interface JsonSerializer {
	public abstract boolean supports(Class<?> sourceType);

	public abstract Object serialize(Object raw);
}
