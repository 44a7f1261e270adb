/*
 * Asks the operator whether an existing layaway account's payment schedule should begin today; on
 * YES, it sets the schedule's begin date to today with the time cleared. The prompt applies only
 * when three things hold: the account is not NEW, the layaway account was modified in the current
 * transaction, and configuration asks for a prompt on schedule changes. The prompt shows the
 * account's setup date beside today's date.
 */
package dtv.pos.register.layaway.payment.schedule;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.util.DateUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IPaymentSchedule;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Asks whether the payment schedule of a modified, existing layaway account should start today.
 */
@SuppressWarnings("serial")
public class PromptLayawayPaymentScheduleStartOp
        extends AbstractPromptOp {
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return ("LAYAWAY_PAYMENT_START");
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Events that are not data actions keep the op waiting. Any data action completes it, but
        // only the YES key changes the schedule, so any other key leaves the begin date as it was.
        if (argEvent instanceof IXstDataAction) {
            IXstActionKey key = ((IXstDataAction) argEvent).getActionKey();
            if (key == XstDataActionKey.YES) {
                IPaymentSchedule ips = _layawayHelper.getCurrentCustomerAccountPaymentSched(_transDateProvider);
                // clearTime drops the time of day, so the begin date holds the same date-only
                // value that the prompt shows as today.
                ips.setBeginDate(DateUtils.clearTime(DateUtils.getNewDate()));
                _layawayHelper.getCurrentAccount().setPaymentSchedule(ips);
            }
            return HELPER.completeResponse();
        }
        return (HELPER.waitResponse());
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        ICustomerItemAccount acct = _layawayHelper.getCurrentAccount();
        // NEW accounts return early, so the transaction scope and account helper are consulted
        // only for existing accounts.
        if (CustomerAccountStateType.NEW.getName().equals(acct.getCustAccountStateCode())) {
            return false;
        }

        IPosTransaction trans = _transactionScope.getTransaction();
        boolean modifiedInTrans = _accountHelper.isAccountModifiedInTrans(CustomerAccountType.LAYAWAY, trans);

        if (modifiedInTrans && _sysConfig.getPromptForPaymentScheduleChange()) {
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        // The first argument is the account setup date and the second is today's date with time
        // cleared, both formatted as short dates.
        return new IFormattable[] { _formattables.getSimpleFormattable(_layawayHelper.getCurrentAccount()
                .getAccountSetupDate(),
                FormatterType.DATE_SHORT),
                _formattables.getSimpleFormattable(DateUtils.clearTime(DateUtils.getNewDate()),
                        FormatterType.DATE_SHORT) };
    }
}
