/*
 * Applies a receipt copy when CustomerUtil judges a retail transaction's customer party to be an
 * employee; any other kind of source does not apply.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.customer.CustomerUtil;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * A copy rule implementation that only fires if the transaction is an employee sale.
 * 
 */
public class EmpSaleRule
    extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        boolean applicable = false;
        
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction tran = (IRetailTransaction) argSource;
            // The party is passed straight to CustomerUtil.isEmployee, so how a transaction with
            // no customer is treated depends on that helper.
            IParty customer = tran.getCustomerParty();
            applicable = CustomerUtil.isEmployee(customer);
        }
        
        return applicable;
    }
}
