package dtv.hardware.electronicjournal;

import jpos.JposException;
import dtv.hardware.IDtvDevice;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Map;

/**
 * The electronic journal of a fiscal printer.
 */
public interface IDtvElectronicJournal extends IDtvDevice {

    /**
     * @param argTransaction a transaction
     * @param argRequest the request to add the journal print of the transaction to
     */
    void buildPrintContent(IPosTransaction argTransaction, FiscalPrinterRequest argRequest);

    /**
     * @param argRequest the request
     * @return the results by key
     */
    Map<String, String> manageFiscalRequest(FiscalPrinterRequest argRequest) throws JposException;
}
