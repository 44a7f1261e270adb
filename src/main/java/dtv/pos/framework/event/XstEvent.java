package dtv.pos.framework.event;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;

import java.io.Serializable;
import java.util.Collection;

/**
 * An event of a type with data.
 */
public class XstEvent implements IXstEvent, Serializable {

    private static final long serialVersionUID = 1L;

    private final IXstEventType _type;
    private Object _data;

    /**
     * @param argType the type of the event
     */
    public XstEvent(IXstEventType argType) {
        this(argType, null);
    }

    /**
     * @param argType the type of the event
     * @param argData the data of the event
     */
    public XstEvent(IXstEventType argType, Object argData) {
        _type = argType;
        _data = argData;
    }

    @Override
    public IXstEventType getType() {
        return _type;
    }

    @Override
    public String getName() {
        return String.valueOf(_type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) _data;
    }

    @Override
    public void setData(Object argData) {
        _data = argData;
    }

    @Override
    public String getStringData() {
        return (_data == null) ? null : _data.toString();
    }

    @Override
    public Object[] getDataSet() {
        return dataSetOf(_data);
    }

    /**
     * @param argData an event's or action's data
     * @return the data as an array: itself if it is one, the elements of a collection, else a one-element array
     */
    public static Object[] dataSetOf(Object argData) {
        if (argData == null || argData instanceof Object[]) {
            return (Object[]) argData;
        }
        return typed((argData instanceof Collection) ? ((Collection<?>) argData).toArray()
                : new Object[] {argData});
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _type + ": " + _data + "]";
    }

    /* The values in an array of their common class (ops cast the data set, e.g. to IChargeAccountInvoice[]). */
    private static Object[] typed(Object[] argValues) {
        Class<?> type = null;
        for (Object v : argValues) {
            if (v == null) {
                return argValues;
            }
            type = (type == null) ? v.getClass() : type;
            while (!type.isInstance(v)) {
                type = type.getSuperclass();
            }
        }
        if (type == null || type == Object.class) {
            return argValues;
        }
        Object[] result = (Object[]) java.lang.reflect.Array.newInstance(type, argValues.length);
        System.arraycopy(argValues, 0, result, 0, argValues.length);
        return result;
    }
}
