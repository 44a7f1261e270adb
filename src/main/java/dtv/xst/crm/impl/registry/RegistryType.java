package dtv.xst.crm.impl.registry;

/**
 * The kinds of registry: a gift registry for an event, or a customer's wish list.
 */
public enum RegistryType {
    /** A gift registry for an event. */
    GIFT_REGISTRY,
    /** A customer's wish list. */
    WISH_LIST;
}
