/*
 * Feeds the shared item-not-on-file check with its ordering settings. Whether such items are
 * allowed comes from OrderConstants, while the default ID and the notify flag come from system
 * configuration.
 */
package dtv.pos.order;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.AbstractCheckItemNotOnFileOp;

import javax.inject.Inject;

/**
 * Custom Xstore implementation for validating an item not on file.
 */
public class CheckItemNotOnFileOp extends AbstractCheckItemNotOnFileOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean getAllowItemNotOnFile() {
        return OrderConstants.isItemNotOnFileAllowed();
    }

    @Override
    protected String getItemNotOnFileDefaultID() {
        return _sysConfig.getItemNotOnFileDefaultId();
    }

    @Override
    protected boolean getNotifyForItemNotOnFile() {
        return _sysConfig.getNotifyForItemNotOnFile();
    }

    @Override
    protected String getNotOnFileNotAllowedKey() {
        // A fixed key distinct to ordering, returned whenever the base check asks for it.
        return "_orderItemNotOnFileNotAllowed";
    }
}
