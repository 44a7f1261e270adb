package dtv.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helpers for objects: null-safe equality, first non-null, and method chains read from
 * configuration ("getTransaction.getCustomerParty.getLastName").
 */
public final class ObjectUtils {
    private static final Logger logger_ = LogManager.getLogger(ObjectUtils.class);

    private ObjectUtils() {
    }

    /**
     * Equality where two nulls are equal; numbers are equal by value.
     *
     * @return whether the objects are equal
     */
    public static boolean equivalent(Object argA, Object argB) {
        if (argA instanceof java.math.BigDecimal && argB instanceof java.math.BigDecimal) {
            return NumberUtils.equivalent((java.math.BigDecimal) argA, (java.math.BigDecimal) argB);
        }
        return Objects.equals(argA, argB);
    }

    /**
     * @param argObject an object
     * @return the name of its class, "null" for null
     */
    public static String getClassNameFromObject(Object argObject) {
        return (argObject == null) ? "null" : argObject.getClass().getName();
    }

    /**
     * @param argValues values
     * @return the first that is not null, null when all are
     */
    @SafeVarargs
    public static <T> T coalesce(T... argValues) {
        for (T v : argValues) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Makes an object of a class by its constructor without arguments.
     *
     * @param argClass the class
     * @return the object
     */
    public static Object createInstance(Class<?> argClass) {
        try {
            return argClass.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("cannot create " + argClass, ex);
        }
    }

    /**
     * Follows a chain of methods (or fields) separated by dots from an object; a null on the way
     * ends the chain with null. A failure is logged with the source description.
     *
     * @param argChain the chain
     * @param argSource the object
     * @param argSourceDescription where the chain was configured
     * @return the result
     */
    public static Object invokeMethodChain(String argChain, Object argSource, String argSourceDescription) {
        return invokeLastParameterizedMethodChain(argChain, argSource, null, null, argSourceDescription, true);
    }

    /**
     * Follows a chain whose last method takes the given parameters.
     *
     * @param argChain the chain
     * @param argSource the object
     * @param argTypes the parameter types of the last method
     * @param argValues the parameters of the last method
     * @return the result
     */
    public static Object invokeLastParameterizedMethodChain(String argChain, Object argSource, Class<?>[] argTypes,
            Object[] argValues) {
        return invokeLastParameterizedMethodChain(argChain, argSource, argTypes, argValues, argChain, true);
    }

    /**
     * Follows a chain without logging a failure; the default is returned instead.
     *
     * @param argChain the chain
     * @param argSource the object
     * @param argTypes the parameter types of the last method, may be null
     * @param argValues the parameters of the last method, may be null
     * @param argSourceDescription where the chain was configured
     * @param argDefault the result on failure
     * @return the result
     */
    public static Object invokeMethodChainNoLog(String argChain, Object argSource, Class<?>[] argTypes,
            Object[] argValues, String argSourceDescription, Object argDefault) {
        try {
            return invokeLastParameterizedMethodChain(argChain, argSource, argTypes, argValues, argSourceDescription, false);
        }
        catch (RuntimeException ex) {
            return argDefault;
        }
    }

    private static Object invokeLastParameterizedMethodChain(String argChain, Object argSource, Class<?>[] argTypes,
            Object[] argValues, String argSourceDescription, boolean argLog) {
        String[] links = argChain.trim().split("\\.");
        Object target = argSource;
        try {
            for (int i = 0; i < links.length && target != null; i++) {
                boolean last = (i == links.length - 1);
                target = invokeLink(target, links[i].trim(), last ? argTypes : null, last ? argValues : null);
            }
            return target;
        }
        catch (ReflectiveOperationException ex) {
            Throwable cause = (ex instanceof InvocationTargetException) ? ex.getCause() : ex;
            if (argLog) {
                logger_.error("cannot invoke [{}] on {} @@ {}", argChain, getClassNameFromObject(argSource),
                        argSourceDescription, cause);
            }
            throw new IllegalStateException("cannot invoke [" + argChain + "] @@ " + argSourceDescription, cause);
        }
    }

    private static Object invokeLink(Object argTarget, String argName, Class<?>[] argTypes, Object[] argValues)
            throws ReflectiveOperationException {
        Class<?>[] types = (argTypes == null) ? new Class<?>[0] : argTypes;
        Object[] values = (argValues == null) ? new Object[0] : argValues;
        for (Class<?> c = argTarget.getClass(); c != null; c = c.getSuperclass()) {
            Method m = findMethod(c, argName, types);
            if (m == null && types.length == 0) {
                m = findMethod(c, "get" + StringUtils.ensureFirstUpperCase(argName), types);
            }
            if (m != null) {
                m.setAccessible(true);
                return m.invoke(argTarget, values);
            }
            if (types.length == 0) {
                try {
                    Field f = c.getDeclaredField(argName);
                    f.setAccessible(true);
                    return f.get(argTarget);
                }
                catch (NoSuchFieldException ex) {
                    logger_.trace("no field {} in {}", argName, c);
                }
            }
        }
        throw new NoSuchMethodException(argTarget.getClass().getName() + "." + argName);
    }

    private static Method findMethod(Class<?> argClass, String argName, Class<?>[] argTypes) {
        for (Method m : argClass.getDeclaredMethods()) {
            if (m.getName().equals(argName) && m.getParameterCount() == argTypes.length) {
                Class<?>[] p = m.getParameterTypes();
                boolean fits = true;
                for (int i = 0; i < p.length && fits; i++) {
                    fits = argTypes[i] == null || org.apache.commons.lang3.ClassUtils.isAssignable(argTypes[i], p[i], true);
                }
                if (fits) {
                    return m;
                }
            }
        }
        return null;
    }
}
