package dtv.hardware.posprinting;

import dtv.hardware.rcptbuilding.ReceiptDocInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How the customer wants the receipts of a sale: printed, emailed or both.
 */
public class ReceiptInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean _printReceipt = true;
    private boolean _emailReceipt = false;
    private List<ReceiptDocInfo> _rcptList = new ArrayList<>();

    /** @return true to print the customer receipts */
    public boolean shouldPrintReceipt() {
        return _printReceipt;
    }

    /** @param argValue true to print the customer receipts */
    public void setPrintReceipt(boolean argValue) {
        _printReceipt = argValue;
    }

    /** @return true to email the customer receipts */
    public boolean shouldEmailReceipt() {
        return _emailReceipt;
    }

    /** @param argValue true to email the customer receipts */
    public void setEmailReceipt(boolean argValue) {
        _emailReceipt = argValue;
    }

    /** @return the receipt copies of the sale */
    public List<ReceiptDocInfo> getRcptList() {
        return _rcptList;
    }

    /** @param argList the receipt copies of the sale */
    public void setRcptList(List<ReceiptDocInfo> argList) {
        _rcptList = argList;
    }
}
