/*
 * Sets how many payment periods the current layaway account's payment schedule has, either from
 * the configured default or from an operator entry. isOperationApplicable decides which: when
 * prompting for periods is off, it writes the configured count at once and skips the prompt. When
 * prompting is on, the prompt runs only for an account in the NEW state, and for other accounts
 * nothing is written here. An entry is parsed in handlePromptEvent into the scoped value
 * ENTERED_PAYMENT_PERIODS, which handlePromptResponse later reads and writes to the schedule.
 */
package dtv.pos.register.layaway.payment.schedule;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.IPaymentSchedule;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * PromptLayawayPaymentPeriodCountOp is an operation that prompts the operator for the number of
 * payment periods for this payment schedule.
 */
@SuppressWarnings("serial")
public class PromptLayawayPaymentPeriodCountOp
        extends AbstractPromptOp {
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_LAYAWAY_PAYMENT_PERIOD_COUNT";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent,
                                         String promptKey,
                                         IFormattable[] promptArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // The configured period count is offered as the default entry, and getPromptArgs also
        // shows it as the prompt argument.
        overrides.setDefaultValue(ConfigurationMgr.getLayawayPaymentPeriods());
        return HELPER.getPromptResponse(promptKey, overrides, promptArgs);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The Integer cast matches what handlePromptEvent stored; it unboxes into the int
        // parameter of setPaymentCount.
        setPaymentCount((Integer) getScopedValue(ValueKeys.ENTERED_PAYMENT_PERIODS));
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;
        if (!_sysConfig.getPromptForPaymentPeriods()) {
            setPaymentCount(ConfigurationMgr.getLayawayPaymentPeriods());
        }
        else {
            // With prompting on, the account is read from the account manager's current layaway
            // model rather than from the layaway helper.
            ICustomerAccount account = ((AccountManager) _amProvider.get()).getCurrentCustAccountModel(CustomerAccountType.LAYAWAY).getAccount();
            if (CustomerAccountStateType.NEW.getName().equals(account.getCustAccountStateCode())) {
                applicable = true;
            }
        }
        return applicable;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        return new IFormattable[] { _formattables.getSimpleFormattable(ConfigurationMgr.getLayawayPaymentPeriods(),
                FormatterType.INTEGER) };
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // An empty entry clears the op state and shows the error prompt with a validation-failed
        // message, and no value is stored in scope.
        if (StringUtils.isEmpty(argEvent.getStringData())) {
            setOpState(null);
            return HELPER.getPromptResponse(getErrorPromptKey(),
                    new IFormattable[] { _formattables.getTranslatable("_validationFailed") });
        }
        else {
            setScopedValue(ValueKeys.ENTERED_PAYMENT_PERIODS, Integer.valueOf(argEvent.getStringData()));
            return super.handlePromptEvent(argEvent);
        }
    }

    /**
     * sets the payment count
     * 
     * @param argPaymentCount the number of payment periods
     */
    protected void setPaymentCount(int argPaymentCount) {
        // The schedule is fetched, changed and set back on the account on each call; the other
        // schedule ops in this package use the same pattern for their fields.
        IPaymentSchedule ips = _layawayHelper.getCurrentCustomerAccountPaymentSched(_transDateProvider);
        ips.setPaymentCount(argPaymentCount);
        _layawayHelper.getCurrentAccount().setPaymentSchedule(ips);
    }
}
