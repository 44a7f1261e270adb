package dtv.pos.hardware.fiscal;

import dtv.data2.IPersistenceDefaults;
import dtv.pos.common.ScheduledTaskWorker;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ScheduledTaskWorker for fiscal printer. This class allows for disabling the schedule task.
 */
public class FiscalPrinterScheduledTaskWorker extends ScheduledTaskWorker {
    /**
     * Logger instance.
     */
    private static final Logger LOG = LogManager.getLogger(FiscalPrinterScheduledTaskWorker.class);

    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    
    /**
     * Disabled by default. setEnabled(true) is required before any scheduled work runs.
     */
    private boolean _enabled = false;

    /**
     * Sets whether the work should be enabled (true) or disabled (false).
     * @param argEneabled if true then work will be enabled. 
     */
    public void setEnabled(boolean argEneabled) {
        this._enabled = argEneabled;
    }
    
    /**
     * Adds the current workstation ID value to the unique Id.
     */
    @Override
    public void setUniqueId(String argUniqueId) {
        // Appends the workstation id so each workstation gets its own id, e.g. "FISCAL_TASK" on
        // workstation 3 becomes "FISCAL_TASK3". _persistenceDefaults must already be injected.
        super.setUniqueId(argUniqueId + _persistenceDefaults.getWorkstationId());
    }

    /**
     * Performs the work implementation. This method runs this scheduled job if it is enabled.
     */
    @Override
    protected void performWorkImpl() throws Exception {
        if (_enabled) {
            super.performWorkImpl();
        } else {
            // A disabled run only logs and returns normally, without throwing.
            LOG.debug("Fiscal Printer Scheduled task is disabled.");
        }
    }
    
}
