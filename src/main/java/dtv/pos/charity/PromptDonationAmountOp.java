package dtv.pos.charity;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * OP checks to see if the current sale qualifies for a charitable donation item.
 * <p>
 * Whether a donation is offered is configured in {@link SysConfigAccessor}. The sale must contain at least one
 * unvoided, non-returned sale line without a customer account modifier.
 * <p>
 * The prompt for the donation item uses the outstanding amount and rounds up to the next multiple of
 * {@link SysConfigAccessor#getDefaultRoundUpValue()}.
 * <p>
 * The op will add a pre-configured charitable donation item using <code>SysConfigAccessor.getDonationDefaultNonMerchItemId</code>
 */
public class PromptDonationAmountOp extends PromptYesNoOp {

    @Inject private SysConfigAccessor _sysConfig;
    @Inject private DonationItemHelper _donationItemHelper;
    /**
     * Set by isOperationApplicable and read later by getPromptArgs and the YES handler, so both
     * rely on the applicability check having run first.
     */
    private BigDecimal _donationAmount;

    public String getDefaultPromptKey() {
        return "PROMPT_FOR_ROUNDUP_DONATION";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstAction) {
            if (XstDataActionKey.YES.equals(((IXstAction) argEvent).getActionKey())) {
                // If the configured ID is not a donation item, a YES answer adds nothing and the
                // op just completes.
                ISaleReturnLineItem charityLine = _donationItemHelper.getDonationLineItem(_sysConfig.getDonationDefaultNonMerchItemId(), SaleItemType.SALE);
                if (charityLine != null) {
                    // Price and sale line reach the ADD_DONATION_ITEM chain through scoped values,
                    // so both must be set before the chain response is returned.
                    setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, _donationAmount);
                    setScopedValue(ValueKeys.CURRENT_SALE_LINE, charityLine);
                    return HELPER.getCompleteStackChainResponse(getAddDonationItemChainKey());
                }
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        if (!_sysConfig.isDonationEnabled()) {
            return false;
        }

        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans != null) {
            //Check that we have lineItems of type SALE
            List<ISaleReturnLineItem> saleLineItems = trans.getLineItems(ISaleReturnLineItem.class);
            // Only plain sale lines qualify the sale: voided, returned, non-SALE and
            // customer-account lines do not.
            boolean anyEligibleLines = saleLineItems.stream()
                    .anyMatch(saleLine -> !saleLine.getVoid()
                            && SaleItemType.SALE.matches(saleLine.getSaleReturnLineItemTypeCode())
                            && saleLine.getCustomerAccountModifier() == null
                            && !saleLine.getReturn());

            if(anyEligibleLines) {
                //Check that the amount can be rounded up and that the round-up reaches the minimum donation threshold
                BigDecimal roundupAmount = _donationItemHelper.getDonationAmountToPrompt(trans, _sysConfig.getDefaultRoundUpValue());
                boolean isRoundupZero = NumberUtils.isZeroOrNull(roundupAmount);
                // A round-up exactly equal to the minimum threshold still qualifies.
                boolean isThresholdExceeded = roundupAmount.compareTo(_sysConfig.getMinimumRoundUpDonationThreshold()) >= 0;

                if(!isRoundupZero && isThresholdExceeded){
                    _donationAmount = roundupAmount;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the subchain for adding an item.
     *
     * @return OpChainKey
     */
    protected OpChainKey getAddDonationItemChainKey() {
        return OpChainKey.valueOf("ADD_DONATION_ITEM");
    }

    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IFormattable charityName = _formattables.getSimpleFormattable(_sysConfig.getCharitableCompanyName());
        IFormattable donationAmount = _formattables.getLiteral(_formattables.getSimpleFormattable(_donationAmount, FormatterType.MONEY));

        // The prompt receives the amount first and the charity name second.
        return new IFormattable[] { donationAmount, charityName };
    }
}
