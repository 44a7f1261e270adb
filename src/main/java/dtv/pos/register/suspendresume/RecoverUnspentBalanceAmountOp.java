package dtv.pos.register.suspendresume;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IVoucher;

import java.util.List;

import javax.inject.Inject;

/**
 * Recovers the unspent balance amount from the vouchers of non-void returned voucher line items in the
 * current transaction.
 */
public class RecoverUnspentBalanceAmountOp extends Operation {
    @Inject private TenderHelper _tenderHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        List<IVoucherSaleLineItem> lineItems = trans.getLineItems(IVoucherSaleLineItem.class);
        // A null list means no voucher lines; the op still completes.
        if (lineItems != null) {
            for (IVoucherSaleLineItem lineItem : lineItems) {
                // Only non-void return lines are updated; sale lines keep their amounts.
                if (!lineItem.getVoid() && lineItem.getReturn()) {
                    IVoucher voucher = getVoucher(lineItem);
                    // If the lookup misses, the line keeps whatever unspent balance it had.
                    if (voucher != null) {
                        lineItem.setUnspentBalanceAmount(voucher.getUnspentBalanceAmount());
                    }
                }
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * Retrieves the voucher associated with the line item.
     *
     * @param argLineItem The voucher line item to retrieve the voucher for
     * @return IVoucher or null if the voucher can not be found
     */
    protected IVoucher getVoucher(IVoucherSaleLineItem argLineItem) {
        // The line must carry a voucher, because it is read here without a null check.
        String voucherType = argLineItem.getVoucher().getVoucherTypeCode();
        String voucherNumber = argLineItem.getVoucher().getSerialNumber();
        return _tenderHelper.lookupVoucher(voucherType, voucherNumber);
    }
}
