package dtv.pos.customer.loyalty;

/**
 * The outcomes of checking whether a loyalty card may be assigned to a customer.
 */
public enum CardLookupResultEnum {
    /** The card exists, is unassigned and valid. */
    ASSIGNABLE,
    /** The card belongs to another customer. */
    CARD_ALREADY_ASSIGNED,
    /** The card already belongs to this customer. */
    CARD_ALREADY_ASSIGNED_TO_CURRENT_CUSTOMER,
    /** The card has expired. */
    CARD_EXPIRED,
    /** No card has this number. */
    NO_RECORDS_FOUND,
    /** The number is not a valid card number. */
    INVALID_CARD,
    /** The card could not be looked up. */
    COMMUNICATION_ERROR;
}
