/*
 * Finds the transaction's change tender line through TenderHelper, marks it voided and adjusts the
 * rounded amount the same way UpdateTenderVoidWorker does. Nothing happens if there is no
 * transaction or no change line.
 */
package dtv.pos.tender.modifytender;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.rounding.IRoundingHelper;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Voids change tender
 * if tender of type change exists on the transaction
 */
public class VoidChangeTenderWorker extends AbstractWorker {

    @Inject private TenderHelper _tenderHelper;
    @Inject private TransactionScope _transactionScope;
    @Inject private IRoundingHelper _roundingHelper;

    protected void performWorkImpl() throws Exception {

        IPosTransaction trn = _transactionScope.getTransaction();

        if (trn != null) {
            ITenderLineItem tenderItem = _tenderHelper.getChangeTenderLineItem(trn);
            if (tenderItem != null) {
                tenderItem.setVoid(true);
                
                BigDecimal roundedAmount = trn.getRoundedAmount();
                BigDecimal tndAmount = tenderItem.getAmount();
                // The tender amount is subtracted only when the rounded amount's magnitude is
                // strictly greater than the tender's; otherwise the rounding helper's total
                // replaces the rounded amount.
                BigDecimal substRoundingAbs = roundedAmount.abs().subtract(tndAmount.abs());
                BigDecimal substRounding = roundedAmount.subtract(tndAmount);
                if (substRoundingAbs.doubleValue() > BigDecimal.ZERO.doubleValue()) {
                    trn.setRoundedAmount(substRounding);
                } else {
                    trn.setRoundedAmount(_roundingHelper.getTotalAccountsRounding());
                }
            }
        }
    }
}
