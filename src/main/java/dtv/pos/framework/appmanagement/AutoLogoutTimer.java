/*
 * Keeps at most one pending one-shot sign-out task in _task, guarded by this object's monitor:
 * restart replaces it, cancel drops it, and the firing task clears it before starting the logout
 * chain.
 */
package dtv.pos.framework.appmanagement;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.iframework.security.StationState;

import java.awt.event.ActionEvent;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.swing.Action;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Signs the user out (chain SECURITY_LOGOUT) after {@code dtv.pos.autoLogoutSeconds} seconds
 * without activity while someone is logged in; 0 or no property means never.
 */
public class AutoLogoutTimer implements IAutoLogoutTimer {

    private static final Logger logger_ = LogManager.getLogger(AutoLogoutTimer.class);
    private static final OpChainKey LOGOUT_CHAIN = OpChainKey.valueOf("SECURITY_LOGOUT");

    @Inject
    private StationState _stationState;
    @Inject
    private IXstActionFactory _actionFactory;

    /**
     * Daemon thread, so the timer never keeps the JVM running on its own.
     */
    private final Timer _timer = new Timer("AutoLogoutTimer", true);
    private TimerTask _task;

    @Override
    public synchronized void restart() {
        cancel();
        // A missing or non-numeric property gives 0, so nothing is scheduled; for example, 300
        // schedules the task 300000 ms later.
        long seconds = Long.getLong("dtv.pos.autoLogoutSeconds", 0L);
        if (seconds > 0 && _stationState.getSystemUser() != null) {
            _task = new TimerTask() {
                @Override
                public void run() {
                    logout();
                }
            };
            _timer.schedule(_task, seconds * 1000L);
        }
    }

    @Override
    public synchronized void cancel() {
        if (_task != null) {
            _task.cancel();
            _task = null;
        }
    }

    private void logout() {
        // Cleared under the lock so a later cancel finds no spent task; the chain then runs
        // outside the lock.
        synchronized (this) {
            _task = null;
        }
        // Checked again because the user may have signed out since the task was scheduled.
        if (_stationState.getSystemUser() != null) {
            logger_.info("no activity: signing out {}", _stationState.getSystemUser());
            Action action = _actionFactory.getChainAction(LOGOUT_CHAIN, XstChainActionType.START);
            action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, LOGOUT_CHAIN.getName()));
        }
    }
}
