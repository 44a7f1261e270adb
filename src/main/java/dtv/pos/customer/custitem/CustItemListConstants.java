/*
 * String keys for prompts and properties used by the wish list and digital cart item functions,
 * each holding a value identical to its own name. The class is final and declares only static
 * fields, so it serves as a shared namespace. Within this package, the delete and purchase list
 * prompt ops return DELETE_ITEM_EMPTY_NOTIFY and PURCHASE_ITEM_EMPTY_NOTIFY as their empty-list
 * prompt keys.
 */
package dtv.pos.customer.custitem;

/** Prompt and property keys used by the customer item list functions. */
public final class CustItemListConstants {
    //Prompts-Media
    public static final String DELETE_FROM_LIST_PROP = "DELETE_FROM_LIST";

    //PROMPTS
    public static final String PURCHASE_WISH_LIST_ITEM = "PURCHASE_WISH_LIST_ITEM";
    public static final String ORDER_WISH_LIST_ITEM = "ORDER_WISH_LIST_ITEM";
    /**
     * Returned by the purchase list prompt op as its empty-list prompt key, for when no candidate
     * item is left to offer.
     */
    public static final String PURCHASE_ITEM_EMPTY_NOTIFY = "PURCHASE_ITEM_EMPTY_NOTIFY";
    public static final String DELETE_WISH_LIST_ITEM = "DELETE_WISH_LIST_ITEM";
    /**
     * Returned by the delete list prompt op as its empty-list prompt key, for when every list item
     * is already on the transaction or the list is empty.
     */
    public static final String DELETE_ITEM_EMPTY_NOTIFY = "DELETE_ITEM_EMPTY_NOTIFY";
    public static final String WISH_LIST_ITEM_RESULTS_LIST = "WISH_LIST_ITEM_RESULTS_LIST";
    public static final String DUPLICATE_WISH_LIST_ITEM = "DUPLICATE_WISH_LIST_ITEM";

    //wish list main prompt
    public static final String REMOVE_WISH_LIST_CONFIRM = "REMOVE_WISH_LIST_CONFIRM";
    public static final String REMOVING_WISH_LIST_MESSAGE = "REMOVING_WISH_LIST_MESSAGE";
    public static final String WISH_LIST_OFFLINE = "WISH_LIST_OFFLINE";
    public static final String WISH_LIST_ITEMS_ADDED = "WISH_LIST_ITEMS_ADDED";
    public static final String WISH_LIST_ITEM_UNAVAILABLE = "WISH_LIST_ITEM_UNAVAILABLE";

    //digital cart item prompt
    public static final String PURCHASE_DIGITAL_CART_ITEM = "PURCHASE_DIGITAL_CART_ITEM";
    public static final String ORDER_DIGITAL_CART_ITEM = "ORDER_DIGITAL_CART_ITEM";
    public static final String DELETE_DIGITAL_CART_ITEM = "DELETE_DIGITAL_CART_ITEM";

    //digital cart main prompt
    public static final String REMOVE_DIGITAL_CART_CONFIRM = "REMOVE_DIGITAL_CART_CONFIRM";
    public static final String REMOVING_DIGITAL_CART_MESSAGE = "REMOVING_DIGITAL_CART_MESSAGE";
    public static final String DIGITAL_CART_OFFLINE = "DIGITAL_CART_OFFLINE";

    //other
    public static final String WISH_LIST_SELECTION = "WISH_LIST_SELECTION";
    public static final String WISH_LIST_NAME = "WISH_LIST_NAME";
}
