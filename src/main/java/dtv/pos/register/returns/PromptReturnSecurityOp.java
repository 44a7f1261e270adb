package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.Date;

import javax.inject.Inject;

/**
 * Prompts for return authorization when the original purchase is older than the allowed number of days.
 * 
 */
public class PromptReturnSecurityOp extends AbstractPromptOp {

    @Inject
    private ReturnManager _returnMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "RETURN_AUTHORIZE_REQUIRED";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        Date origPurchaseDate = getOriginalPurchaseDate();
        // When no purchase date is known, no authorization is required.
        return exceedsMaxDaysSincePurchase(origPurchaseDate);
    }

    /**
     * Checks the difference between the number of days
     * between the current business date and the argPurchaseDate
     * against the configured maximum days after purchase. Returns false
     * if null was passed in for argPurchaseDate.
     * 
     * @param argPurchaseDate date of purchase
     * @return true if the number of days is greater than the maximum days after purchase
     */
    protected boolean exceedsMaxDaysSincePurchase(Date argPurchaseDate) {
        boolean overMaxDays = false;
        if (argPurchaseDate != null) {
            Date today = _transDateProvider.getDate();
            // A day count equal to the configured maximum is still allowed. For example, with a
            // maximum of 30, authorization is asked for only from day 31.
            long daysSincePurchase = DateUtils.dateDiff(CalendarField.DAY, today, argPurchaseDate);
            overMaxDays = daysSincePurchase > _sysConfig.getMaxDaysAfterPurchase();
        }

        return overMaxDays;
    }

    /**
     * Returns the original date of purchase. If the return mode was unverified
     * the date will be pulled from the original transaction id in the Return Manager,
     * otherwise it will be found in the current original transaction.
     */
    protected Date getOriginalPurchaseDate() {
        // Verified returns take the date from the original transaction. When that transaction is
        // not yet in scope, it is searched for and registered with the return manager.
        boolean verified = ReturnType.VERIFIED.equals(_returnMgr.getCurrentReturnType());
        Date purchaseDate = null;
        if (verified) {
            IRetailTransaction trans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
            if (trans == null) {
                PosTransactionId id = _returnMgr.getCurrentOrigTransactionId();
                trans = (IRetailTransaction) TransactionHelper.searchTransaction(id);
                // The search result is registered even when it is null.
                _returnMgr.addOrigTransaction(trans);
            }
            if (trans != null) {
                purchaseDate = trans.getBusinessDate();
            }
        } else {
            // Unverified returns register null as the original transaction and take the date from
            // the transaction ID alone. A missing ID gives no date, so no prompt follows.
            _returnMgr.addOrigTransaction(null);
            PosTransactionId id = _returnMgr.getCurrentOrigTransactionId();
            if (id != null) {
                purchaseDate = id.getBusinessDate();
            }
        }

        return purchaseDate;
    }
}
