package dtv.pos.customer.account.type;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

/**
 * The states of a customer account's detail line. An enum, as the receipt fields switch over it.
 */
public enum CustomerItemAccountDetailStateType {
    /** Added in this transaction, not yet saved with its account. */
    NEW(true, true),
    /** Added in this transaction, before it is tendered (CompleteCustomerAccountOp makes it NEW). */
    CREATED(true, true),
    /** Open. */
    OPEN(true, false),
    /** The goods arrived at the store. */
    RECEIVED(true, false),
    /** The goods are ready for the customer to pick up. */
    READY_TO_PICKUP(true, false),
    /** To be shipped to the customer: still open (a send sale's slip lists these lines, a special order counts them). */
    SHIP(true, false),
    /** Picked up by the customer. */
    PICKUP(false, false),
    /** Cancelled. */
    CANCEL(false, false),
    /** Cancelled, the payments kept in escrow. */
    CANCEL_ESCROW(false, false),
    /** Closed. */
    CLOSE(false, false),
    /** Voided. */
    VOID(false, false);

    private final boolean _open;
    private final boolean _new;

    CustomerItemAccountDetailStateType(boolean argOpen, boolean argNew) {
        _open = argOpen;
        _new = argNew;
    }

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CustomerItemAccountDetailStateType forName(String argName) {
        if (argName == null) {
            return null;
        }
        for (CustomerItemAccountDetailStateType type : values()) {
            if (type.name().equalsIgnoreCase(argName.trim())) {
                return type;
            }
        }
        return null;
    }

    /** @return all instances, in the order they are declared */
    public static CustomerItemAccountDetailStateType[] getInstances() {
        return values();
    }

    /** @return the code */
    public String getName() {
        return name();
    }

    /**
     * @param argCode a code
     * @return true if it is this code (case ignored, blanks around it ignored)
     */
    public boolean matches(String argCode) {
        return (argCode != null) && name().equalsIgnoreCase(argCode.trim());
    }

    /** @return the translated description of the state (key "_CustomerItemAccountDetailStateType_" + name) */
    public String getDescription() {
        return FormattableFactory.getInstance().getTranslatable("_CustomerItemAccountDetailStateType_" + name())
                .toString(OutputContextType.VIEW);
    }

    /** @return whether a detail in this state is still open (can change) */
    public boolean isOpen() {
        return _open;
    }

    /** @return whether the detail is new (not yet saved with its account) */
    public boolean isNew() {
        return _new;
    }
}
