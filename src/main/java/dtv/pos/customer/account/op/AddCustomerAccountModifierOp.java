/*
 * Links the current sale line to the current customer account: both are read from scope, the
 * account's last activity date is set to the transaction date, and the helper then attaches an
 * account modifier for the line. The operation applies only while a sale line is in scope.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Adds a customer account modifier for the current sale line to the current account and updates
 * the account's last activity date.
 */
public class AddCustomerAccountModifierOp extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The account is looked up by the account type stored in scope and cast to an item
        // account.
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        account.setLastActivityDate(_transDateProvider.getDate());
        _accountHelper.addAccountModifier(lineItem, account);

        // Completes with no follow-up chain.
        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.iframework.op.IOperation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Without a current sale line there is nothing to link to the account.
        return lineItem != null;
    }
}
