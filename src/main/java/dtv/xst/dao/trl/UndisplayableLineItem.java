package dtv.xst.dao.trl;

/**
 * Marker for line items that are never shown in the transaction's line item list.
 */
public interface UndisplayableLineItem {
}
