/*
 * Lists the recent payments on the scoped house account and stores the chosen one in scope.
 * getPromptList fills the list from getHouseAccountPayments, which filters the account's history
 * entries. The selected entry comes back as event data in handlePromptResponse. When no payment
 * qualifies, the NO_HOUSE_ACCOUNT_PAYMENTS_MADE prompt is shown instead of a list.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.houseaccount.type.ChargeAccountHistoryActivityEnumType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.cat.IChargeAccountHistory;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts for one of the payments made on the current house account, in terms of a list
 */
public class PromptArPaymentsMadeOp extends AbstractListPromptOp {

    /**
     * Supplies the number of days back to search for payments.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "HOUSE_ACCOUNT_LIST_PAYMENTS";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data is the history entry picked from the array built by getPromptList.
        IChargeAccountHistory payment = (IChargeAccountHistory) argEvent.getData();
        setScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_PAYMENT, payment);

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_HOUSE_ACCOUNT_PAYMENTS_MADE";
    }

    /**
     * A method to get the AR payments made for an account
     *
     * @return list of history payments
     */
    protected List<IChargeAccountHistory> getHouseAccountPayments() {
        List<IChargeAccountHistory> results = new ArrayList<IChargeAccountHistory>();
        // The configured day count is negated and added to the current time to give a cutoff; for
        // example, a setting of 30 gives a cutoff 30 days before now.
        Date historyDate = DateUtils.dateAdd(CalendarField.DAY,
            _sysConfig.getNumDaysToSearchPaymentsMade().negate().intValue(),
            new Date());
        // CURRENT_HOUSE_ACCOUNT must be in scope, since its histories are read without a null
        // check.
        ICustomerConsumerChargeAccount account = (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);
        List<IChargeAccountHistory> history = account.getChargeAccountHistories();

        for (IChargeAccountHistory item : history) {
            // Only PAYMENT activity is kept; charges and other activities are skipped.
            if (item.getActivityEnum().equals(ChargeAccountHistoryActivityEnumType.PAYMENT.getName())) {
                // The comparison is strict, so an entry stamped exactly at the cutoff is left out.
                if (item.getActivityDate().after(historyDate)) {
                    if (!item.getReversedFlag()) {
                        // Each remaining entry triggers its own transaction lookup, keyed by
                        // business date, sequence, workstation and location.
                        IPosTransaction trans = TransactionHelper.searchTransaction(item.getBusinessDate(),
                            item.getTransactionSequence(),
                            item.getWorkstationId(),
                            item.getRetailLocationId());
                        if (!TransactionHelper.isTransactionVoid(trans)) {
                            // Entries whose originating transaction is void are dropped; the rest
                            // keep their history order.
                            results.add(item);
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IChargeAccountHistory> payments = getHouseAccountPayments();
        return payments.toArray();
    }
}
