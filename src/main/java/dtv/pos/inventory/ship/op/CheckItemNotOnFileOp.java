package dtv.pos.inventory.ship.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.AbstractCheckItemNotOnFileOp;

import javax.inject.Inject;

/**
 * Determines if an {@link dtv.xst.dao.itm.IItem} is "Not on File" and attempts to update the item ID to configured
 * item ID if necessary.
 */
public class CheckItemNotOnFileOp extends AbstractCheckItemNotOnFileOp {

    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Override
    protected boolean getAllowItemNotOnFile() {
        // Shipping uses its own forced-SKU setting to decide whether not-on-file items are
        // allowed.
        return _sysConfig.shippingAllowForcedSku();
    }

    @Override
    protected String getItemNotOnFileDefaultID() {
        return _sysConfig.getItemNotOnFileDefaultId();
    }

    @Override
    protected boolean getNotifyForItemNotOnFile() {
        // Always true here, so the associate is always notified of a not-on-file item.
        return true;
    }
}
