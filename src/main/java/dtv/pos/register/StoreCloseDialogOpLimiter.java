package dtv.pos.register;

import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

/*
 * This class is used to interrupt an operation flow with a dialog that will display for the first time and then only
 * display every x minutes. This class keeps track of the last display time and the requested frequency in minutes.
 */
public class StoreCloseDialogOpLimiter {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Starts at zero so the first check always allows the dialog.
     */
    private long _nextCheck = 0;

    public boolean shouldDisplayStoreCloseWarningDialog() {
        return System.currentTimeMillis() > _nextCheck;
    }

    public void startTimer() {
        // The frequency is in minutes; for example, 15 gives 15 * 60 * 1000 = 900000 ms.
        _nextCheck = System.currentTimeMillis()
                + _sysConfig.getStoreCloseWarningFrequency() * 60 * 1000;
    }
}
