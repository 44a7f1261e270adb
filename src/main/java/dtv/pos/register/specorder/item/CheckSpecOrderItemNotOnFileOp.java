package dtv.pos.register.specorder.item;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.AbstractCheckItemNotOnFileOp;

import javax.inject.Inject;

//------------------------------------------------------------------------------
/**
 * Operation to handle an item that is not on file. 
 */
public class CheckSpecOrderItemNotOnFileOp 
    extends AbstractCheckItemNotOnFileOp {

    @Inject
    private SysConfigAccessor _sysConfig;
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean getAllowItemNotOnFile() {
        // The allow flag and the default ID come from the special-order settings. The notify flag
        // below uses the general item-not-on-file setting.
        return _sysConfig.getAllowSpecOrderItemNotOnFile();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getItemNotOnFileDefaultID() {
        return _sysConfig.getSpecOrderItemNotOnFileDefaultId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean getNotifyForItemNotOnFile() {
        return _sysConfig.getNotifyForItemNotOnFile();
    }

}
