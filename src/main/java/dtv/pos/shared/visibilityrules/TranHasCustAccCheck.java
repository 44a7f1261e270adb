/*
 * Looks at the current transaction only as a retail transaction and grants access when it has a
 * customer party.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * GRANTED when a transaction has a customer, DENIED when not
 */
public class TranHasCustAccCheck
        extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IPosTransaction posTran = getCurrentPosTransaction();
        // Null and non-retail transactions are denied before any customer lookup.
        if (!(posTran instanceof IRetailTransaction)) {
            return AccessLevel.DENIED;
        }
        IParty cust = ((IRetailTransaction) posTran).getCustomerParty();
        return cust != null ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
