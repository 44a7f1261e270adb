// Stand-in for a jpos device service (the driver of a real device): the common part of the device
// stand-ins of this folder. It keeps the device state and properties and sends events to the control.
package devicestub;

import java.io.File;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.services.EventCallbacks;

/**
 * Answers the calls of a jpos control. The device life cycle (open, claim, enable, release,
 * close) is kept here; the calls a device implements are public methods of the subclass with the
 * same name and parameters; any other {@code getXxx}/{@code setXxx} reads or writes the property
 * Xxx, which starts with the value of the jpos.xml entry property of that name.
 */
public abstract class AbstractStandIn implements InvocationHandler {

    private final Map<String, Object> _properties = new HashMap<>();
    private String _logicalName;
    private JposEntry _entry;
    private EventCallbacks _callbacks;
    private int _state = JposConst.JPOS_S_CLOSED;
    private boolean _claimed;
    private boolean _enabled;
    private final Queue<Runnable> _pendingData = new ConcurrentLinkedQueue<>();

    /**
     * @param argLogicalName the logical name of the device
     * @param argEntry its jpos.xml entry
     */
    void configure(String argLogicalName, JposEntry argEntry) {
        _logicalName = argLogicalName;
        _entry = argEntry;
        for (Enumeration<?> e = argEntry.getPropertyNames(); e.hasMoreElements();) {
            String name = String.valueOf(e.nextElement());
            _properties.put(name, argEntry.getPropertyValue(name));
        }
    }

    /** @return the logical name of the device */
    protected String getLogicalName() {
        return _logicalName;
    }

    /**
     * @param argName a property of the jpos.xml entry
     * @param argDefault the value when it is not set
     * @return the value
     */
    protected String prop(String argName, String argDefault) {
        Object v = (_entry == null) ? null : _entry.getPropertyValue(argName);
        return (v == null) ? argDefault : v.toString();
    }

    /**
     * @param argName a property
     * @return its value; null when unset
     */
    protected Object getProperty(String argName) {
        return _properties.get(argName);
    }

    /**
     * @param argName a property
     * @param argValue its value
     */
    protected void setProperty(String argName, Object argValue) {
        _properties.put(argName, argValue);
    }

    /** @return true while the control has claimed and enabled the device */
    protected boolean isEnabled() {
        return _claimed && _enabled;
    }

    /**
     * Queues data for the control: when data events are enabled the data properties are set and a
     * data event is sent (and data events are disabled, as jpos does).
     *
     * @param argSetProperties sets the data properties of this data
     * @param argStatus the status of the data event
     */
    protected void queueData(Runnable argSetProperties, int argStatus) {
        _pendingData.add(() -> {
            argSetProperties.run();
            _callbacks.fireDataEvent(new DataEvent(_callbacks.getEventSource(), argStatus));
        });
        deliver();
    }

    /**
     * @param argEnabled true to let the next queued data come
     */
    public void setDataEventEnabled(boolean argEnabled) {
        _properties.put("DataEventEnabled", argEnabled);
        deliver();
    }

    private synchronized void deliver() {
        if (_callbacks != null && isEnabled() && Boolean.TRUE.equals(_properties.get("DataEventEnabled"))
                && !_pendingData.isEmpty()) {
            _properties.put("DataEventEnabled", Boolean.FALSE);
            _pendingData.poll().run();
        }
    }

    /** @return the callbacks of the control */
    protected EventCallbacks getCallbacks() {
        return _callbacks;
    }

    /**
     * Checks that the device can be used.
     *
     * @throws JposException when it is closed, not claimed or disabled
     */
    protected void checkEnabled() throws JposException {
        if (_state == JposConst.JPOS_S_CLOSED) {
            throw new JposException(JposConst.JPOS_E_CLOSED, _logicalName + " is closed");
        }
        if (!_claimed) {
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED, _logicalName + " is not claimed");
        }
        if (!_enabled) {
            throw new JposException(JposConst.JPOS_E_DISABLED, _logicalName + " is disabled");
        }
    }

    /** Called when the control enables the device; starts reading input. */
    protected void onEnable() {
        // devices without input have nothing to start
    }

    /** Called when the control disables or releases the device; stops reading input. */
    protected void onDisable() {
        // devices without input have nothing to stop
    }

    @Override
    public Object invoke(Object argProxy, Method argMethod, Object[] argArgs) throws Throwable {
        String name = argMethod.getName();
        Object[] args = (argArgs == null) ? new Object[0] : argArgs;
        switch (name) {
            case "open":
                _callbacks = (EventCallbacks) args[1];
                _state = JposConst.JPOS_S_IDLE;
                return null;
            case "claim":
                _claimed = true;
                return null;
            case "release":
                _pendingData.clear();
                _enabled = false;
                _claimed = false;
                onDisable();
                return null;
            case "close":
            case "deleteInstance":
                _enabled = false;
                _claimed = false;
                onDisable();
                _state = JposConst.JPOS_S_CLOSED;
                return null;
            case "getState":
                return _state;
            case "getClaimed":
                return _claimed;
            case "getDeviceEnabled":
                return _enabled;
            case "setDeviceEnabled":
                if (!_claimed) {
                    throw new JposException(JposConst.JPOS_E_NOTCLAIMED, _logicalName + " is not claimed");
                }
                _enabled = (Boolean) args[0];
                if (_enabled) {
                    onEnable();
                    deliver();
                }
                else {
                    onDisable();
                }
                return null;
            case "getDeviceServiceVersion":
                return 1014000;
            case "getDeviceServiceDescription":
            case "getPhysicalDeviceDescription":
            case "getPhysicalDeviceName":
                return "stand-in " + getClass().getSimpleName() + " " + _logicalName;
            case "checkHealth":
                _properties.put("CheckHealthText", "OK");
                return null;
            case "toString":
                return getClass().getSimpleName() + "[" + _logicalName + "]";
            case "hashCode":
                return System.identityHashCode(argProxy);
            case "equals":
                return argProxy == args[0];
            default:
                break;
        }
        Method own = findOwn(name, argMethod.getParameterTypes());
        if (own != null) {
            try {
                return own.invoke(this, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
        }
        if (name.startsWith("get") && args.length == 0) {
            return toType(_properties.get(name.substring(3)), argMethod.getReturnType());
        }
        if (name.startsWith("set") && args.length == 1) {
            _properties.put(name.substring(3), args[0]);
            return null;
        }
        throw new JposException(JposConst.JPOS_E_ILLEGAL, name + " is not supported by " + _logicalName);
    }

    private Method findOwn(String argName, Class<?>[] argTypes) {
        try {
            return getClass().getMethod(argName, argTypes);
        }
        catch (NoSuchMethodException ex) {
            return null;
        }
    }

    private static Object toType(Object argValue, Class<?> argType) {
        if (argType == boolean.class) {
            return (argValue == null) ? Boolean.FALSE : Boolean.valueOf(argValue.toString());
        }
        if (argType == int.class) {
            return (argValue == null) ? 0 : Integer.valueOf(argValue.toString().trim());
        }
        if (argType == long.class) {
            return (argValue == null) ? 0L : Long.valueOf(argValue.toString().trim());
        }
        if (argType == String.class) {
            return (argValue == null) ? "" : argValue.toString();
        }
        return argValue;
    }

    /**
     * @param argPath a file path from the device entry
     * @return the file; a relative path lies in the program's data folder (system property
     *         dtv.data.dir, else "data" in the working folder)
     */
    static File dataFile(String argPath) {
        File file = new File(argPath);
        return file.isAbsolute() ? file : new File(System.getProperty("dtv.data.dir", "data"), argPath);
    }
}
