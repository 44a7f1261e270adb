package dtv.pos.workorder.item;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.AbstractCheckItemNotOnFileOp;

import javax.inject.Inject;

/**
 * Op for adding Work Order line with default item not on file in CWO.
 */
public class AddDefaultItemNotOnFileOp extends AbstractCheckItemNotOnFileOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean getAllowItemNotOnFile() {
        // Items not on file are always accepted and replaced by the configured default item ID.
        return true;
    }

    @Override
    protected String getItemNotOnFileDefaultID() {
        return _sysConfig.getItemNotOnFileDefaultId();
    }

    @Override
    protected boolean getNotifyForItemNotOnFile() {
        // The substitution happens without notifying the user.
        return false;
    }

    @Override
    protected String getNotOnFileNotAllowedKey() {
        // No need to worry about message, since itemNotOnFile will always be allowed
        return null;
    }
}
