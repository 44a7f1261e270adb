/*
 * Records an activity on the current account detail for the line being processed, taking the
 * current tender line and falling back to the current sale line when there is none. It applies
 * only when an account detail is in scope. It returns an error notification when the helper finds
 * no current account for the account type in scope.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CreateCustAcctActivityOp extends Operation {
    
    private static final Logger logger_ = LogManager.getLogger(CreateCustAcctActivityOp.class);
    @Inject private CustomerAccountHelper _accountHelper;
    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A tender line in scope wins, so payment activity is recorded in preference to the sale
        // line.
        IRetailTransactionLineItem lineItem = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        if (lineItem == null) {
            lineItem = (IRetailTransactionLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        }
        
        ICustomerItemAccount account = (ICustomerItemAccount)
                _accountHelper.getCurrentAccount(getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // The account is fetched only to make sure one exists; the activity itself goes on the
        // scoped detail.
        if (account == null) {
            logger_.warn("There is no customer item account found in Account manager.");
            return HELPER.errorNotifyResponse();
        }

        // The line item passed here may still be null when neither scoped line is set.
        _accountHelper.addAccountItemActivity(
                (ICustomerItemAccountDetail) getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL), lineItem);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL) != null;
    }
}
