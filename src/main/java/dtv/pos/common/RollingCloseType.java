package dtv.pos.common;

/**
 * How a register closes and reopens within a business day without a store close (rolling close):
 * whether it is on, whether the till balance carries over to the next opening, whether the till is
 * counted at opening, and whether the float is picked up at close.
 */
public enum RollingCloseType {
    /** No rolling close. */
    NONE(false, false, false, false),
    /** The till is emptied at close and opened with a predefined float. */
    INSERT_PREDEFINED_FLOAT(true, false, false, false),
    /** The till is emptied at close; at opening the float is counted (prompted). */
    PROMPT_FOR_FLOAT(true, false, true, false),
    /** The till balance carries over to the next opening. */
    CARRY_OVER_BALANCE(true, true, false, false),
    /** The balance carries over, cash above the default float is picked up at close. */
    PICKUP_FLOAT(true, true, false, true);

    private final boolean enabled_;
    private final boolean carryOverBalance_;
    private final boolean startTillCount_;
    private final boolean pickupFloat_;

    RollingCloseType(boolean argEnabled, boolean argCarryOverBalance, boolean argStartTillCount,
            boolean argPickupFloat) {
        enabled_ = argEnabled;
        carryOverBalance_ = argCarryOverBalance;
        startTillCount_ = argStartTillCount;
        pickupFloat_ = argPickupFloat;
    }

    /** @return whether rolling close is on */
    public boolean enabled() {
        return enabled_;
    }

    /** @return whether the till balance carries over to the next opening */
    public boolean carryOverBalance() {
        return carryOverBalance_;
    }

    /** @return whether the till is counted at opening */
    public boolean startTillCount() {
        return startTillCount_;
    }

    /** @return whether cash above the default float is picked up at close */
    public boolean pickupFloat() {
        return pickupFloat_;
    }
}
