/*
 * Supplies return-specific settings to the shared item-not-on-file check: whether such items are
 * allowed, the default item id, whether to notify, and the message key for the not-allowed case.
 */
package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.AbstractCheckItemNotOnFileOp;

import javax.inject.Inject;

/**
 * Check the ALLOW_ITEM_NOT_ON_FILE_BLIND_RETURN configuration key for item not on file in blind
 * returns
 * 
 */
public class CheckReturnItemNotOnFileOp extends AbstractCheckItemNotOnFileOp {

    @Inject
    private ReturnManager _returnMgr;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean getAllowItemNotOnFile() {
        ReturnType returnType = _returnMgr.getCurrentReturnType();
        // Only blind returns consult ALLOW_ITEM_NOT_ON_FILE_BLIND_RETURN; every other return type,
        // and a null current type, returns true.
        return ReturnType.BLIND.equals(returnType) ? _sysConfig
                .getAllowItemNotOnFileBlindReturn() : true;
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
        return "_promptmsg300";
    }

}
