package dtv.hardware.config;

import dtv.hardware.types.HardwareType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The configuration of one device: its family and use, the jpos logical name it opens, whether
 * it is enabled, and its parameters.
 */
public class DeviceConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private final HardwareType<?> _use;
    private final String _jposName;
    private final Map<String, String> _params = new HashMap<>();
    private boolean _enabled;

    /**
     * @param argUse the family and use
     * @param argJposName the jpos logical name; may be null for devices without jpos
     * @param argEnabled true when the device is to be started
     */
    public DeviceConfig(HardwareType<?> argUse, String argJposName, boolean argEnabled) {
        _use = argUse;
        _jposName = argJposName;
        _enabled = argEnabled;
    }

    /** @return the family and use */
    public HardwareType<?> getUse() {
        return _use;
    }

    /** @return the device family */
    public String getFamily() {
        return _use.getFamily();
    }

    /** @return the jpos logical name */
    public String getJposName() {
        return _jposName;
    }

    /** @return true when the device is to be started */
    public boolean isEnabled() {
        return _enabled;
    }

    /** @param argEnabled true to start the device */
    public void setEnabled(boolean argEnabled) {
        _enabled = argEnabled;
    }

    /**
     * @param argName a parameter
     * @param argValue its value
     */
    public void setParameter(String argName, String argValue) {
        _params.put(argName, argValue);
    }

    /**
     * Gets a parameter as the type of its default (String, Integer, Long, Boolean or BigDecimal).
     *
     * @param argName the parameter
     * @param argDefault the value when it is not configured
     * @param <V> the type
     * @return the value
     */
    @SuppressWarnings("unchecked")
    public <V> V get(String argName, V argDefault) {
        String value = _params.get(argName);
        if (value == null || argDefault == null) {
            return (value == null) ? argDefault : (V) value;
        }
        String v = value.trim();
        if (argDefault instanceof Integer) {
            return (V) Integer.valueOf(v);
        }
        if (argDefault instanceof Long) {
            return (V) Long.valueOf(v);
        }
        if (argDefault instanceof Boolean) {
            return (V) Boolean.valueOf(v);
        }
        if (argDefault instanceof BigDecimal) {
            return (V) new BigDecimal(v);
        }
        return (V) value;
    }

    @Override
    public String toString() {
        return _use.getName();
    }
}
