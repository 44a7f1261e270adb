/*
 * Grants access once a tender control transaction has at least one line item and nothing remains
 * due; every other transaction type is denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ITenderControlTransaction;

/**
 * GRANTED when a tender control transaction has line items and the balance is 0
 */
public class TenderExchangeIsEvenTenderedAccCheck
        extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {

        IPosTransaction posTran = getCurrentPosTransaction();
        // signum() tests the BigDecimal for zero regardless of scale, so 0.00 counts as even,
        // while -5.00 gives -1 and is denied.
        if (posTran instanceof ITenderControlTransaction &&
                posTran.getRetailTransactionLineItems().size() > 0 &&
                posTran.getAmountDue().signum() == 0) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }
}
