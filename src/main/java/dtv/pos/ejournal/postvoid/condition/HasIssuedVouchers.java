/*
 * Run condition that is true when the selected transaction has at least one non-voided voucher
 * tender line.
 */
package dtv.pos.ejournal.postvoid.condition;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.util.List;

/**
 * Determines if transaction selected includes a non-voided voucher tender line and returns true.
 */
public class HasIssuedVouchers
        extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        // Only tender-type lines are examined, and the selected transaction must be present,
        // because there is no null check.
        List<ITenderLineItem> lines = trans.getLineItemsByTypeCode(LineItemType.TENDER.getName(),
                ITenderLineItem.class);

        for (ITenderLineItem line : lines) {
            // Voided voucher tenders are skipped, and the first live voucher tender ends the loop
            // with true.
            if (line instanceof IVoucherTenderLineItem && !line.getVoid()) {
                return true;
            }
        }

        return false;
    }
}
