/*
 * Works out the amount for a voucher on a return line and stores it, converted to local currency,
 * under the entered item price scope key. On the first pass it asks getPrice for an amount and, if
 * it gets a non-zero one, finishes without prompting. Otherwise the base prompt runs:
 * handlePromptEvent stores the keyed amount, and handlePromptResponse converts it through
 * handleSetAmount. getPrice draws on the scope, the voucher activity config, shelf pricing, the
 * voucher line and the return type, in that order of checks.
 */
package dtv.pos.register.nonphysical;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.daocommon.ExchangeRateHelper;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.springframework.util.StringUtils;

/**
 * Prompts for an amount for a returned voucher
 *
 */
public class PromptReturnVoucherAmtOp extends AbstractPromptOp {

    /**
     * Supplies the voucher root config, read through voucher type in getPrice and getPromptArgs.
     */
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * Gives the current return type when the return line carries no return type code of its own.
     */
    @Inject
    protected ReturnManager _returnMgr;

    public String getDefaultPromptKey() {
        return "ENTER_VOUCHER_AMOUNT";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // A null op state marks the first pass; the state is set before any return so a later pass
        // goes straight to the base prompt handling.
        if (getOpState() == null) {
            setOpState(POST_PROMPT);

            BigDecimal storedAmount = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
            BigDecimal itemPrice = getPrice();
            // Example: a stored 25.00 comes back from getPrice unchanged, so the op completes
            // without converting it again; a stored 0 counts as no price and falls through to the
            // prompt.
            if (NumberUtils.isZeroOrNull(itemPrice) == false) {
                if (storedAmount != null) {
                    // The stored amount is already in the local currency.
                    return HELPER.completeResponse();
                }
                // Reached only when nothing was stored, so the price came from shelf pricing or
                // the voucher line and still needs converting from the voucher currency.
                return handleSetAmount(NumberUtils.nonNull(itemPrice));
            }
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Holds the raw amount that handlePromptEvent stored from the keyed input.
        BigDecimal itemAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        return handleSetAmount(NumberUtils.nonNull(itemAmount));
    }

    /**
     * Check to see if the associated item has a price we can retrieve to use for the current sale
     * value or not.
     *
     * @return BigDecimal - An associated price with the given voucher or null.
     */
    protected BigDecimal getPrice() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal newAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        // An amount already in scope takes precedence over every other source, even when it is
        // zero.
        if (newAmount != null) {
            return newAmount;
        }
        String voucherType = (String) getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        VoucherActivityCodeType voucherActCodeType =
                (VoucherActivityCodeType) getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Voucher type and activity together select the activity config whose prompt-for-amount
        // flag picks the branch below.
        VoucherConfig vc = _tenderHelper.getVoucherRootConfig().getVoucherConfig(voucherType);

        ActivityConfig vac = vc.getActivityConfig(voucherActCodeType);

        /**
         * Is this activity one which does not prompt for amount?
         */
        if (!vac.getPromptForAmount()) {

            /**
             * If voucher activity does not prompt for an amount AND has shelf pricing, we use the
             * shelf price.
             */
            BigDecimal currentShelfPrice = PriceProvider.getActualPrice(item.getItemId()).getPrice();
            // Only a shelf price above zero is used; a null or zero price falls back to the
            // voucher line's extended amount.
            if (currentShelfPrice != null
                    && NumberUtils.isGreaterThan(currentShelfPrice, BigDecimal.ZERO)) {
                return currentShelfPrice;
            }

            IVoucherSaleLineItem voucherLineItem =
                    (IVoucherSaleLineItem) getScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM);
            // With no voucher line, or one without an extended amount, the method returns null and
            // the caller prompts.
            if (voucherLineItem != null) {

                currentShelfPrice = voucherLineItem.getExtendedAmount();
                if (currentShelfPrice != null) {
                    return currentShelfPrice;
                }
            }
        } else {
            /**
             * If item or return type prompts for price then also prompt for price.
             */
            boolean promptForPrice = item.getOptions().getPromptForPrice();
            // The gift receipt flag comes from transaction scope and feeds the return type's rule
            // on whether to prompt for price.
            Boolean giftReceipt = (Boolean) _transactionScope.getValue(TransactionScopeKeys.RETURNING_WITH_GIFT_RECEIPT);
            ReturnType returnType;
            // Spring's isEmpty is true for null or "", so a line without its own return type code
            // uses the manager's current return type.
            if (StringUtils.isEmpty(lineItem.getReturnTypeCode())) {
                returnType = _returnMgr.getCurrentReturnType();
            } else {
                returnType = ReturnType.valueOf(lineItem.getReturnTypeCode());
            }
            // Returning null here makes handleOpExec prompt, because either the item or the return
            // type asks for a keyed price.
            if (promptForPrice || returnType.isPricePrompted(giftReceipt)) {
                return null;
            } else {
                BigDecimal currentShelfPrice = PriceProvider.getActualPrice(item.getItemId()).getPrice();
                // A zero shelf price passes this check, but handleOpExec treats zero as no price
                // and still prompts.
                if (!NumberUtils.isNegative(currentShelfPrice)) {
                    return currentShelfPrice;
                }
            }
        }
        return null;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The selected voucher type's description becomes the argument shown in the prompt text.
        String voucherType = (String) getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        VoucherConfig vc = _tenderHelper.getVoucherRootConfig().getVoucherConfig(voucherType);

        return new IFormattable[] {vc.getDescription()};
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The keyed amount is stored as entered; conversion to local currency happens afterwards
        // in handlePromptResponse.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, getBigDecimal(argEvent));

        return super.handlePromptEvent(argEvent);
    }

    protected IOpResponse handleSetAmount(BigDecimal itemAmount) {
        IVoucher voucher = (IVoucher) getScopedValue(ValueKeys.CURRENT_VOUCHER);

        // Without a current voucher the source currency id passed to the converter is null.
        String currencyId = voucher == null ? null : voucher.getCurrencyId();
        // Replaces the entered price with the amount converted from the voucher currency to the
        // configured local currency for this store location.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE,
                ExchangeRateHelper.getLocalizedAmount(itemAmount,
                        currencyId,
                        ConfigurationMgr.getLocalCurrencyId(),
                        _stationState.getRetailLocationId()));

        return HELPER.completeResponse();
    }
}
