/*
 * Extends the retail transaction line item model with the fields that point a line at one
 * document, plus an activity code, each under its own column key.
 */
package dtv.xst.dao.doc.impl;

import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.impl.RetailTransactionLineItemModel;

/**
 * Model of {@link IDocumentLineItem}.
 */
public class DocumentLineItemModel extends RetailTransactionLineItemModel implements IDocumentLineItem {

    private static final long serialVersionUID = 1L;
    /**
     * Document type, series id and document id are three of the four DocumentId key parts; the
     * organization id is not declared in this class.
     */
    public String getDocumentType() { return getString("DOCUMENT_TYPE"); }
    public void setDocumentType(String argDocumentType) { setValue("DOCUMENT_TYPE", argDocumentType, null); }
    public String getSeriesId() { return getString("SERIES_ID"); }
    public void setSeriesId(String argSeriesId) { setValue("SERIES_ID", argSeriesId, null); }
    public String getDocumentId() { return getString("DOCUMENT_ID"); }
    public void setDocumentId(String argDocumentId) { setValue("DOCUMENT_ID", argDocumentId, null); }
    public String getActivityCode() { return getString("ACTIVITY_CODE"); }
    public void setActivityCode(String argActivityCode) { setValue("ACTIVITY_CODE", argActivityCode, null); }
    /**
     * The related document is held under the name Document, apart from the three id columns, and
     * setting one here does not change the others.
     */
    public IDocument getDocument() { return getRelated("Document"); }
    public void setDocument(IDocument argDocument) { setRelated("Document", argDocument, null); }
}
