/*
 * Decides whether the customer party of a retail transaction, or a party passed in directly,
 * counts as an employee. The test itself is done by CustomerUtil.isEmployee. Any other source type
 * leaves the result false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.CustomerUtil;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

public class EmployeeSaleCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        IParty customer;
        boolean satisfied = false;
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction tran = (IRetailTransaction)argSource;
            // The customer party goes to CustomerUtil without a check, so CustomerUtil alone
            // judges a transaction that has no customer.
            customer = tran.getCustomerParty();
            satisfied = CustomerUtil.isEmployee(customer);
        } else if (argSource instanceof IParty) {
            customer = (IParty)argSource;
            satisfied = CustomerUtil.isEmployee(customer);
        }

        return satisfied;
    }
}
