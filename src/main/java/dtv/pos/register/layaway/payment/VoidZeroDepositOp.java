/*
 * Voids the current transaction's layaway deposit line when its extended amount is zero or
 * negative, and marks the matching deposit detail on the current layaway account as void. The
 * transaction comes from the transaction scope and the account from the layaway helper. The
 * account helper then finds that account's deposit line within that transaction. The op completes
 * the same way whether or not anything was voided.
 */
package dtv.pos.register.layaway.payment;

import dtv.data2.access.DaoUtils;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * VoidZeroDepositOp voids the current layaway deposit line and its matching account deposit when
 * the deposit amount is not positive.
 */
@SuppressWarnings("serial")
public class VoidZeroDepositOp
        extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        ICustomerItemAccount account = _layawayHelper.getCurrentAccount();
        ISaleReturnLineItem currentDepositLine =
                _accountHelper.getAccountFeeOrPaymentLine(account,
                        NonPhysicalItemType.LAYAWAY_DEPOSIT, trans);
        // A missing deposit line or a positive amount leaves both the line and the account details
        // unchanged. Otherwise the line and its account record are voided together, so the
        // non-positive deposit leaves the sale and the account at once.
        if (currentDepositLine != null
                && NumberUtils.isNonPositive(currentDepositLine.getExtendedAmount())) {
            currentDepositLine.setVoid(true);
            // Details are matched to the voided line by DaoUtils.equivalent, not by amount. Every
            // detail that refers to that line is set to VOID, so duplicates are all voided.
            for (ICustomerItemAccountDetail deposit : _layawayHelper.getCurrentAccountDeposits()) {
                IRetailTransactionLineItem depositLine = deposit.getRetailLineItem();
                if (DaoUtils.equivalent(depositLine, currentDepositLine)) {
                    deposit.setStateCode(CustomerItemAccountDetailStateType.VOID.getName());
                }
            }
        }
        return HELPER.completeResponse();
    }
}
