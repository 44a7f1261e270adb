/*
 * Recomputes the transaction's rounded amount when a change tender is selected. handleOpExec
 * compares the transaction total with the amount tendered and, for change due or an over-tendered
 * return, calls updateCurrencyRounding with the amount to give back. That method converts the
 * amount into the tender currency, asks the tender helper for the amount rounded for that tender,
 * stores the difference in local currency on the transaction and, when configured, books it as a
 * TENDER_ROUNDING discount through the base class.
 */
package dtv.pos.tender.rounding;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sets the rounded amount based on the change being taken
 */
public class UpdateRoundingOnChangeOp
    extends AbstractRoundingOp {
    private static final Logger logger_ = LogManager.getLogger(UpdateRoundingOnChangeOp.class);


    @Inject private TenderHelper _tenderHelper;


    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction retailTran = _transactionScope.getTransaction();
        BigDecimal tranTotal = retailTran.getTotal();
        BigDecimal amountTendered = retailTran.getAmountTendered();
        BigDecimal newAmount = null;
        BigDecimal roundingDiff = retailTran.getRoundedAmount();
        Tender tender = (Tender) getScopedValue(ValueKeys.SELECTED_CHANGE_TENDER);

        // Without both figures no comparison is possible, so an error response ends the operation.
        if (tranTotal == null || amountTendered == null) {
            logger_.error("tranTotal or amountTendered is null");
            return HELPER.errorNotifyResponse();
        }

        // Covers a total whose size is at least the amount tendered; rounding is recalculated here
        // only in the return case below.
        if (tranTotal.abs().compareTo(amountTendered) >= 0) {
            BigDecimal difference = tranTotal.subtract(amountTendered);
            // check overtender on return.
            if (NumberUtils.isNegative(tranTotal)
                && NumberUtils.isNegative(difference)) {
                int roundingDigits = ConfigurationMgr.getCurrency()
                    .getDefaultFractionDigits();
                // valueOf(1, digits) is one smallest unit, 0.01 for two digits: total -10.00 with
                // -9.95 tendered gives -0.05, which exceeds 0.01 and is rounded.
                if (difference.abs().compareTo(BigDecimal.valueOf(1, roundingDigits)) > 0) {
                    updateCurrencyRounding(tender, difference);
                }
            }
            newAmount = NumberUtils.ZERO;
        } else {
            // Change due includes the rounding already on the transaction: total 10.00, tendered
            // 20.00 and rounded 0.02 give -9.98.
            newAmount = tranTotal.subtract(amountTendered).add(roundingDiff);
            updateCurrencyRounding(tender, newAmount);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // The operation runs only when a change tender has been selected.
        return getScopedValue(ValueKeys.SELECTED_CHANGE_TENDER) != null;
    }

    /**
     * Calculates transaction rounding by converting the change amount into the tender currency.
     * Where applicable, updates the discount line.
     * @param argTender the tender used for rounding calculations
     * @param argChangeTenderAmt the change tender amount that was selected to
     * be used as refund
     */
    protected void updateCurrencyRounding(Tender argTender, BigDecimal argChangeTenderAmt) {
        IPosTransaction transaction = _transactionScope.getTransaction();
        BigDecimal exchangeRate = BigDecimal.ONE;
        BigDecimal changeTenderAmt;
        if (_tenderHelper.isLocalCurrency(argTender)) {
            changeTenderAmt = argChangeTenderAmt;
        } else {
            exchangeRate = _tenderHelper.getExchangeRate(_tenderHelper.getCurrencyId(argTender),
                _stationState.getRetailLocationId());
            // Convert back into the tender currency if currency rounding
            changeTenderAmt = argChangeTenderAmt.multiply(exchangeRate);
            // For a foreign tender the amount is scaled to that currency's digits with HALF_UP:
            // -9.98 at rate 1.1 is -10.978, which becomes -10.98.
            changeTenderAmt = changeTenderAmt.setScale(
                Currency.getInstance(_tenderHelper.getCurrencyId(argTender)).getDefaultFractionDigits(),
                RoundingMode.HALF_UP);
        }

        BigDecimal newAmtDue = _tenderHelper.getRoundingAmountByTender(argTender, changeTenderAmt, Long.valueOf
            (_stationState.getWorkstationId()));

        // The difference is taken in tender currency: a rounded amount of -11.00 against -10.98
        // gives -0.02.
        BigDecimal roundingDifference = newAmtDue.subtract(changeTenderAmt);
        // A zero difference leaves the transaction's rounded amount and any discount lines
        // untouched.
        if (!NumberUtils.isZero(roundingDifference)) {
            // handle rounding difference
            BigDecimal roundingDifferenceForDiscount = roundingDifference;
            if (_tenderHelper.isLocalCurrency(argTender)) {
                transaction.setRoundedAmount(roundingDifference);
            } else {
                // Foreign differences are divided back by the same rate at local scale, HALF_UP:
                // -0.02 / 1.1 is about -0.018, stored as -0.02 at two digits.
                BigDecimal localRoundingDifference = roundingDifference
                    .divide(exchangeRate, ConfigurationMgr.getLocalCurrencyScale(), RoundingMode.HALF_UP);
                transaction.setRoundedAmount(localRoundingDifference);
                roundingDifferenceForDiscount = localRoundingDifference;
            }

            // The discount uses the local-currency figure, so it matches the rounded amount stored
            // on the transaction.
            if (isApplyRoundingAsDiscount()) {
                handleRoundingByDiscount(roundingDifferenceForDiscount);
            }
        }
    }

}
