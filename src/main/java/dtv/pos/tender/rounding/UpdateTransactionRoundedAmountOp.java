/*
 * Records the rounding that applies once the current tender line covers the balance, and shows the
 * resulting change on the customer display. It rebuilds the base amount due by adding back the
 * rounding already on the transaction, then rounds that base by the tender's rules, or by default
 * rounding for foreign currency. When the tender reaches the rounded figure, the difference is
 * added to the transaction's rounded amount, and it may also be applied as a discount through the
 * parent rounding op.
 */
package dtv.pos.tender.rounding;

import dtv.hardware.IHardwareMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class UpdateTransactionRoundedAmountOp extends AbstractRoundingOp {
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private IHardwareMgr _hardwareMgr;

    public UpdateTransactionRoundedAmountOp() {
    }

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = this._transactionScope.getTransaction();
        ITenderLineItem tenderLine = (ITenderLineItem)this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = this._tenderHelper.getTenderByLine(tenderLine, Long.valueOf(this._stationState.getWorkstationId()), "");
        // Adds the rounding already recorded on the transaction back to the amount due, giving the
        // base that the rounding difference below is measured from.
        BigDecimal amountDue = trans.getAmountDue().add(trans.getRoundedAmount());
        BigDecimal tenderAmount = tenderLine.getAmount() != null ? tenderLine.getAmount() : BigDecimal.ZERO;
        BigDecimal expectedAmountDue = this._tenderHelper.getRoundingAmountByTender(tender, amountDue, Long.valueOf(this._stationState.getWorkstationId()));
        BigDecimal roundedForeignTenderAmount = null;
        // Foreign currency tenders use default rounding for both the tender and the amount due,
        // not the tender-specific rounding. The rounded tender is kept so that its own rounding
        // can be offset below.
        if (this._tenderHelper.isForeignCurrency(tender)) {
            roundedForeignTenderAmount = this._tenderHelper.getDefaultRoundingAmount(tenderAmount, (long) this._stationState.getWorkstationId());
            expectedAmountDue = this._tenderHelper.getDefaultRoundingAmount(amountDue, (long) this._stationState.getWorkstationId());
        }

        // Rounding is recorded only when the tender covers the rounded amount due by magnitude,
        // and abs() lets negative amounts pass the same test. A partial tender leaves the rounded
        // amount unchanged.
        if (NumberUtils.isGreaterThanOrEqual(tenderAmount.abs(), expectedAmountDue.abs())) {
            BigDecimal roundingDifference = expectedAmountDue.subtract(amountDue);
            if (roundedForeignTenderAmount != null) {
                // Removes the rounding applied to the foreign tender itself. For example, an
                // expected 10.00 against a due of 9.98 gives 0.02, and a tender of 20.03 rounded
                // to 20.05 takes away another 0.02, leaving 0.00.
                roundingDifference = roundingDifference.subtract(roundedForeignTenderAmount.subtract(tenderAmount));
            }

            if (this.isApplyRoundingAsDiscount()) {
                this.handleRoundingByDiscount(roundingDifference);
            }

            trans.setRoundedAmount(trans.getRoundedAmount().add(roundingDifference));
        }

        if (tenderAmount != null) {
            // Change is the tender (the rounded one for foreign currency) minus the rounded amount
            // due, so a tender that falls short shows a negative value.
            BigDecimal roundedChange = (roundedForeignTenderAmount == null ? tenderAmount : roundedForeignTenderAmount).subtract(expectedAmountDue);
            this._hardwareMgr.getCustDisplay().setChangeDue(roundedChange);
        }

        return HELPER.completeResponse();
    }
}
