package dtv.pos.register.layaway.item;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.AbstractCheckItemNotOnFileOp;

import javax.inject.Inject;

/**
 * Checks that the specified item is on file, using the layaway settings for items not on file.
 */
public class CheckLayawayItemNotOnFileOp extends AbstractCheckItemNotOnFileOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Only this permission is layaway-specific. The default item id and the notify flag are the
     * general settings that other callers of these accessors also read.
     */
    @Override
    protected boolean getAllowItemNotOnFile() {
        return _sysConfig.getAllowLayawayItemNotOnFile();
    }

    @Override
    protected String getItemNotOnFileDefaultID() {
        return _sysConfig.getItemNotOnFileDefaultId();
    }

    @Override
    protected boolean getNotifyForItemNotOnFile() {
        return _sysConfig.getNotifyForItemNotOnFile();
    }
}
