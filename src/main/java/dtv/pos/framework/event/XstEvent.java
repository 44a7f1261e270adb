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
        if (_data == null || _data instanceof Object[]) {
            return (Object[]) _data;
        }
        if (_data instanceof Collection) {
            return ((Collection<?>) _data).toArray();
        }
        return new Object[] {_data};
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _type + ": " + _data + "]";
    }
}
