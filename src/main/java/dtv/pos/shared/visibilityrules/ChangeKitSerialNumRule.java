/*
 * Scans every sale/return line of the current POS transaction and looks at the kit component
 * modifiers of lines that KitUtils identifies as kits. It grants on the first component whose
 * serial number is non-null. No transaction, no kit lines, or kits whose components all lack
 * serial numbers give DENIED.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * Activates elements only if the current transaction contains a kit with a serial-numbered
 * component.
 */
public class ChangeKitSerialNumRule extends AbstractVisibilityRule {
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IPosTransaction currentTransaction = getCurrentPosTransaction();
        if (currentTransaction != null) {
            List<ISaleReturnLineItem> lineItems = currentTransaction.getLineItems(ISaleReturnLineItem.class);
            for (ISaleReturnLineItem line : lineItems) {
                // Non-kit lines are skipped without looking at their modifiers.
                if (KitUtils.isKit(line)) {
                    for (IKitComponentModifier kitItem : line.getKitComponentModifiers()) {
                        if (kitItem.getSerialNumber() != null)
                            return AccessLevel.GRANTED;
                    }
                }
            }
        }
        return AccessLevel.DENIED;
    }
}
