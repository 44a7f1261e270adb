package dtv.hardware.posprinting;

/**
 * Printing stopped at a page break the printer cannot cut: the operator tears the paper off and
 * printing resumes from the position this exception holds.
 */
public class PageBreakException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int _receiptIndex;
    private final int _copy;
    private final int _elementIndex;

    /**
     * @param argReceiptIndex the receipt of the stack
     * @param argCopy the copy of that receipt
     * @param argElementIndex the element after the page break
     */
    public PageBreakException(int argReceiptIndex, int argCopy, int argElementIndex) {
        super("page break: receipt " + argReceiptIndex + " copy " + argCopy + " element " + argElementIndex);
        _receiptIndex = argReceiptIndex;
        _copy = argCopy;
        _elementIndex = argElementIndex;
    }

    /** @return the receipt to resume with */
    public int getReceiptIndex() {
        return _receiptIndex;
    }

    /** @return the copy to resume with */
    public int getCopy() {
        return _copy;
    }

    /** @return the element to resume with */
    public int getElementIndex() {
        return _elementIndex;
    }
}
