package dtv.pos.common;

/**
 * The list views (renderers) that the information views name in code; each names a list view in
 * the list view configuration.
 */
public enum ViewElementType {
    /** Airside messages when no passenger is set. */
    AIRSIDE_MESSAGES_NO_PASSENGER,
    /** The passenger's flight details. */
    AIRSIDE_PASSENGER_FLIGHT_DETAILS,
    /** The associate's tasks tab. */
    ASSOCIATE_TASKS_LIST_TAB,
    /** A customer history group header. */
    CUSTOMER_HISTORY_GROUP_HEADER,
    /** A customer history group item. */
    CUSTOMER_HISTORY_GROUP_ITEM,
    /** The customer history header. */
    CUSTOMER_HISTORY_HEADER,
    /** The customer's messages. */
    CUSTOMER_MESSAGE_VIEW_LIST,
    /** The till summary, default form. */
    DEFAULT_TILLSUMMARY_LIST,
    /** The employee messages summary. */
    EMPLOYEE_MESSAGE_SUMMARY,
    /** Hardware errors at start-up. */
    HARDWARE_ERROR_STARTUP,
    /** The order work list. */
    ORDER_WORKLIST_RESULT,
    /** The sales goal summary. */
    SALES_GOAL_SUMMARY,
    /** The employee schedule tab. */
    TAB_EMPLOYEE_SCHEDULE,
    /** The till summary, detailed. */
    TILLSUMMARY_LIST_DETAILED,
    /** The till summary, full. */
    TILLSUMMARY_LIST_FULL,
    /** The till summary, minimum. */
    TILLSUMMARY_LIST_MINIMUM,
    /** The till summary, simple. */
    TILLSUMMARY_LIST_SIMPLE,
    /** The transaction's coupons tab. */
    TRANSACTION_COUPONS_TAB
}
