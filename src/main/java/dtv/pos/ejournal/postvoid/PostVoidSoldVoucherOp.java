/*
 * Marks every voucher sale line of the selected transaction with the VOID status code and then
 * completes.
 */
package dtv.pos.ejournal.postvoid;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * Voids sold vouchers that were issued on the original selected transaction.
 */
public class PostVoidSoldVoucherOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        List<IVoucherSaleLineItem> lines = trans.getLineItems(IVoucherSaleLineItem.class);
        // Unlike the issued-voucher operation, this applies to every line, including lines already
        // voided within the transaction.
        for (IVoucherSaleLineItem line : lines) {
            line.setVoucherStatusCode("VOID");
        }
        return HELPER.completeResponse();
    }
}
