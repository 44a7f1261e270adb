/*
 * Enables a control only when the current retail transaction has a customer party whose
 * email-receipt flag is set. A transaction without a customer, or a customer with the flag off,
 * gets DENIED.
 */
package dtv.pos.register.sale.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * Visibility rule to determine whether or not this button should be enabled.
 *
 */
public class CustomerEmailReceiptFlagSetVisibilityRule extends AbstractVisibilityRule {

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IRetailTransaction transaction = getCurrentRetailTransaction();
        IParty customer = transaction.getCustomerParty();
        // The null check comes first, and && stops there when it fails, so getEmailRcpts is only
        // read on an attached customer.
        if ( (customer != null) && (customer.getEmailRcpts()) ) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED; 
        }
    }

}
