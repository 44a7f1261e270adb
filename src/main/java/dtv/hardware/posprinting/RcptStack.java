package dtv.hardware.posprinting;

import dtv.docbuilding.IDocElement;
import dtv.hardware.rcptbuilding.EmailRcpt;
import dtv.hardware.rcptbuilding.IRcpt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The receipts to print (and email) at the end of a job. Customer receipts (emailable ones) are
 * printed only when the customer wants paper; the others always print.
 */
public class RcptStack implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<IRcpt> _rcpts = new ArrayList<>();
    private boolean _reprint;
    private boolean _shouldPrintReceipt = true;
    private boolean _shouldEmailReceipt = false;

    /** @param argRcpts the receipts */
    public RcptStack(IRcpt... argRcpts) {
        if (argRcpts != null) {
            _rcpts.addAll(Arrays.asList(argRcpts));
        }
    }

    /** @return the receipts */
    public IRcpt[] getRcpts() {
        return _rcpts.toArray(new IRcpt[0]);
    }

    /** @return the receipts that print now: all of them, or only the non-customer ones */
    public IRcpt[] getPrintRcpts() {
        List<IRcpt> result = new ArrayList<>();
        for (IRcpt r : _rcpts) {
            if (_shouldPrintReceipt || !r.isEmailable()) {
                result.add(r);
            }
        }
        return result.toArray(new IRcpt[0]);
    }

    /** @return the customer receipts as email receipts */
    public EmailRcpt[] getEmailRcpts() {
        List<EmailRcpt> result = new ArrayList<>();
        for (IRcpt r : _rcpts) {
            if (!r.isEmailable()) {
                continue;
            }
            EmailRcpt e = new EmailRcpt((r instanceof EmailRcpt) ? ((EmailRcpt) r).getEmailAddress() : null);
            e.setDocumentId(r.getDocumentId());
            e.setPrintCount(r.getPrintCount());
            e.setPrinterTargetInfo(r.getPrinterTargetInfo());
            e.setLocale(r.getLocale());
            for (IDocElement el : r.getElements()) {
                e.appendElement(el);
            }
            result.add(e);
        }
        return result.toArray(new EmailRcpt[0]);
    }

    /** @param argRcpt a receipt to add */
    public void addReceipt(IRcpt argRcpt) {
        _rcpts.add(argRcpt);
    }

    /** @return true when there are no receipts */
    public boolean isEmpty() {
        return _rcpts.isEmpty();
    }

    /** @return true when there are customer receipts */
    public boolean anyReceipts() {
        return _rcpts.stream().anyMatch(IRcpt::isEmailable);
    }

    /** @return true when there are receipts that print whatever the customer chose */
    public boolean anyPrintRcpts() {
        return _rcpts.stream().anyMatch(r -> !r.isEmailable());
    }

    /** @return true when these are reprints */
    public boolean isReprint() {
        return _reprint;
    }

    /** @param argReprint true when these are reprints */
    public void setIsReprint(boolean argReprint) {
        _reprint = argReprint;
    }

    /** @return true to print the customer receipts */
    public boolean shouldPrintReceipt() {
        return _shouldPrintReceipt;
    }

    /** @param argValue true to print the customer receipts */
    public void setShouldPrintReceipt(boolean argValue) {
        _shouldPrintReceipt = argValue;
    }

    /** @return true to email the customer receipts */
    public boolean shouldEmailReceipt() {
        return _shouldEmailReceipt;
    }

    /** @param argValue true to email the customer receipts */
    public void setShouldEmailReceipt(boolean argValue) {
        _shouldEmailReceipt = argValue;
    }
}
