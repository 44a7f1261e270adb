/*
 * Base for operations that work on the electronic journal paired with the default fiscal printer.
 * The op applies only when such a journal is found and reports itself present. handleOpExec runs
 * the subclass's doWork once. A JposException is logged, moves the op to SHOWING_ERROR and shows
 * the error prompt; the next event in that state goes to handleAfterError, which completes by
 * default.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.electronicjournal.IDtvElectronicJournal;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.fiscal.IFiscalPrinterHub;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import javax.inject.Inject;

import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractEjOp extends Operation {
    private static final Logger LOG = LogManager.getLogger(AbstractEjOp.class);

    private final String FISCAL_EJ_ERROR = "FISCAL_EJ_ERROR";
    private IDtvElectronicJournal currentEj_ = null;

    /**
     * Error state held per instance and tested with equals in handleOpExec to route the event that
     * follows the error prompt.
     */
    protected final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");

    @Inject
    protected IHardwareMgr _hardwareMgr;
    @Inject
    private IFiscalPrinterHub _fiscalPrinterHub;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (SHOWING_ERROR.equals(getOpState())) {
            return handleAfterError(argEvent);
        } else {
            try {
                doWork();
            } catch (JposException ex) {
                return handleErrorPrompt(ex);
            }
            // Reached only when doWork returns normally; exceptions other than JposException are
            // not caught here.
            return HELPER.completeResponse();
        }
    }

    @Override
    public boolean isOperationApplicable() {
        IDtvElectronicJournal ej = getElectronicJournal();
        return ej != null && ej.isPresent();
    }

    protected abstract void doWork() throws JposException;

    protected IDtvElectronicJournal getElectronicJournal() {
        // A found journal is cached, and while nothing is cached the lookup runs again on each
        // call. The lookup needs at least one ElectronicJournal device and a default fiscal
        // printer in scope. It then takes the first journal whose use equals the use the hub maps
        // from the printer's use, and returns null when none matches.
        if (currentEj_ == null && _hardwareMgr.getDevices("ElectronicJournal").length > 0) {
            IDtvFiscalDevice fiscalDevice = (IDtvFiscalDevice) getScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER);
            if (fiscalDevice != null) {
                String ejUse = _fiscalPrinterHub.getElectronicJournalUse(fiscalDevice.getType().getUse());
                IDtvElectronicJournal[] ejs = _hardwareMgr
                        .getDevices("ElectronicJournal", IDtvElectronicJournal.class);
                // find the EJ with the same use as the fiscal printer
                for (IDtvElectronicJournal ej : ejs) {
                    if (ejUse.equals(ej.getType().getUse())) {
                        currentEj_ = ej;
                        return ej;
                    }
                }
            }
        }
        return currentEj_;
    }

    /**
     * Gets the error prompt key. This is a separate method in order to allow children of this operation to provide a
     * specialized prompt.
     * @return the error prompt key
     */
    protected String getErrorPromptKey() {
        return FISCAL_EJ_ERROR;
    }

    /**
     * Override this method if you don't want {@link #handleOpExec} to complete immediately after displaying the error
     * prompt
     * @param argEvent
     * @return IOpResponse
     */
    protected IOpResponse handleAfterError(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    protected IOpResponse handleErrorPrompt(JposException argEx) {
        LOG.error("CAUGHT EXCEPTION", argEx);
        setOpState(SHOWING_ERROR);
        return HELPER.getPromptResponse(getErrorPromptKey(), new IFormattable[0]);
    }
}
