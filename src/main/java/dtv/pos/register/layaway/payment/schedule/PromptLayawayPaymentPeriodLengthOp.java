/*
 * Sets the length in days of each payment period on the current layaway account's payment
 * schedule, from the configured default or from an operator entry. The prompt runs only when
 * prompting for period length is on and the layaway account has been modified in the current
 * transaction. In every other case isOperationApplicable writes the configured length right away.
 * An entry is parsed in handlePromptEvent into the scoped value ENTERED_PAYMENT_INTERVAL, which
 * handlePromptResponse reads and stores through setPaymentIntervalCount.
 */
package dtv.pos.register.layaway.payment.schedule;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.IPaymentSchedule;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * PromptLayawayPaymentPeriodLengthOp is an operation that prompts the operator for the length, in
 * days, of each of the payment periods for this payment schedule.
 */
@SuppressWarnings("serial")
public class PromptLayawayPaymentPeriodLengthOp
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
        return ("ENTER_LAYAWAY_PAYMENT_INTERVAL_COUNT");
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent,
                                         String promptKey,
                                         IFormattable[] promptArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // The configured day length is the prompt's default value, and getPromptArgs also shows it
        // as the prompt argument.
        overrides.setDefaultValue(ConfigurationMgr.getLayawayPaymentPeriodDaysLength());
        return HELPER.getPromptResponse(promptKey, overrides, promptArgs);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // This relies on the superclass's prompt validation having rejected any entry that cleared
        // the scoped value, since a null cannot unbox into the int parameter.
        setPaymentIntervalCount((Integer) getScopedValue(ValueKeys.ENTERED_PAYMENT_INTERVAL));
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IPosTransaction trans = _transactionScope.getTransaction();
        // The config flag is tested first, so with prompting off the account changes in the
        // transaction are never examined.
        boolean applicable = _sysConfig.getPromptForPaymentPeriodDaysLength()
                && _accountHelper.isAccountModifiedInTrans(CustomerAccountType.LAYAWAY, trans);
        // Writing the default inside the applicability check gives the schedule a length even when
        // no prompt appears. For example, with prompting off and a configured length of 30, the
        // interval count becomes 30.
        if (!applicable) {
            setPaymentIntervalCount(ConfigurationMgr.getLayawayPaymentPeriodDaysLength());
        }
        return applicable;
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        return new IFormattable[] { _formattables.getSimpleFormattable(ConfigurationMgr.getLayawayPaymentPeriodDaysLength(),
                FormatterType.INTEGER) };
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // An entry such as 14 is stored as the Integer 14. A failed parse removes any earlier
        // value, so an older entry cannot reach handlePromptResponse.
        try {
            setScopedValue(ValueKeys.ENTERED_PAYMENT_INTERVAL, Integer.valueOf(argEvent.getStringData()));
        }
        catch (NumberFormatException ex) {
            // An entry that is not a whole number is left to the prompt validation of the superclass.
            clearScopedValue(ValueKeys.ENTERED_PAYMENT_INTERVAL);
        }
        return super.handlePromptEvent(argEvent);
    }

    /**
     * sets the payment interval count
     * 
     * @param intervalCount the length, in days, of each payment period
     */
    protected void setPaymentIntervalCount(int intervalCount) {
        // As in the period count op, the schedule is read, changed and set back on the account.
        IPaymentSchedule ips = _layawayHelper.getCurrentCustomerAccountPaymentSched(_transDateProvider);
        ips.setIntervalCount(intervalCount);
        _layawayHelper.getCurrentAccount().setPaymentSchedule(ips);
    }
}
