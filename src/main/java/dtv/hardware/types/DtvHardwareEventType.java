/*
 * Defines a fixed set of named event types, each a constant built through the private constructor.
 * The set cannot grow from outside, and with no equals defined, two values are equal only when
 * they are the same constant.
 */
package dtv.hardware.types;

import dtv.pos.iframework.event.IXstEventType;

/**
 * Events that devices raise by themselves (not input data).
 */
public final class DtvHardwareEventType implements IXstEventType {

    public static final DtvHardwareEventType DRAWER_OPENED = new DtvHardwareEventType("DRAWER_OPENED");
    public static final DtvHardwareEventType DRAWER_CLOSED = new DtvHardwareEventType("DRAWER_CLOSED");
    public static final DtvHardwareEventType PIN_ENTRY_COMPLETE = new DtvHardwareEventType("PIN_ENTRY_COMPLETE");
    public static final DtvHardwareEventType PIN_ENTRY_CANCELED = new DtvHardwareEventType("PIN_ENTRY_CANCELED");
    public static final DtvHardwareEventType SCALE_EVENT = new DtvHardwareEventType("SCALE_EVENT");
    public static final DtvHardwareEventType BIO_EVENT = new DtvHardwareEventType("BIO_EVENT");
    public static final DtvHardwareEventType MSR_ERROR = new DtvHardwareEventType("MSR_ERROR");

    /**
     * getName returns this name as is, and toString wraps it, e.g.
     * DtvHardwareEventType[SCALE_EVENT].
     */
    private final String _name;

    private DtvHardwareEventType(String argName) {
        _name = argName;
    }

    /** @return the name of the type */
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return "DtvHardwareEventType[" + _name + "]";
    }
}
