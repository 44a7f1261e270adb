/*
 * Gathers the voucher sale lines of the selected transaction that are not voided and carry an
 * authorization code, and iterates over them. The list is computed once and cached in a field.
 * Each voucher line is published as CURRENT_SALE_LINE before the base class handles it.
 */
package dtv.pos.tender.postvoid;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

public class PostVoidVouchersIteratingOp
    extends AbstractIteratingOp<ISaleReturnLineItem> {

    /**
     * Null until the first getObjects call; after that it holds the cached result, possibly empty.
     */
    private List<ISaleReturnLineItem> voucherLines_;
    
    /**
     * This method looks for vouchers that can be post voided and returns them.
     *
     * @param argEvent an event.
     * @return list of sale return line item iterated on
     * @see dtv.pos.framework.op.AbstractIteratingOp#getObjects(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected List<ISaleReturnLineItem> getObjects(IXstEvent argEvent) {
        if (voucherLines_ == null) {
            // The source transaction is read from the SELECTED_TRANSACTION scoped value, not from
            // the transaction scope.
            IPosTransaction trans = (IPosTransaction)
                getScopedValue(ValueKeys.SELECTED_TRANSACTION);
            voucherLines_ = new ArrayList<ISaleReturnLineItem>();
            List<IRetailTransactionLineItem> lineItems = trans.
                getRetailTransactionLineItems();
            // A null or empty line list yields the empty cached list rather than null.
            if (lineItems == null || lineItems.isEmpty()) {
                return voucherLines_;
            }
            for (IRetailTransactionLineItem temp : lineItems) {
                if (!(temp instanceof IVoucherSaleLineItem)) {
                    continue;
                }
                IVoucherSaleLineItem line = (IVoucherSaleLineItem) temp;
                // Both conditions must hold: a voided line or one with no authorization code is
                // left out.
                if (!line.getVoid()
                    && !StringUtils.isEmpty(line.getAuthorizationCode())) {
                    voucherLines_.add(line);
                }
            }
        }
        return voucherLines_;
    }
    
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent,
            ISaleReturnLineItem argObj) {
        // CURRENT_SALE_LINE is set first so the base class handling sees the voucher being
        // processed.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, argObj);
        return super.handleObject(argEvent, argObj);
    }
}
