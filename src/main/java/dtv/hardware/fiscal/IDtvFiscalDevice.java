package dtv.hardware.fiscal;

import jpos.JposException;
import dtv.hardware.IDtvDevice;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.i18n.IFormattable;
import dtv.util.IValueContainer;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.Date;
import java.util.Map;

/**
 * A fiscal printer: requests are built from commands, then run together; the answers come back
 * by result key.
 */
public interface IDtvFiscalDevice extends IDtvDevice {

    /** @return the name of the device */
    String getName();

    /** @return the device configuration (its jpos entry) */
    IValueContainer getConfig();

    /** @return true when the printer belongs to another register */
    boolean isRemote();

    /**
     * Runs the commands of a request.
     *
     * @param argRequest the request
     * @return the results by result key
     */
    Map<String, String> manageFiscalRequest(FiscalPrinterRequest argRequest) throws JposException;

    /**
     * @param argTransaction a transaction
     * @param argRequest the request to add the fiscal receipt of the transaction to
     */
    void buildFiscalRequestForTransaction(IPosTransaction argTransaction, FiscalPrinterRequest argRequest);

    /**
     * @param argTransaction a transaction
     * @param argRequest the request to add the reprint of its fiscal receipt to
     */
    void buildFiscalRequestForReprintTransaction(IPosTransaction argTransaction, FiscalPrinterRequest argRequest);

    /**
     * Keeps the fiscal numbers answered for a transaction.
     *
     * @param argTransaction the transaction
     * @param argResponse the answers
     */
    void saveFiscalInformation(IPosTransaction argTransaction, Map<String, String> argResponse);

    /**
     * @param argWorkstationId the register
     * @param argRequest the request to add the lock of the printer for the register to
     */
    void buildExclusiveWorkstationUse(long argWorkstationId, FiscalPrinterRequest argRequest);

    /**
     * @param argWorkstationId the register
     * @param argRequest the request to add the release of the printer lock to
     */
    void buildReleaseExclusiveWorkstationUse(long argWorkstationId, FiscalPrinterRequest argRequest);

    /**
     * @param argText the text printed on the voided receipt
     * @param argRequest the request to add the void of the open receipt to
     */
    void buildVoidReceipt(String argText, FiscalPrinterRequest argRequest);

    /** @param argRequest the request to add a printer reset to */
    void buildResetPrinter(FiscalPrinterRequest argRequest);

    /** @param argRequest the request to add the question "is the receipt paper out" to */
    void buildIsRecEmpty(FiscalPrinterRequest argRequest);

    /** @param argRequest the request to add the question "is the receipt paper near its end" to */
    void buildIsRecNearEnd(FiscalPrinterRequest argRequest);

    /** @param argRequest the request to add the question for the printer date and time to */
    void buildGetDateTime(FiscalPrinterRequest argRequest);

    /** @param argRequest the request to add the question for the fiscal mode to */
    void buildGetFiscalMode(FiscalPrinterRequest argRequest);

    /**
     * @param argDataItem the jpos data item
     * @param argParam its parameter; may be null
     * @param argRequest the request to add the question for the data to
     */
    void buildGetData(int argDataItem, String argParam, FiscalPrinterRequest argRequest);

    /**
     * @param argDataItem the jpos data item
     * @param argParam its parameter; may be null
     * @param argResponse the answers
     * @return the data answered
     */
    String getData(int argDataItem, String argParam, Map<String, String> argResponse);

    /**
     * @param argResponse the answers
     * @return the printer date and time answered
     */
    Date getDateTime(Map<String, String> argResponse) throws JposException;

    /**
     * @param argResponse the answers
     * @return the fiscal mode answered
     */
    int getFiscalMode(Map<String, String> argResponse);

    /** @param argLine a sale line to print on the open fiscal receipt */
    void addLine(ISaleReturnLineItem argLine);

    /** @param argLine a tender to print on the open fiscal receipt */
    void addTender(ITenderLineItem argLine);

    /**
     * @param argEx a failure of the printer
     * @return its message
     */
    String getErrorMessage(Exception argEx);

    /**
     * @param argEx a failure of the printer
     * @return its message for the operator
     */
    IFormattable getFormattableErrorMessage(Exception argEx);
}
