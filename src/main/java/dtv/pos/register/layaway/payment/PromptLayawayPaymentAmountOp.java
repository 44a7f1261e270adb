/*
 * Asks for a layaway payment amount and turns it into a payment line. The current suggested
 * payment is both the prompt's default value and its money-formatted argument. When the prompt
 * event arrives, the entered amount is stored as the entered item price. The response handler then
 * builds a sale-type layaway payment line from it and publishes the line and its item in scoped
 * values.
 */
package dtv.pos.register.layaway.payment;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * PromptLayawayPaymentAmountOp Class
 */
public class PromptLayawayPaymentAmountOp extends AbstractPromptOp
{
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private LayawayHelper _layawayHelper;

    /** @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey() */
    public String getDefaultPromptKey ()
    {
        return "ENTER_LAYAWAY_PAYMENT_AMOUNT";
    }

    /** @see dtv.pos.framework.op.AbstractPromptOp#getPromptResponse(dtv.pos.iframework.event.IXstEvent,
     * java.lang.String, dtv.i18n.IFormattable[]) */
    @Override
    public IOpResponse getPromptResponse (IXstEvent argEvent, String promptKey, IFormattable[] promptArgs)
    {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // The suggested payment is fetched here and again in getPromptArgs, and each call asks the
        // helper anew.
        overrides.setDefaultValue(getSuggestedPaymentAmount());
        return HELPER.getPromptResponse(promptKey, overrides, promptArgs);
    }

    /** @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent) */
    @Override
    public IOpResponse handlePromptResponse (IXstEvent argEvent)
    {
        BigDecimal paymentAmt = (BigDecimal)getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        // The line is created with the SALE type for the entered amount. Later ops find it through
        // the current sale line and current item keys.
        ISaleReturnLineItem newLineItem =
                _accountHelper.createAccountFeeOrPaymentLine(paymentAmt, NonPhysicalItemType.LAYAWAY_PAYMENT,
                        SaleItemType.SALE);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, newLineItem);
        setScopedValue(ValueKeys.CURRENT_ITEM, newLineItem.getItem());
        return HELPER.completeResponse();
    }

    /** @see dtv.pos.framework.op.AbstractPromptOp#getPromptArgs(dtv.pos.iframework.event.IXstEvent) */
    @Override
    protected IFormattable[] getPromptArgs (IXstEvent argEvent)
    {
        return new IFormattable[] {_formattables.getSimpleFormattable(getSuggestedPaymentAmount(), FormatterType.MONEY)};
    }

    /**
     * @return the suggested payment amount
     */
    protected BigDecimal getSuggestedPaymentAmount ()
    {
        return _layawayHelper.getCurrentSuggestedPayment(_transDateProvider).getSuggestedPaymentAmount();
    }

    /** @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent) */
    @Override
    protected IOpResponse handlePromptEvent (IXstEvent argEvent)
    {
        // The entered amount goes into scoped values first, because handlePromptResponse reads the
        // payment from that key rather than from the event.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

}
