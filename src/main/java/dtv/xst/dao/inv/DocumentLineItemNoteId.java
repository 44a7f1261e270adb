package dtv.xst.dao.inv;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of DocumentLineItemNote.
 */
public class DocumentLineItemNoteId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public DocumentLineItemNoteId() {
        super("OrganizationId", Long.class, "RetailLocationId", Long.class, "DocumentId", String.class, "DocumentTypeCode", String.class, "InventoryDocumentLineNumber", Integer.class, "NoteSequence", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public DocumentLineItemNoteId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organizationId */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organizationId */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the retailLocationId */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retailLocationId */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the documentId */
    public String getDocumentId() {
        return (String) getKeyValue(2);
    }

    /** @param argDocumentId the documentId */
    public void setDocumentId(String argDocumentId) {
        setKeyValue(2, argDocumentId);
    }

    /** @return the documentTypeCode */
    public String getDocumentTypeCode() {
        return (String) getKeyValue(3);
    }

    /** @param argDocumentTypeCode the documentTypeCode */
    public void setDocumentTypeCode(String argDocumentTypeCode) {
        setKeyValue(3, argDocumentTypeCode);
    }

    /** @return the inventoryDocumentLineNumber */
    public Integer getInventoryDocumentLineNumber() {
        return (Integer) getKeyValue(4);
    }

    /** @param argInventoryDocumentLineNumber the inventoryDocumentLineNumber */
    public void setInventoryDocumentLineNumber(int argInventoryDocumentLineNumber) {
        setKeyValue(4, argInventoryDocumentLineNumber);
    }

    /** @return the noteSequence */
    public Long getNoteSequence() {
        return (Long) getKeyValue(5);
    }

    /** @param argNoteSequence the noteSequence */
    public void setNoteSequence(long argNoteSequence) {
        setKeyValue(5, argNoteSequence);
    }
}
