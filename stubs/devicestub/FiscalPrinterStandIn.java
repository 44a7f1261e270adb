// Stand-in for a fiscal printer (a receipt printer with a sealed fiscal memory that numbers and
// totals every fiscal receipt and can be locked by one register at a time): what it prints is
// appended to a text file of the data folder; its receipt number goes on from the last one printed
// there, its totals live in memory.
package devicestub;

import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.IStartableDevice;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.fiscal.DtvFiscalDevice;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jpos.FiscalPrinterConst;
import jpos.JposConst;
import jpos.JposException;

/**
 * The printer of a HardwareConfig.xml device (family FISCAL, parameter class = this class). Its
 * parameters: serialNumber (the id in its fiscal memory), outputFile (default fiscal-printer.txt),
 * remote (true: the printer of another register). A request's commands run in order; each answer
 * is kept under the command's result key.
 */
public class FiscalPrinterStandIn extends DtvFiscalDevice implements IStartableDevice {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final DeviceConfig _deviceConfig;
    private volatile boolean _present;
    private long _lockedBy;
    private int _receiptNumber;
    private boolean _receiptOpen;
    private BigDecimal _receiptTotal = BigDecimal.ZERO;
    private BigDecimal _dailyTotal = BigDecimal.ZERO;
    private BigDecimal _grandTotal = BigDecimal.ZERO;

    /**
     * @param argConfig the device configuration
     * @param argPoster posts device events (the printer sends none)
     */
    public FiscalPrinterStandIn(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        super(argConfig.getUse(), argConfig.getUse().getName(), (argName, argDefault, argRequired) -> {
            Object value = argConfig.get(argName, argDefault);
            if (value == null && argRequired) {
                throw new IllegalArgumentException("no parameter " + argName + " for " + argConfig.getUse());
            }
            return value;
        });
        _deviceConfig = argConfig;
    }

    @Override
    public boolean isPresent() {
        return _present;
    }

    @Override
    public void startup() {
        // the fiscal memory outlives the program: the numbering goes on from the last receipt printed
        File printed = AbstractStandIn.dataFile(_deviceConfig.get("outputFile", "fiscal-printer.txt"));
        try {
            for (String line : printed.exists() ? Files.readAllLines(printed.toPath(), StandardCharsets.UTF_8)
                    : List.<String>of()) {
                if (line.startsWith("FISCAL NUMBER ")) {
                    _receiptNumber = Integer.parseInt(line.substring("FISCAL NUMBER ".length()).trim());
                }
            }
        }
        catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        _present = true;
    }

    @Override
    public void shutdown() {
        _present = false;
    }

    @Override
    public boolean isRemote() {
        return _deviceConfig.get("remote", Boolean.FALSE).booleanValue();
    }

    private String serialNumber() {
        return _deviceConfig.get("serialNumber", getName());
    }

    @Override
    public synchronized Map<String, String> manageFiscalRequest(FiscalPrinterRequest argRequest) throws JposException {
        if (!_present) {
            throw new JposException(JposConst.JPOS_E_OFFLINE, "fiscal printer " + getName() + " is offline");
        }
        Map<String, String> answers = new HashMap<>();
        StringBuilder printed = new StringBuilder();
        for (FiscalPrinterRequest.Command c : argRequest.getCommands()) {
            String answer = run(c.getName(), c.getArgs().toArray(), printed);
            if (c.getResultKey() != null && answer != null) {
                answers.put(c.getResultKey(), answer);
            }
        }
        print(printed);
        return answers;
    }

    private String run(String argCommand, Object[] argArgs, StringBuilder argOut) throws JposException {
        switch (argCommand) {
            case "setExclusiveWorkstationUse":
                long workstation = ((Number) argArgs[0]).longValue();
                if (_lockedBy == 0) {
                    _lockedBy = workstation;
                }
                return String.valueOf(_lockedBy);
            case "releaseExclusiveWorkstationUse":
                if (_lockedBy == ((Number) argArgs[0]).longValue()) {
                    _lockedBy = 0;
                }
                return null;
            case "getRecEmpty":
            case "getRecNearEnd":
                // getRecEmpty and getRecNearEnd lose their first three letters to name a
                // parameter, so "getRecEmpty" reads RecEmpty (default false): the paper state is a
                // fixed setting, not what a real printer's paper sensors report.
                return String.valueOf(_deviceConfig.get(argCommand.substring(3), Boolean.FALSE));
            case "getDate":
                // The date comes from the register's own clock, not from a clock kept inside the
                // printer as on a real fiscal printer.
                return new SimpleDateFormat(DATE_FORMAT).format(new Date());
            case "getFiscalMode":
                return String.valueOf(_receiptOpen ? FiscalPrinterConst.FPTR_PS_FISCAL_RECEIPT
                        : FiscalPrinterConst.FPTR_PS_MONITOR);
            case "getData":
                return data(((Number) argArgs[0]).intValue());
            case "beginFiscalReceipt":
                beginReceipt(argOut, (String) argArgs[0]);
                return null;
            case "printRecItem":
                printItem(argOut, (String) argArgs[0], (BigDecimal) argArgs[1], (BigDecimal) argArgs[2]);
                return null;
            case "printRecTotal":
                printTender(argOut, (String) argArgs[0], (BigDecimal) argArgs[1]);
                return null;
            case "endFiscalReceipt":
                return endReceipt(argOut);
            case "endDuplicate":
                return endDuplicate(argOut);
            case "printRecVoid":
                // A void while no receipt is open is silently ignored here, where JavaPOS allows
                // printRecVoid only inside an open fiscal receipt.
                if (_receiptOpen) {
                    argOut.append(argArgs[0]).append('\n');
                    _receiptOpen = false;
                    _receiptTotal = BigDecimal.ZERO;
                }
                return null;
            case "resetPrinter":
                _receiptOpen = false;
                _receiptTotal = BigDecimal.ZERO;
                _lockedBy = 0;
                return null;
            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "unknown fiscal command " + argCommand);
        }
    }

    private String data(int argItem) throws JposException {
        switch (argItem) {
            case FiscalPrinterConst.FPTR_GD_PRINTER_ID:
                return serialNumber();
            case FiscalPrinterConst.FPTR_GD_RECEIPT_NUMBER:
            case FiscalPrinterConst.FPTR_GD_FISCAL_REC:
                return String.valueOf(_receiptNumber);
            case FiscalPrinterConst.FPTR_GD_CURRENT_TOTAL:
                return _receiptTotal.toPlainString();
            case FiscalPrinterConst.FPTR_GD_DAILY_TOTAL:
                return _dailyTotal.toPlainString();
            case FiscalPrinterConst.FPTR_GD_GRAND_TOTAL:
                return _grandTotal.toPlainString();
            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "no fiscal data " + argItem);
        }
    }

    private void beginReceipt(StringBuilder argOut, String argHeader) {
        _receiptOpen = true;
        _receiptTotal = BigDecimal.ZERO;
        argOut.append("FISCAL RECEIPT ").append(serialNumber()).append(' ').append(argHeader).append('\n');
    }

    private void printItem(StringBuilder argOut, String argDescription, BigDecimal argQuantity, BigDecimal argAmount) {
        if (!_receiptOpen) {
            // JavaPOS accepts an item line only while a fiscal receipt is open and refuses it
            // otherwise; this stub opens a receipt with an empty header instead. The same applies
            // to printTender below.
            beginReceipt(argOut, "");
        }
        _receiptTotal = _receiptTotal.add(argAmount);
        argOut.append(String.format("%-24.24s %6s %10s%n", argDescription, argQuantity.stripTrailingZeros().toPlainString(),
                argAmount.setScale(2, RoundingMode.HALF_UP).toPlainString()));
    }

    private void printTender(StringBuilder argOut, String argTender, BigDecimal argAmount) {
        if (!_receiptOpen) {
            beginReceipt(argOut, "");
        }
        argOut.append(String.format("%-31s %10s%n", argTender, argAmount.setScale(2, RoundingMode.HALF_UP).toPlainString()));
    }

    private String endReceipt(StringBuilder argOut) {
        _receiptNumber++;
        _dailyTotal = _dailyTotal.add(_receiptTotal);
        _grandTotal = _grandTotal.add(_receiptTotal);
        argOut.append(String.format("%-31s %10s%n", "TOTAL", _receiptTotal.setScale(2, RoundingMode.HALF_UP).toPlainString()));
        argOut.append("FISCAL NUMBER ").append(_receiptNumber).append('\n');
        _receiptOpen = false;
        return String.valueOf(_receiptNumber);
    }

    /** A duplicate is a copy of a receipt printed before: it takes no fiscal number and counts in no total. */
    private String endDuplicate(StringBuilder argOut) {
        argOut.append(String.format("%-31s %10s%n", "TOTAL", _receiptTotal.setScale(2, RoundingMode.HALF_UP).toPlainString()));
        argOut.append("END OF DUPLICATE\n");
        _receiptOpen = false;
        return null;
    }

    private void print(CharSequence argText) {
        if (argText.length() == 0) {
            return;
        }
        try {
            Files.writeString(AbstractStandIn.dataFile(_deviceConfig.get("outputFile", "fiscal-printer.txt")).toPath(),
                    argText, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private static void addReceipt(IPosTransaction argTransaction, String argHeader, FiscalPrinterRequest argRequest,
            String argEndCommand) {
        argRequest.addCommand(null, "beginFiscalReceipt", argHeader);
        for (IRetailTransactionLineItem line : argTransaction.getRetailTransactionLineItems()) {
            if (!line.getVoid() && line instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem item = (ISaleReturnLineItem) line;
                argRequest.addCommand(null, "printRecItem", item.getItemDescription(), item.getQuantity(),
                        item.getExtendedAmount());
            }
        }
        // the sales tax of the sale is a line of its own, so that the receipt's total is what is paid
        BigDecimal tax = argTransaction.getTaxAmount();
        if (tax != null && tax.signum() != 0) {
            argRequest.addCommand(null, "printRecItem", "TAX", BigDecimal.ONE, tax);
        }
        for (IRetailTransactionLineItem line : argTransaction.getRetailTransactionLineItems()) {
            if (!line.getVoid() && line instanceof ITenderLineItem) {
                // the tender's name (its id where the tender is not known)
                ITender tender = ((ITenderLineItem) line).getTender();
                argRequest.addCommand(null, "printRecTotal",
                        ((tender != null) && (tender.getDescription() != null)) ? tender.getDescription()
                                : ((ITenderLineItem) line).getTenderId(),
                        ((ITenderLineItem) line).getAmount());
            }
        }
        argRequest.addCommand(argEndCommand, argEndCommand);
    }

    @Override
    public void buildFiscalRequestForTransaction(IPosTransaction argTransaction, FiscalPrinterRequest argRequest) {
        addReceipt(argTransaction, "TRANSACTION " + argTransaction.getTransactionSequence(), argRequest, "endFiscalReceipt");
    }

    @Override
    public void buildFiscalRequestForReprintTransaction(IPosTransaction argTransaction,
            FiscalPrinterRequest argRequest) {
        addReceipt(argTransaction, "DUPLICATE OF " + argTransaction.getFiscalNumber(), argRequest, "endDuplicate");
    }

    @Override
    public void saveFiscalInformation(IPosTransaction argTransaction, Map<String, String> argResponse) {
        argTransaction.setDeviceId(serialNumber());
        argTransaction.setFiscalNumber(argResponse.get("endFiscalReceipt"));
    }

    @Override
    public void buildExclusiveWorkstationUse(long argWorkstationId, FiscalPrinterRequest argRequest) {
        argRequest.addCommand("setExclusiveWorkstationUse", "setExclusiveWorkstationUse", argWorkstationId);
    }

    @Override
    public void buildReleaseExclusiveWorkstationUse(long argWorkstationId, FiscalPrinterRequest argRequest) {
        argRequest.addCommand(null, "releaseExclusiveWorkstationUse", argWorkstationId);
    }

    @Override
    public void buildVoidReceipt(String argText, FiscalPrinterRequest argRequest) {
        argRequest.addCommand(null, "printRecVoid", argText);
    }

    @Override
    public void buildResetPrinter(FiscalPrinterRequest argRequest) {
        argRequest.addCommand(null, "resetPrinter");
    }

    @Override
    public void buildIsRecEmpty(FiscalPrinterRequest argRequest) {
        argRequest.addCommand("getRecEmpty", "getRecEmpty");
    }

    @Override
    public void buildIsRecNearEnd(FiscalPrinterRequest argRequest) {
        argRequest.addCommand("getRecNearEnd", "getRecNearEnd");
    }

    @Override
    public void buildGetDateTime(FiscalPrinterRequest argRequest) {
        argRequest.addCommand("getDate", "getDate");
    }

    @Override
    public void buildGetFiscalMode(FiscalPrinterRequest argRequest) {
        argRequest.addCommand("getFiscalMode", "getFiscalMode");
    }

    @Override
    public void buildGetData(int argDataItem, String argParam, FiscalPrinterRequest argRequest) {
        argRequest.addCommand("getData" + argDataItem, "getData", argDataItem, argParam);
    }

    @Override
    public String getData(int argDataItem, String argParam, Map<String, String> argResponse) {
        return argResponse.get("getData" + argDataItem);
    }

    @Override
    public Date getDateTime(Map<String, String> argResponse) throws JposException {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(argResponse.get("getDate"));
        }
        catch (ParseException | NullPointerException ex) {
            throw new JposException(JposConst.JPOS_E_FAILURE, "no printer date in the answer", ex);
        }
    }

    @Override
    public int getFiscalMode(Map<String, String> argResponse) {
        return Integer.parseInt(argResponse.get("getFiscalMode"));
    }

    @Override
    public void addLine(ISaleReturnLineItem argLine) {
        StringBuilder out = new StringBuilder();
        synchronized (this) {
            printItem(out, argLine.getItemDescription(), argLine.getQuantity(), argLine.getExtendedAmount());
        }
        print(out);
    }

    @Override
    public void addTender(ITenderLineItem argLine) {
        StringBuilder out = new StringBuilder();
        synchronized (this) {
            printTender(out, argLine.getTenderId(), argLine.getAmount());
            endReceipt(out);
        }
        print(out);
    }

    @Override
    public String getErrorMessage(Exception argEx) {
        if (argEx instanceof JposException) {
            return argEx.getMessage() + " (" + ((JposException) argEx).getErrorCode() + "/"
                    + ((JposException) argEx).getErrorCodeExtended() + ")";
        }
        return String.valueOf(argEx.getMessage());
    }

    @Override
    public IFormattable getFormattableErrorMessage(Exception argEx) {
        return FormattableFactory.getInstance().getSimpleFormattable(getErrorMessage(argEx));
    }
}
