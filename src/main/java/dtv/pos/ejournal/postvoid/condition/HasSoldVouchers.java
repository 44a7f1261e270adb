/*
 * Run condition that is true when the selected transaction sells at least one voucher on a line
 * that is not voided.
 */
package dtv.pos.ejournal.postvoid.condition;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

public class HasSoldVouchers
        extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        // Voucher sales sit among the item-type lines, so this list is filtered below by type and
        // void flag. The selected transaction must be present, because there is no null check.
        List<IRetailTransactionLineItem> lines = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName());

        for (IRetailTransactionLineItem line : lines) {
            if (line instanceof IVoucherSaleLineItem && !line.getVoid()) {
                return true;
            }
        }

        return false;
    }
}
