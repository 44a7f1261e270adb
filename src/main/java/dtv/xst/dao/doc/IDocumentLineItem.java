package dtv.xst.dao.doc;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * A line that issues, redeems or voids a document.
 */
public interface IDocumentLineItem
        extends IRetailTransactionLineItem {

    /** Returns the document type. */
    String getDocumentType();

    /** Sets the document type. */
    void setDocumentType(String argDocumentType);

    /** Returns the series id. */
    String getSeriesId();

    /** Sets the series id. */
    void setSeriesId(String argSeriesId);

    /** Returns the document id. */
    String getDocumentId();

    /** Sets the document id. */
    void setDocumentId(String argDocumentId);

    /** Returns the activity code. */
    String getActivityCode();

    /** Sets the activity code. */
    void setActivityCode(String argActivityCode);

    /** Returns the document. */
    IDocument getDocument();

    /** Sets the document. */
    void setDocument(IDocument argDocument);
}
