package dtv.pos.register.sale;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.AbstractCheckItemNotOnFileOp;

import javax.inject.Inject;

/**
 * Checks whether items not on file may be sold, supplying the item not on file settings
 * from the system configuration.
 */

public class CheckItemNotOnFileOp extends AbstractCheckItemNotOnFileOp {

    @Inject private SysConfigAccessor _sysConfig;

    /**
     * This setting comes from ConfigurationMgr, while the other two settings come from the system
     * config accessor.
     */
    @Override
    protected boolean getAllowItemNotOnFile() {
        return ConfigurationMgr.getAllowItemNotOnFile();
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
