/*
 * Overrides account creation in the generic customer account flow so that the work order helper
 * builds the new account.
 */
package dtv.pos.workorder.account;

import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.CreateCustomerAccountOp;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * Creates a work order account for the given party.
 */
public class CreateWorkOrderAccountOp extends CreateCustomerAccountOp {

    @Inject private WorkOrderHelper _workOrderHelper;

    @Override
    protected ICustomerItemAccount createAccount(ICustomerAccountType argCustAcctType, String argCustAcctId, IParty argParty) {
        // The account type argument is not used. The helper receives the transaction date
        // provider, the party, the given account id and this station's retail location id.
        return _workOrderHelper.createWorkOrderAccount(_transDateProvider, argParty,
                argCustAcctId,
                _stationState.getRetailLocationId());
    }

}
