/*
 * Holds string keys for the attached-item prompts, the attached items list and the added-item
 * marker, each one equal to its own name.
 */
package dtv.pos.register.attacheditems;

public class AttachedItemConstants {
    public static final String ADD_ATTACHED_ITEM_QUESTION = "ADD_ATTACHED_ITEM_QUESTION";
    public static final String ADD_ATTACHED_ITEM_WITHOUT_PRICE_QUESTION = "ADD_ATTACHED_ITEM_WITHOUT_PRICE_QUESTION";
    public static final String ATTACHED_ITEMS_LIST = "ATTACHED_ITEMS_LIST";
    public static final String ADD_ATTACHED_RETURN_ITEM_QUESTION = "ADD_ATTACHED_RETURN_ITEM_QUESTION";
    public static final String ATTACHED_ITEM_ADDED = "ATTACHED_ITEM_ADDED";
}
