package dtv.pos.iframework.visibilityrules;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * Tests the line items of a transaction one by one.
 */
public interface ILineItemTester {

    /**
     * @param argLineItem a line item
     * @return the result for the line
     */
    boolean testLineItem(IRetailTransactionLineItem argLineItem);

    /** @return the result when no line decided it */
    boolean evaluateEndOfList();
}
