/*
 * Marks the tender line stored under CURRENT_TENDER_LINE as voided and then recomputes the
 * transaction's rounded amount. Voucher lines also lose their voucher but keep their type code.
 */
package dtv.pos.tender.modifytender;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.tender.rounding.IRoundingHelper;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class UpdateTenderVoidWorker extends AbstractWorker {

    @Inject private TransactionScope _transactionScope;
	@Inject private IRoundingHelper _roundingHelper;

    protected void performWorkImpl() throws Exception {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        tenderLine.setVoid(true);
		IPosTransaction trn = _transactionScope.getTransaction();
		BigDecimal roundedAmount = trn.getRoundedAmount();
		BigDecimal tndAmount = tenderLine.getAmount();
		// If the rounded amount's magnitude exceeds the tender's, the tender amount is subtracted;
		// for example, 10.00 and 4.00 give 6.00. Otherwise, as with 10.00 and 12.00, the rounding
		// helper's total is used.
		BigDecimal substRoundingAbs = roundedAmount.abs().subtract(tndAmount.abs());
		BigDecimal substRounding = roundedAmount.subtract(tndAmount);
		if (substRoundingAbs.doubleValue() > BigDecimal.ZERO.doubleValue()) {
		    trn.setRoundedAmount(substRounding);
		} else {
		    trn.setRoundedAmount(_roundingHelper.getTotalAccountsRounding());
	    }
        if (tenderLine instanceof IVoucherTenderLineItem){
            IVoucherTenderLineItem voucherLine = (IVoucherTenderLineItem) tenderLine;
            // The type code is read before setVoucher(null) and written back afterward, so the
            // line keeps its original type code.
            String voucherType = voucherLine.getVoucherTypeCode();
            voucherLine.setVoucher(null);
            voucherLine.setVoucherTypeCode(voucherType);
        }
    }
}
