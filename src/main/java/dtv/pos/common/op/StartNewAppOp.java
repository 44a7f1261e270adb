package dtv.pos.common.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.logging.ProcessLogger;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.ObjectLock;

/**
 * This operation hands navigation over from the old application to the new application.
 */
public class StartNewAppOp extends Operation {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Both values are read before they are cleared from scope below, so this op consumes the
        // handoff data.
        ApplicationData newAppData = (ApplicationData) getScopedValue(ValueKeys.NEW_APP_DATA);
        ApplicationData oldAppData = (ApplicationData) getScopedValue(ValueKeys.OLD_APP_DATA);
        
        // Clean up values
        clearScopedValue(ValueKeys.NEW_APP_DATA);
        clearScopedValue(ValueKeys.OLD_APP_DATA);

        // The new lock is released before the old one is taken. When both applications share one
        // lock, that lock ends up unlocked.
        ObjectLock oldAppLock = oldAppData.getLock();
        ObjectLock newAppLock = newAppData.getLock();
        
        // Unlock the new application so that navigation is enabled
        if (newAppLock != null && newAppLock.isLocked()) {
            newAppLock.unlock();
        }
        
        ProcessLogger.logSignificantEvent("Changing application mode to " + newAppData.toString());

        // Lock the old application unless it shares its lock with the new application.
        if (oldAppLock != null && (newAppLock == null || !newAppLock.equals(oldAppLock))) {
            // The old application stays locked after the handoff.
            oldAppLock.lock();
        }
        
        return HELPER.completeResponse();
    }

}
