package dtv.pos.iframework.form;

/**
 * The places of the application frame where a form can be shown.
 */
public enum FormLocationType {
    /** The main work area. */
    MAIN,
    /** The message area. */
    MESSAGE_AREA,
    /** The transaction list area. */
    TRANSACTION_LIST_AREA,
    /** The transaction list area of the customer display. */
    CUSTOMER_TRANSACTION_LIST_AREA;
}
