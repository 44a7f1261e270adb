package dtv.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helpers for arrays.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * The items of an array that are of a type, as a list.
     *
     * @param argArray the array, may be null
     * @param argType the type
     * @return the list
     */
    public static <T> List<T> arrayToList(Object[] argArray, Class<T> argType) {
        List<T> list = new ArrayList<>();
        if (argArray != null) {
            for (Object o : argArray) {
                if (argType.isInstance(o)) {
                    list.add(argType.cast(o));
                }
            }
        }
        return list;
    }

    /**
     * Copies an array into an array of a type.
     *
     * @param argArray the array, may be null
     * @param argType the item type of the new array
     * @return the new array (empty for null)
     */
    public static Object[] copy(Object[] argArray, Class<?> argType) {
        int n = (argArray == null) ? 0 : argArray.length;
        Object[] copy = (Object[]) Array.newInstance(argType, n);
        if (n > 0) {
            System.arraycopy(argArray, 0, copy, 0, n);
        }
        return copy;
    }

    /**
     * Copies the items of a collection into an array of a type.
     *
     * @param argItems the items
     * @param argType the item type of the new array
     * @return the new array
     */
    public static Object[] copy(Collection<?> argItems, Class<?> argType) {
        return copy(argItems.toArray(), argType);
    }

    /**
     * A new array with an item inserted at a position.
     *
     * @param argArray the array
     * @param argItem the item
     * @param argIndex the position
     * @return the new array
     */
    public static <T> T[] insert(T[] argArray, T argItem, int argIndex) {
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(argArray.getClass().getComponentType(), argArray.length + 1);
        System.arraycopy(argArray, 0, result, 0, argIndex);
        result[argIndex] = argItem;
        System.arraycopy(argArray, argIndex, result, argIndex + 1, argArray.length - argIndex);
        return result;
    }

    /**
     * Joins arrays (nulls skipped) into one array of a type.
     *
     * @param argType the item type
     * @param argArrays the arrays
     * @return the new array
     */
    public static Object[] combine(Class<?> argType, Object[][] argArrays) {
        List<Object> all = new ArrayList<>();
        for (Object[] a : argArrays) {
            if (a != null) {
                all.addAll(java.util.Arrays.asList(a));
            }
        }
        return copy(all.toArray(), argType);
    }
}
