package dtv.hardware.rcptbuilding;

import java.io.Serializable;

/**
 * One receipt copy that applies to a source: the document, the number of copies and whether it
 * may be emailed.
 */
public class ReceiptDocInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String _documentId;
    private final int _count;
    private final boolean _emailable;
    private final boolean _priority;

    /**
     * @param argDocumentId the document
     * @param argCount the copies
     * @param argEmailable true for a customer receipt that may be emailed
     * @param argPriority true to order it first
     */
    public ReceiptDocInfo(String argDocumentId, int argCount, boolean argEmailable, boolean argPriority) {
        _documentId = argDocumentId;
        _count = argCount;
        _emailable = argEmailable;
        _priority = argPriority;
    }

    /** @return the document id */
    public String getDocumentId() {
        return _documentId;
    }

    /** @return the number of copies */
    public int getCount() {
        return _count;
    }

    /** @return true for a customer receipt that may be emailed */
    public boolean isEmailable() {
        return _emailable;
    }

    /** @return true to order it first */
    public boolean isPriority() {
        return _priority;
    }

    @Override
    public String toString() {
        return _documentId + " x" + _count + (_emailable ? " (emailable)" : "");
    }
}
