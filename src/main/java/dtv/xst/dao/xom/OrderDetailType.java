package dtv.xst.dao.xom;

/**
 * The kinds of order line details, as stored in an order modifier's detail type.
 */
public enum OrderDetailType {
    /** An ordered item. */
    ITEM,
    /** A payment on the order. */
    PAYMENT,
    /** A fee on the order. */
    FEE;
}
