/*
 * Filters a list view down to transaction deal line items that are not voided. Any other object,
 * or a voided deal line, is rejected.
 */
package dtv.pos.pricing.discount;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.xst.dao.trl.IRetailTransactionDealLineItem;

/**
 * Rule to show only non-voided transaction deal line items
 *
 */
public class TransactionDealLineItemViewRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {

        if (!(argData instanceof IRetailTransactionDealLineItem)) {
            return false;
        }

        IRetailTransactionDealLineItem dealLine = (IRetailTransactionDealLineItem) argData;

        if (dealLine.getVoid()) {
            return false;
        }

        return true;

    }

}
