/*
 * Disables one station (receipt, slip or journal) of a named POS printer and ends with the
 * configured prompt. setParameter stores the printer name, station and prompt key. handleOpExec
 * checks each of them, then looks up the printer and picks its station before disabling it. Any
 * missing value or unknown printer is logged and returns an error-notify response without
 * disabling anything.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.posprinting.IDtvPosPrinter;
import dtv.hardware.posprinting.IPosPrintStation;
import dtv.hardware.types.PrinterStationType;
import dtv.i18n.IFormattable;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Disables the specified printer station and displays a custom prompt.<br>
 *
 * <span class='elem_name'>printer</span> - required - the printer name<br>
 * <span class='elem_name'>station</span> - required - the station name (RECEIPT, SLIP, JOURNAL)<br>
 * <span class='elem_name'>promptKey</span> - required - the prompt resource key to display when the
 * operation is complete<br>
 */
public class DisablePrinterStationOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(DisablePrinterStationOp.class);

    @Inject private IHardwareMgr _hardwareMgr;
    private String printer_;
    /**
     * Holds an enum constant parsed from the 'station' parameter; it is null until that parameter
     * is set.
     */
    private PrinterStationType station_;
    private String promptKey_;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

       if (printer_ == null) {
            logger_.error("NO 'printer' VALUE CONFIGURED ON " + getClass().getName());
            return HELPER.errorNotifyResponse();
        }
        if (station_ == null) {
            logger_.error("NO VALID 'station' VALUE CONFIGURED ON " + getClass().getName());
            return HELPER.errorNotifyResponse();
        }

        if (promptKey_ == null) {
            logger_.error("NO 'promptKey' VALUE CONFIGURED ON " + getClass().getName());
            return HELPER.errorNotifyResponse();
        }
        
        // The printer is looked up only after all three parameters have been checked, and a null
        // result means no printer with that name exists.
        IDtvPosPrinter posPrinter = _hardwareMgr.getPOSPrinter(printer_);
        if (posPrinter == null) {
            logger_.error("INVALID 'printer' VALUE '" + printer_ + "' CONFIGURED ON " + getClass().getName());
            return HELPER.errorNotifyResponse();
        }
        
        IPosPrintStation iPosPrintStation;
        // Each station type maps to its own accessor on the printer. The default branch logs and
        // returns an error for any other constant, so nothing is disabled in that case.
        switch (station_) {
            case RECEIPT: iPosPrintStation = posPrinter.getReceiptStation(); break;
            case SLIP: iPosPrintStation = posPrinter.getSlipStation(); break;
            case JOURNAL: iPosPrintStation = posPrinter.getJournalStation(); break;
            default:
                logger_.error("UNEXPECTED PRINTER STATION TYPE '" + station_ + "'");
                return HELPER.errorNotifyResponse();
        }
        
        iPosPrintStation.disable();

        return HELPER.getCompletePromptResponse(promptKey_, new IFormattable[0]);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("printer".equalsIgnoreCase(argName)) {
            printer_ = argValue;
        } else if ("station".equalsIgnoreCase(argName)) {
            // Enum valueOf needs the exact, case-sensitive constant name, such as RECEIPT, and
            // throws IllegalArgumentException for any other text. As a result, station_ is null
            // only when the parameter was never given.
            station_ = PrinterStationType.valueOf(argValue);
        } else if ("PromptKey".equalsIgnoreCase(argName)) {
            promptKey_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
