package dtv.pos.register;

import dtv.pos.framework.touch.rules.AbstractTouchResponsivenessRule;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.awt.event.MouseEvent;

/**
 * Only allow the button to be active when a sale line item for a physical item is selected.
 * 
 */
public class AllowOnlySaleLineItemsResponsivenessRule extends AbstractTouchResponsivenessRule {

    @Override
    protected boolean isResponsiveImpl(MouseEvent argE) {
        ISaleReturnLineItem saleLine = getSelectedSaleLineItem();
        // Inactive when nothing is selected or when the selected line's item is non-physical.
        return saleLine != null && !(saleLine.getItem() instanceof INonPhysicalItem);
    }

}
