/*
 * Computes the change owed as total minus tendered plus rounding and writes it to the tender line
 * held under the current-tender-line scope key. When the ForeignTender parameter is true, it
 * converts the amount with the tender's exchange rate, scales and rounds it for that tender, and
 * stores the rate and foreign amount on the line. Otherwise it rounds the local amount for the
 * tender. Voucher lines also get their face value and unspent balance set, as does any voucher
 * under the current-voucher key.
 */
package dtv.pos.tender.change;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.config.ConfigUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

import javax.inject.Inject;

/**
 * Operation that explicitly sets the {@link ITenderLineItem} for change based upon the total
 * outstanding transaction total, amount tendered, and rounding difference. If the tender is a
 * foreign tender then it performs a exchange conversion and sets foreignAmount and exchangeRate for
 * the tender line.
 */
public class UpdateChangeTenderAmountOp extends Operation {

    @Inject
    private TenderHelper _tenderHelper;
    /**
     * Set only through setParameter from ForeignTender and false by default, so the local branch
     * runs unless the parameter is given.
     */
    private boolean _isForeignChangeTender = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        final IPosTransaction retailTran = _transactionScope.getTransaction();
        final BigDecimal tranTotal = retailTran.getTotal();
        final BigDecimal amountTendered = retailTran.getAmountTendered();
        final BigDecimal roundingDiff = retailTran.getRoundedAmount();
        // Negative when change is owed: total 10.00, tendered 20.00 and rounding 0 give -10.00,
        // and the sign is kept on the line.
        BigDecimal changeAmount = tranTotal.subtract(amountTendered).add(roundingDiff);

        ITenderLineItem tenderLineItem = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // Written before the tender lookup; in the foreign branch this unrounded local value is
        // what stays on the line.
        tenderLineItem.setAmount(changeAmount);
        Tender tender = _tenderHelper.getTenderByLine(tenderLineItem, Long.valueOf(_stationState.getWorkstationId()), "");

        if (_isForeignChangeTender) {
            BigDecimal exchangeRate = _tenderHelper.getExchangeRate(_tenderHelper.getCurrencyId(tender),
                _stationState.getRetailLocationId());

            BigDecimal foreignAmount = changeAmount.multiply(exchangeRate);
            // Scale comes from the currency's default fraction digits, so -10.00 at rate 1.5
            // becomes -15.000, then -15.00 for two digits. Currency.getInstance throws
            // IllegalArgumentException for an id that is not an ISO 4217 code.
            foreignAmount = foreignAmount.setScale(Currency.getInstance(
                _tenderHelper.getCurrencyId(tender)).getDefaultFractionDigits(), RoundingMode.HALF_UP);
            foreignAmount = _tenderHelper.getRoundingAmountByTender(tender, foreignAmount, Long.valueOf(_stationState
                .getWorkstationId()));
            tenderLineItem.setExchangeRate(exchangeRate);
            tenderLineItem.setForeignAmount(foreignAmount);
        } else {

            changeAmount = _tenderHelper.getRoundingAmountByTender(tender, changeAmount, Long.valueOf(_stationState
                .getWorkstationId()));
            tenderLineItem.setAmount(changeAmount);
        }

        if (tenderLineItem instanceof IVoucherTenderLineItem) {
            // Built from the local changeAmount in both branches; abs makes the balance positive,
            // so -10.00 becomes 10.00.
            final BigDecimal balance = changeAmount.abs();
            IVoucherTenderLineItem tndrLineItem = (IVoucherTenderLineItem) tenderLineItem;
            tndrLineItem.setUnspentBalanceAmount(balance);
            tndrLineItem.setFaceValueAmount(balance);

            // if a current voucher exists, then set the balance on that as well.
            IVoucher voucher = (IVoucher) getScopedValue(ValueKeys.CURRENT_VOUCHER);
            if (voucher != null) {
                voucher.setUnspentBalanceAmount(balance);
                voucher.setFaceValueAmount(balance);
            }
        }

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("ForeignTender".equalsIgnoreCase(argName)) {
            _isForeignChangeTender = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
