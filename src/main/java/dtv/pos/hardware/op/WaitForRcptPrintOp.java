/*
 * Waits for the receipt stack held in scope to finish printing and drives recovery when it does
 * not. A printer error moves the op to an error-recovery prompt, and the answer decides the next
 * step. RETRY reprints with the backup flag set, ACCEPT reprints without it, and EXIT stops
 * printing and completes. A page break stores the exception and asks the user to tear the receipt.
 * On the next call the op resumes printing from that exception and then waits again.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.log.HardwareLogModel;
import dtv.hardware.posprinting.PageBreakException;
import dtv.hardware.posprinting.PosPrinterException;
import dtv.hardware.posprinting.RcptStack;
import dtv.logbuilder.LogBuilder;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WaitForRcptPrintOp extends Operation {

    protected static final IXstDataActionKey RETRY = XstDataActionKey.valueOf("RETRY");
    private static final Logger logger_ = LogManager.getLogger(WaitForRcptPrintOp.class);
    private final IOpState PRINT_ERROR_RECOVERY = new dtv.pos.framework.op.OpState("PRINT_ERROR_RECOVERY");

    private final IOpState PAGE_BREAK = new dtv.pos.framework.op.OpState("PAGE_BREAK");
    /**
     * Set when waiting throws a page break, and handed back to print on the next call made from
     * the page-break state.
     */
    private PageBreakException _pageBreakException = null;

    @Inject
    private LogBuilder _logBuilder;
    @Inject
    private IHardwareMgr _hardwareMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        RcptStack rcptStack = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        boolean useBackup = false;
        boolean continuePrint = true;

        IOpState opState = getOpState();
        // A call with no event while any state is already set shows the error prompt again instead
        // of printing.
        if (opState != null && argEvent == null) {
            return handlePrintError();
        } else if (opState == PRINT_ERROR_RECOVERY) {
            // Precondition: in this state the event is a data action; any other event type fails
            // this cast.
            XstDataAction action = (XstDataAction) argEvent;
            if (action.getActionKey() == RETRY) {
                useBackup = true;
                continuePrint = true;
            } else if (action.getActionKey() == XstDataActionKey.ACCEPT) {
                useBackup = false;
                continuePrint = true;
            } else if (action.getActionKey() == FormConstants.EXIT) {
                useBackup = false;
                continuePrint = false;
            } else {
                logger_.warn("unexpected action");
                return handlePrintError();
            }

            if (continuePrint) {
                _hardwareMgr.print(rcptStack, null, useBackup);
            }
        } else if (opState == PAGE_BREAK) {
            // useBackup is still false at this point, so resuming after a tear never sets the
            // backup flag.
            _hardwareMgr.print(rcptStack, _pageBreakException, useBackup);
        }

        // With no state set, nothing is printed here and the op only waits for completion. EXIT
        // skips the wait and falls through to completion.
        if (continuePrint) {
            try {
                _hardwareMgr.waitForPrintCompletion();
            } catch (PageBreakException ex) {
                // The state and the exception are stored before prompting, so the user's reply
                // re-enters through the PAGE_BREAK branch.
                setOpState(PAGE_BREAK);
                _pageBreakException = ex;
                return HELPER.getPromptResponse("PRINTER_TEAR_RECEIPT");
            } catch (PosPrinterException ex) {
                String message = "problem printing receipt";
                logger_.error(message, ex);
                // Besides the log4j entry, a hardware log record is saved that names the source of
                // the exception.
                _logBuilder.saveLogEntry(new HardwareLogModel(ex.getSource(), message, ex));
                return handlePrintError();
            }
        }

        return HELPER.completeResponse();
    }

    protected IOpResponse handlePrintError() {
        setOpState(PRINT_ERROR_RECOVERY);
        return HELPER.getPromptResponse("PRINTER_ERROR");
    }
}
