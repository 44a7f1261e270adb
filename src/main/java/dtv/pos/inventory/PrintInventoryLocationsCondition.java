/*
 * Decides whether inventory locations print on the receipt. Only a sale line that is not a return
 * matches, and only while the configuration flag for printing locations on receipts is on. Any
 * other source object never matches.
 */
package dtv.pos.inventory;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Check this to print inventory locations on the receipt.
 *
 */
public class PrintInventoryLocationsCondition extends AbstractInvertableCondition {

    /** {@inheritDoc} */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean met = false;
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argSource;
            if (!saleLine.getReturn()) {
                if (ConfigurationMgr.printInventoryLocationOnReceipt()) {
                    met = true;
                }
            }
        }
        return met;
    }
}
