/*
 * Fills in the current tender line's amount with what is still owed for that tender. The amount is
 * the transaction's amount due minus what this tender has already covered. For a foreign tender
 * that figure is stored as the foreign amount and converted with the exchange rate, and the step
 * applies only to lines with no amount yet.
 */
package dtv.pos.tender.selfcheckout.nextgen;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

public class SetTenderAmountOp extends Operation {
    @Inject
    private TenderHelper _tenderHelper;

    public SetTenderAmountOp() {
    }

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = this._transactionScope.getTransaction();
        ITenderLineItem tenderLine = (ITenderLineItem)this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        BigDecimal amountDue = trans.getAmountDue();
        Tender tender = this._tenderHelper.getTenderByLine(tenderLine, Long.valueOf(this._stationState.getWorkstationId()), "");
        BigDecimal amountTendered = this._tenderHelper.getTotalForTender(tender, trans);
        // For example, an amount due of 50.00 with 20.00 already tendered by this tender gives
        // 30.00.
        BigDecimal tenderAmount = amountDue.subtract(amountTendered);
        // Lines with the TENDER status get the positive amount; any other status, such as change
        // or refund, gets it negated.
        if (tenderLine.getTenderStatusCode().equalsIgnoreCase(TenderStatus.TENDER.getName())) {
            tenderLine.setAmount(tenderAmount);
            if (this._tenderHelper.isForeignTender(tender)) {
                int localRoundingDigits = ConfigurationMgr.getLocalCurrencyScale();
                BigDecimal exchangeRate = this._tenderHelper.getExchangeRate(this._tenderHelper.getCurrencyId(tender), this._stationState.getRetailLocationId());
                tenderLine.setExchangeRate(exchangeRate);
                BigDecimal amt = tenderAmount;
                tenderLine.setForeignAmount(amt);
                // Divides by the rate at the local currency scale, rounding up, so 30.00 at a rate
                // of 1.3 with a scale of 2 becomes 23.08.
                amt = amt.divide(exchangeRate, localRoundingDigits, RoundingMode.UP);
                tenderLine.setAmount(amt);
            }
        } else {
            tenderLine.setAmount(tenderAmount.negate());
        }

        return HELPER.completeResponse();
    }

    public boolean isOperationApplicable() {
        ITenderLineItem tenderLineItem = (ITenderLineItem)this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // A null amount means it has not been set yet; a line with any amount, zero included, is
        // left alone.
        return tenderLineItem.getAmount() == null;
    }
}
