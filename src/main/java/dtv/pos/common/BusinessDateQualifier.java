package dtv.pos.common;

/**
 * Why a business date was chosen for a register open.
 */
public enum BusinessDateQualifier {
    /** The date may be used to open the register. */
    ELIGIBLE_FOR_REGISTER_OPEN,
    /** The store was already closed for the date. */
    STORE_CLOSED_DATE,
    /** The business period of the date has ended. */
    BUSINESS_PERIOD_ENDED
}
