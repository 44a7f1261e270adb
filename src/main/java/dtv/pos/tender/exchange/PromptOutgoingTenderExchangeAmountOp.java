/*
 * Prompts for the amount going out on a tender exchange. The default offered is the default amount
 * due floored at zero and scaled to the currency of the current tender line. On completion, the
 * line gets the negated entered amount and any voucher in scope has its unspent balance raised.
 * The amount data built for this prompt records the rounding difference on the transaction.
 */
package dtv.pos.tender.exchange;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.PromptTenderAmtOp;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.util.NumberUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptOutgoingTenderExchangeAmountOp extends PromptTenderAmtOp {

    private static final Logger logger_ = LogManager
            .getLogger(PromptOutgoingTenderExchangeAmountOp.class);

    @Override
    public String getDefaultPromptKey() {
        return "OUTGOING_TENDER_EXCHANGE_AMOUNT";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String promptKey,
            IFormattable[] promptArgs) {
        ITenderLineItem tender =
                this.<ITenderLineItem>getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // Taking the minimum with the absolute value leaves the amount unchanged, and the maximum
        // with zero then floors it, e.g. -12.50 becomes 0 while 12.50 stays 12.50.
        BigDecimal maxAllowed = getDefaultAmountDue();
        maxAllowed = maxAllowed.min(maxAllowed.abs());
        maxAllowed = maxAllowed.max(NumberUtils.ZERO);

        int roundingDigits;

        try {
            String cid = tender.getCurrencyId();
            // A null or unrecognized currency code makes Currency.getInstance throw, which lands
            // in the fallback below.
            Currency c = Currency.getInstance(cid);
            roundingDigits = c.getDefaultFractionDigits();
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);

            // Falls back to two fraction digits after logging the error.
            roundingDigits = 2;
        }

        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // The default is scaled with HALF_EVEN, e.g. 10.125 at two digits becomes 10.12.
        overrides.setDefaultValue(maxAllowed.setScale(roundingDigits, RoundingMode.HALF_EVEN));

        return HELPER.getPromptResponse(promptKey, overrides, promptArgs);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = super.handleOpExec(argEvent);
        if (response != null && response.getOpStatus().isComplete()) {
            TenderAmountData amountData =
                    this.<TenderAmountData>getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
            ITenderLineItem tenderLine =
                    this.<ITenderLineItem>getScopedValue(ValueKeys.CURRENT_TENDER_LINE);

            tenderLine.setAmount(amountData.getEnteredAmount().negate());

            // add the outgoing amount to the voucher's unspent balance, never below zero
            IVoucher voucher = this.<IVoucher>getScopedValue(ValueKeys.CURRENT_VOUCHER);
            if (voucher != null) {
                // For example, an unspent balance of 20.00 with 15.00 entered becomes 35.00.
                BigDecimal unspentBalance = NumberUtils.nonNull(voucher
                        .getUnspentBalanceAmount())
                        .add(amountData.getEnteredAmount());
                unspentBalance = NumberUtils.isNegative(unspentBalance) ? NumberUtils.ZERO
                        : unspentBalance;
                voucher.setUnspentBalanceAmount(unspentBalance);
            }
        }

        return response;
    }

    @Override
    protected TenderAmountData getTenderAmountData(IXstEvent argEvent) {
        TenderAmountData tenderAmountData = super.getTenderAmountData(argEvent);

        //
        // Compute the rounding as the difference between the default amount due and the balance
        // due, store it on the transaction and return amount data carrying that rounding.
        //
        BigDecimal roundedAmount = getDefaultAmountDue();
        // For example, a default amount due of 10.05 against a balance due of 10.00 gives a
        // rounding of 0.05.
        BigDecimal amountRounded = roundedAmount.subtract(tenderAmountData.getBalanceDue());
        IPosTransaction transaction = this._transactionScope.getTransaction();
        // PromptTenderExchangeCompleteOp adds this stored rounding to the amount due when checking
        // whether the exchange balances.
        transaction.setRoundedAmount(amountRounded);
        // Entered, tendered and balance-due values are carried over unchanged, with only the
        // rounding replaced.
        TenderAmountData nTenderAmountData =
                new TenderAmountData(tenderAmountData.getEnteredAmount(),
                        tenderAmountData.getTenderedAmount(), tenderAmountData.getBalanceDue(),
                        amountRounded);

        return nTenderAmountData;
    }
}
