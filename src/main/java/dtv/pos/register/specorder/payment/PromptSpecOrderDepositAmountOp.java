/*
 * Prompts for a special-order deposit when a positive minimum deposit applies; otherwise it
 * records a zero deposit and completes. The fee type comes from system configuration, while the
 * fixed amount and percentage come from ConfigurationMgr. The op is skipped entirely for orders
 * delivered to the customer.
 */
package dtv.pos.register.specorder.payment;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.op.AbstractPromptCustAccountDepositOp;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

@SuppressWarnings("nls")
public class PromptSpecOrderDepositAmountOp extends AbstractPromptCustAccountDepositOp {

    @Inject
    private SpecOrderHelper _specOrderHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        return !_specOrderHelper.isDeliveryToCustomer();
    }

    @Override
    protected String getDepositFeeType() {
        return _sysConfig.getSpecOrderDepositFeeType();
    }

    @Override
    protected BigDecimal getDepositFixedAmount() {
        return ConfigurationMgr.getSpecOrderDepositFixedAmount();
    }

    @Override
    protected BigDecimal getDepositPercentage() {
        return ConfigurationMgr.getSpecOrderDepositPercentage();
    }

    @Override
    protected String getErrorPromptKey() {
        return "SP_ORDER_DEPOSIT_OVERRIDE";
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // The account type is set before the minimum is computed, which lets inherited logic treat
        // the deposit as a special-order one.
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE, CustomerAccountType.SPECIAL_ORDER);

        BigDecimal minimumDepositAmt = getMinimumDepositAmount(false);

        // Only a positive minimum triggers the prompt. The minimum is stored in scope and the op
        // moves to the post-prompt state, so the next event is handled as the prompt's reply.
        if (NumberUtils.isPositive(minimumDepositAmt)) {
            setScopedValue(ValueKeys.MINIMUM_ACCOUNT_DEPOSIT, minimumDepositAmt);
            setOpState(POST_PROMPT);
            return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
        }

        // A zero or negative minimum means no deposit is taken. Zero is stored as the entered
        // price so that later operations reading that value see an amount instead of a stale one.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, BigDecimal.ZERO);
        return HELPER.completeResponse();
    }
}
