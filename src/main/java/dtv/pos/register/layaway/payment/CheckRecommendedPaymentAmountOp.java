/*
 * Warns when a layaway payment falls short of the suggested amount. The op applies only when the
 * entered payment in scoped values is below the suggested payment rounded to currency. The prompt
 * shows the unrounded suggested amount formatted as money, and any response completes the op
 * without changing the payment.
 */
package dtv.pos.register.layaway.payment;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * CheckRecommendedPaymentAmountOp Class
 */
public class CheckRecommendedPaymentAmountOp extends AbstractPromptOp
{
    @Inject
    private CommonHelper _commonHelper;
    @Inject
    private LayawayHelper _layawayHelper;

    /** @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey() */
    public String getDefaultPromptKey ()
    {
        return "RECOMMENDED_LAYAWAY_PAYMENT_CHECK";
    }

    /** @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent) */
    @Override
    public IOpResponse handlePromptResponse (IXstEvent argEvent)
    {
        return HELPER.completeResponse();
    }

    /**
     * Applies when the entered payment is below the rounded suggested payment.
     */
    @Override
    public boolean isOperationApplicable ()
    {
        BigDecimal paymentAmt = (BigDecimal)getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        BigDecimal recAmt = NumberUtils.ZERO;
        recAmt = _layawayHelper.getCurrentSuggestedPayment(_transDateProvider)
                               .getSuggestedPaymentAmount();
        // Rounding first stops a suggestion with extra decimals from flagging a payment equal to
        // its rounded value. For example, if 33.333 rounds to 33.33, a payment of 33.33 is not
        // flagged.
        recAmt = _commonHelper.roundCurrency(recAmt);
        // This is true only when the rounded suggestion exceeds the payment, so equal or larger
        // payments skip the prompt.
        return NumberUtils.isGreaterThan(recAmt, paymentAmt);
    }

    /** @see dtv.pos.framework.op.AbstractPromptOp#getPromptArgs(dtv.pos.iframework.event.IXstEvent) */
    @Override
    protected IFormattable[] getPromptArgs (IXstEvent argEvent)
    {
        IFormattable[] args = {IFormattable.EMPTY};
        args [0] = _formattables.getSimpleFormattable(_layawayHelper.getCurrentSuggestedPayment(_transDateProvider)
                .getSuggestedPaymentAmount(), FormatterType.MONEY);
        return args;
    }
}
