package oblivion.util;

import java.lang.reflect.Constructor;

/**
 * Utilities on Classes.
 */
public final class ClassUtilities {
	/**
	 * Retrieves the name of `type' without its package; nested classes keep their outer class
	 * name ("Range.Double"), and arrays end in "[]".
	 *
	 * @param type A class.
	 *
	 * @return The simple name.
	 */
	public static String simpleName(final Class type) {
		// Array names from getName look like "[I", so arrays recurse on their component type and
		// add "[]" once per level: int[][] gives "int[][]".
		if(type.isArray()) {
			return simpleName(type.getComponentType()) + "[]";
		}
		final String name = type.getName();
		// "a.b.Range$Double" keeps "Range$Double" and becomes "Range.Double". A name with no '.'
		// makes lastIndexOf return -1, so the whole name is kept.
		return name.substring(name.lastIndexOf('.') + 1).replace('$', '.');
	}

	/**
	 * Maps a primitive type to its wrapper class; other types are returned as they are.
	 *
	 * @param type A class.
	 *
	 * @return The wrapper class of a primitive `type', otherwise `type'.
	 */
	public static Class promoteType(final Class type) {
		if(!type.isPrimitive()) {
			return type;
		} else if(type == int.class) {
			return Integer.class;
		} else if(type == double.class) {
			return Double.class;
		} else if(type == boolean.class) {
			return Boolean.class;
		} else if(type == long.class) {
			return Long.class;
		} else if(type == float.class) {
			return Float.class;
		} else if(type == char.class) {
			return Character.class;
		} else if(type == byte.class) {
			return Byte.class;
		} else if(type == short.class) {
			return Short.class;
		} else {
			// The only primitive left at this point is void.
			return Void.class;
		}
	}

	/**
	 * Checks whether `type' has a public constructor taking a single `type' argument.
	 *
	 * @param type A class.
	 *
	 * @return `true' if it has a copy constructor, otherwise `false'.
	 */
	public static boolean hasCopyConstructor(final Class type) {
		try {
			// getConstructor finds only public constructors, so a protected copy constructor
			// counts as absent.
			type.getConstructor(type);
			return true;
		} catch(NoSuchMethodException e) {
			return false;
		}
	}

	/**
	 * Copies `object' through its class's copy constructor.
	 *
	 * @param object The Object to copy.
	 *
	 * @return The copy, or `null' if there is no copy constructor or it fails.
	 */
	public static Object invokeCopyConstructor(final Object object) {
		try {
			final Constructor constructor = object.getClass().getConstructor(object.getClass());
			return constructor.newInstance(object);
		} catch(Exception e) {
			return null;
		}
	}
}
