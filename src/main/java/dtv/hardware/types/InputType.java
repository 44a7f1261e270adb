/*
 * Keeps one InputType per normalized name in a concurrent map. createForName trims and upper-cases
 * the name, then returns the stored instance or makes and stores a new one. Each name therefore
 * maps to a single object, and the constants below are the same objects that later lookups return.
 * Names outside the constants can be added at run time the same way.
 */
package dtv.hardware.types;

import dtv.pos.iframework.event.IXstEventType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The meaning of a piece of input (a scan, a swipe or keyed data), as found by the input rules:
 * an item, a coupon, a transaction receipt, an employee card ...
 */
public final class InputType implements IXstEventType {

    /**
     * This map must be declared before the constants, because static fields initialize in order
     * and each constant calls createForName, which would otherwise find the map still null.
     */
    private static final Map<String, InputType> TYPES = new ConcurrentHashMap<>();

    public static final InputType INPUT_ITEM = createForName("INPUT_ITEM");
    public static final InputType INPUT_ITEM_SERIAL_NBR = createForName("INPUT_ITEM_SERIAL_NBR");
    public static final InputType INPUT_COUPON = createForName("INPUT_COUPON");
    public static final InputType INPUT_CUSTOMER_CARD = createForName("INPUT_CUSTOMER_CARD");
    public static final InputType INPUT_EMPLOYEE_CARD = createForName("INPUT_EMPLOYEE_CARD");
    public static final InputType INPUT_ID_CARD = createForName("INPUT_ID_CARD");
    public static final InputType INPUT_DRIVERS_LICENSE = createForName("INPUT_DRIVERS_LICENSE");
    public static final InputType INPUT_MSR_OTHER = createForName("INPUT_MSR_OTHER");
    public static final InputType INPUT_ACCOUNT_RECEIVABLE = createForName("INPUT_ACCOUNT_RECEIVABLE");
    public static final InputType INPUT_TRANSACTION = createForName("INPUT_TRANSACTION");
    public static final InputType INPUT_OFFLINE_TRANSACTION = createForName("INPUT_OFFLINE_TRANSACTION");
    public static final InputType INPUT_ORDER_INFO = createForName("INPUT_ORDER_INFO");
    public static final InputType INPUT_SP_ORDER_ID = createForName("INPUT_SP_ORDER_ID");
    public static final InputType INPUT_LAYAWAY_ID = createForName("INPUT_LAYAWAY_ID");
    public static final InputType INPUT_RAINCHECK_ID = createForName("INPUT_RAINCHECK_ID");
    public static final InputType INPUT_WARRANTY_ID = createForName("INPUT_WARRANTY_ID");
    public static final InputType INPUT_ENCODED_PRICE = createForName("INPUT_ENCODED_PRICE");
    public static final InputType INPUT_CASHDRAWER = createForName("INPUT_CASHDRAWER");
    public static final InputType INPUT_HARDWARE_DEVICE = createForName("INPUT_HARDWARE_DEVICE");
    public static final InputType INPUT_SIGNATURE = createForName("INPUT_SIGNATURE");
    public static final InputType INPUT_ANSWER = createForName("INPUT_ANSWER");
    public static final InputType INPUT_EWALLET = createForName("INPUT_EWALLET");
    public static final InputType INPUT_CHEETAH_EXT_APP = createForName("INPUT_CHEETAH_EXT_APP");

    private final String _name;

    private InputType(String argName) {
        _name = argName;
    }

    /**
     * @param argName the name, e.g. INPUT_ITEM
     * @return the input type of that name, made on first use
     */
    public static InputType createForName(String argName) {
        // For example, " input_item " becomes INPUT_ITEM and returns the existing constant. The
        // stored name is the normalized key, since computeIfAbsent passes that key to the
        // constructor. A null name throws NullPointerException from trim.
        return TYPES.computeIfAbsent(argName.trim().toUpperCase(), InputType::new);
    }

    /** @return the name of the type */
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return "InputType[" + _name + "]";
    }
}
