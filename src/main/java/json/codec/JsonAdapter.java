/*
 * One adapter, chosen by kind, serves both JsonEncoder and JsonDecoder. serialize calls
 * JsonEncoder.toJsonValue on each element or field, and convert calls JsonDecoder.convertValue, so
 * nested values pass back through each codec's adapter list. supports decides which classes a kind
 * is tried for. Checked reflection errors leave both methods unchecked through sneakyThrow.
 */
package json.codec;

import app.util.ScreenUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.alipay.a_2;
import org.json.alipay.b;

public final class JsonAdapter implements TypedJsonHandler, JsonSerializer {
	// 0 array, 1 collection, 2 date, 3 enum, 4 bean, anything else value types
	public final int kind;

	public JsonAdapter(int kind) {
		this.kind = kind;
	}

	/**
	 * Cases 0 and 1 give an ArrayList, case 2 a Long of epoch milliseconds, case 3 the constant's
	 * name and case 4 a TreeMap from field name to value; other kinds return the input unchanged.
	 */
	@Override
	public final Object serialize(Object op) {
		try {
			switch (kind) {
			case 0: {
				ArrayList<Object> result = new ArrayList<Object>();
				int len = Array.getLength(op);
				// Null elements stay as null entries, since toJsonValue returns null for them.
				for (int i = 0; i < len; i++)
					result.add(JsonEncoder.toJsonValue(Array.get(op, i)));
				return result;
			}
			case 1: {
				Iterable<?> iterData = (Iterable<?>) op;
				ArrayList<Object> result = new ArrayList<Object>();
				for (Object item : iterData)
					result.add(JsonEncoder.toJsonValue(item));
				return result;
			}
			case 2:
				return ((Date) op).getTime();
			case 3:
				return ((Enum<?>) op).name();
			case 4: {
				TreeMap<String, Object> fieldMap = new TreeMap<String, Object>();
				boolean accessible;
				Class<?> objClass = op.getClass();
				// Walks from the runtime class up to Object, subclass first, so a superclass field
				// sharing a name with a subclass field overwrites it in the map: if both declare
				// id, the superclass value is kept.
				while (true) {
					Field[] fieldArray = objClass.getDeclaredFields();
					if (objClass.equals(Object.class))
						break;

					if (fieldArray != null && fieldArray.length > 0) {
						for (Field field : fieldArray) {
							Object fieldValue = null;
							// Skips static fields and this$0, the reference an inner class holds
							// to its enclosing instance; fields whose value is null are left out
							// of the map.
							if (field != null && !"this$0".equals(field.getName())
									&& !Modifier.isStatic(field.getModifiers())) {
								accessible = field.isAccessible();
								field.setAccessible(true);
								Object rawFieldValue = field.get(op);
								if (rawFieldValue != null) {
									field.setAccessible(accessible);
									fieldValue = JsonEncoder.toJsonValue(rawFieldValue);
								}
							}
							if (fieldValue != null)
								fieldMap.put(field.getName(), fieldValue);
						}
					}
					objClass = objClass.getSuperclass();
				}
				return fieldMap;
			}
			default:
				return op;
			}
		} catch (Throwable err) {
			throw sneakyThrow(err);
		}
	}

	// Rethrows checked reflection exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

	/**
	 * Cases 0, 1 and 4 return null when the input is not of the exact class they expect, so
	 * JsonDecoder moves on to its next adapter.
	 */
	@Override
	public final Object convert(Object op, Type t) {
		try {
			switch (kind) {
			case 0: {
				Object result = null;
				// Only the exact class a_2 matches, not subclasses; t must be a plain array Class,
				// and each element is converted to the component type.
				if (op.getClass().equals(a_2.class)) {
					a_2 jsonArr = (a_2) op;
					if (t instanceof GenericArrayType) {
						throw new IllegalArgumentException("Does not support generic array!");
					}
					Class<?> clazz = (Class<?>) t;
					Class<?> ctype = clazz.getComponentType();
					int size = jsonArr.a();
					result = Array.newInstance(ctype, size);
					for (int i = 0; i < size; i++) {
						Object value = jsonArr.a(i);
						Array.set(result, i, JsonDecoder.convertValue(value, ctype));
					}
				}
				return result;
			}
			case 1: {
				Object result = null;
				if (op.getClass().equals(a_2.class)) {
					// A parameterized target such as List<String> is reduced to its raw class to
					// pick the collection to build.
					Type itemType = t;
					while (!(itemType instanceof Class<?>)) {
						if (itemType instanceof ParameterizedType)
							itemType = ((ParameterizedType) itemType).getRawType();
						else
							throw new IllegalArgumentException("TODO");
					}
					Class<?> clazz = (Class<?>) itemType;
					Collection collection;
					a_2 jsonArr = (a_2) op;
					// AbstractCollection is tested first because it is also assignable from
					// HashSet. The checks run in order, so Collection and Set get a HashSet,
					// SortedSet a TreeSet and List an ArrayList. Any other type needs an
					// accessible no-arg constructor.
					if (clazz == AbstractCollection.class)
						collection = new ArrayList();
					else if (clazz.isAssignableFrom(HashSet.class))
						collection = new HashSet();
					else if (clazz.isAssignableFrom(LinkedHashSet.class))
						collection = new LinkedHashSet();
					else if (clazz.isAssignableFrom(TreeSet.class))
						collection = new TreeSet();
					else if (clazz.isAssignableFrom(ArrayList.class))
						collection = new ArrayList();
					else if (clazz.isAssignableFrom(EnumSet.class)) {
						Class enumClass = Object.class;
						if (t instanceof ParameterizedType) {
							enumClass = (Class) ((ParameterizedType) t).getActualTypeArguments()[0];
						}
						collection = EnumSet.noneOf(enumClass);
					} else {
						try {
							collection = (Collection) clazz.newInstance();
						} catch (Exception e) {
							throw new IllegalArgumentException(
									"create instane error, class " + clazz.getName());
						}
					}
					result = collection;
					// The element type comes from the first type argument, so a raw target such as
					// plain List is rejected.
					if (!(t instanceof ParameterizedType))
						throw new IllegalArgumentException("Does not support the implement for generics.");
					Type actualType = ((ParameterizedType) t).getActualTypeArguments()[0];
					for (int i = 0; i < jsonArr.a(); i++) {
						Object v = jsonArr.a(i);
						Object itemValue = JsonDecoder.convertValue(v, actualType);
						collection.add(itemValue);
					}
				}
				return result;
			}
			case 2:
				return new Date(((Long) op).longValue());
			case 3:
				// Looks the constant up by name; an unknown name throws IllegalArgumentException.
				return Enum.valueOf((Class) t, op.toString());
			case 4: {
				Object result = null;
				if (op.getClass().equals(b.class)) {
					b jsonObj = (b) op;
					Class<?> clazz = (Class<?>) t;
					// Builds the object with its no-arg constructor, then fills each non-static
					// field for which b(fieldName) is true, converting the value to the field's
					// generic type. All other fields keep their constructor values.
					result = clazz.newInstance();
					while (!clazz.equals(Object.class)) {
						Field[] fieldArray = clazz.getDeclaredFields();
						if (fieldArray != null && fieldArray.length > 0) {
							for (Field field : fieldArray) {
								String fieldName = field.getName();
								Type fieldType = field.getGenericType();
								if (jsonObj.b(fieldName) && !Modifier.isStatic(field.getModifiers())) {
									field.setAccessible(true);
									Object fieldValue = jsonObj.a(fieldName);
									Object convertedValue = JsonDecoder.convertValue(fieldValue, fieldType);
									field.set(result, convertedValue);
								}
							}
						}
						clazz = clazz.getSuperclass();
					}
				}
				return result;
			}
			default:
				return op;
			}
		} catch (Throwable err) {
			throw sneakyThrow(err);
		}
	}

	@Override
	public final boolean supports(Class<?> type) {
		switch (kind) {
		case 0:
			return type.isArray();
		case 1:
			return Collection.class.isAssignableFrom(type);
		case 2:
			return Date.class.isAssignableFrom(type);
		case 3:
			return Enum.class.isAssignableFrom(type);
		case 4:
			// Kind 4 accepts every class, so both codecs keep it at the end of their lists.
			return true;
		default:
			return ScreenUtils.isValueType(type);
		}
	}
}
