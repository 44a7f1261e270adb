/*
 * Attaches a customer account modifier to the sale line in scope, using the house account in
 * scope. Earlier operations must have put both values in scope.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/** Add a house account modifier point on the line item */
public class CreateCustAcctModifierOp extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(
                ValueKeys.CURRENT_SALE_LINE);
        // Here the helper receives the account object itself, not an account type name and id.
        _accountHelper.addAccountModifier(saleLine,
                (ICustomerAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT));
        return HELPER.completeResponse();
    }
}
