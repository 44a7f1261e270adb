/*
 * Grants access only when the current transaction has no line items and is either a retail
 * transaction with a customer or a tender control transaction with a funds receipt party.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ITenderControlTransaction;

/**
 * GRANTED when a customer is selected on an empty register or tender control is currently being
 * performed
 */
public class  TenderExchangeAvailableAccCheck
        extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Any line item present denies at once, before the transaction type is looked at.
        if (getCurrentLineItems().size() == 0) {
            IPosTransaction posTran = getCurrentPosTransaction();
            // A null transaction fails both instanceof tests and falls through to DENIED.
            if (posTran instanceof IRetailTransaction &&
                        ((IRetailTransaction) posTran).getCustomerParty() != null) {
                return AccessLevel.GRANTED;
            } else if (posTran instanceof ITenderControlTransaction &&
                        ((ITenderControlTransaction) posTran).getFundsReceiptParty() != null) {
                return AccessLevel.GRANTED;
            }
        }

        return AccessLevel.DENIED;
    }
}
