package dtv.hardware.rcptbuilding;

import java.util.List;

/**
 * Builds the receipts of a source (a transaction or another object) from the receipt definitions.
 */
public interface IRcptBuilder {

    /**
     * @param argSource the source
     * @return every receipt whose copy rules apply to the source
     */
    IRcpt[] getRcpts(Object argSource);

    /**
     * Builds one document for a source, whatever the copy rules say.
     *
     * @param argSource the source
     * @param argDocumentId the document
     * @return the receipt; null when the document is unknown or comes out empty
     */
    IRcpt getRcpt(Object argSource, String argDocumentId);

    /**
     * @param argSource the source
     * @return the receipt copies whose rules apply to the source
     */
    List<ReceiptDocInfo> getRcptCopyList(Object argSource);
}
