/*
 * Each time the worker runs, it checks whether this workstation is the primary terminal and calls
 * the lead or the non-lead hook. Both hooks are protected and, as written here, only write debug
 * messages. The workstation id comes from the injected persistence defaults and is compared with
 * the primary terminal id from the common constants. Any exception thrown by the comparison or by
 * either hook is logged at debug level and swallowed.
 */
package dtv.pos.hardware.fiscal;

import dtv.data2.IPersistenceDefaults;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.util.common.CommonConstants;

import javax.inject.Inject;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Worker that refreshes the fiscal printer status, depending on whether this
 * register is the lead register or not.
 */
public class FiscalPrinterStatusWorker extends AbstractWorker {

    private static final Logger LOG = LogManager.getLogger(FiscalPrinterStatusWorker.class);

    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    public FiscalPrinterStatusWorker() {
    }

    /**
     * Hook for the primary terminal.
     */
    protected void fiscalPrinterLeadRefreshStatus() {
        LOG.debug("This is a lead register. Fiscal Printer status database refresh attempting.");
    }

    /**
     * Hook for every other workstation.
     */
    protected void fiscalPrinterNonLeadRefreshStatus() {
        LOG.debug("This is a non-lead register. Fiscal Printer status database refresh was not attempted.");
    }

    protected void performWorkImpl() throws Exception {
        LOG.debug("Fiscal Printer message " + _persistenceDefaults.getWorkstationId());

        try {
            // A null workstation id makes longValue throw, so that case goes to the catch block
            // and neither hook runs.
            if (_persistenceDefaults.getWorkstationId().longValue() == CommonConstants.getPrimaryTerminalId()) {
                fiscalPrinterLeadRefreshStatus();
            } else {
                fiscalPrinterNonLeadRefreshStatus();
            }
        } catch (Exception ex) {
            LOG.catching(Level.DEBUG, ex);
        }
    }
}
