/*
 * Asks the cashier to confirm cancelling a layaway account. On YES it voids the current account's
 * layaway deposit line in the current transaction, marks the account's matching deposit details as
 * void and completes. Any other data action gives a silent error, and answers that arrive as
 * prompt responses complete without changes.
 */
package dtv.pos.register.layaway.account;

import dtv.data2.access.DaoUtils;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * This operation notes the layaway account cancellation.
 */
public class PromptCancelLayawayAcctConfirmationOp extends AbstractPromptOp {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private LayawayHelper _layawayHelper;

    public String getDefaultPromptKey() {
        return "CANCEL_LAYAWAY_CONFIRMATION";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        if (argAction.getActionKey() == XstDataActionKey.YES) {
            IPosTransaction trans = _transactionScope.getTransaction();

            ICustomerItemAccount account = _layawayHelper.getCurrentAccount();
            ISaleReturnLineItem currentDepositLine = null;
            if (account != null) {
                // The lookup runs only when there is a current account. With no account, no
                // transaction or no deposit line, YES still completes but voids nothing.
                currentDepositLine = _accountHelper.getAccountFeeOrPaymentLine(
                    account, NonPhysicalItemType.LAYAWAY_DEPOSIT, trans);
            }

            if (trans != null && currentDepositLine != null) {
                currentDepositLine.setVoid(true);
                // Every deposit detail whose line item is equivalent to the voided line gets the
                // VOID state, which keeps the account details in step with the transaction line.
                for (ICustomerItemAccountDetail deposit : _layawayHelper.getCurrentAccountDeposits()) {
                    IRetailTransactionLineItem depositLine = deposit.getRetailLineItem();
                    if (DaoUtils.equivalent(depositLine, currentDepositLine)) {
                        deposit.setStateCode(CustomerItemAccountDetailStateType.VOID.getName());
                    }
                }
            }
            return HELPER.completeResponse();
        }
        return HELPER.silentErrorResponse();
    }

}
