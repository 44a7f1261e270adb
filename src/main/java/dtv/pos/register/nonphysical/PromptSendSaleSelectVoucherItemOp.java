/*
 * Narrows the voucher item list for send sales by also dropping items that disallow send sale.
 */
package dtv.pos.register.nonphysical;

import dtv.xst.dao.itm.INonPhysicalItem;

public class PromptSendSaleSelectVoucherItemOp extends PromptSelectVoucherItemOp {

    @Override
    protected boolean isValidItem(INonPhysicalItem argItem) {
        return super.isValidItem(argItem)
                && !(argItem.getOptions().getDisallowSendSale());
    }
}
