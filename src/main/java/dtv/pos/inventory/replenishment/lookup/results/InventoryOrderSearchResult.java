package dtv.pos.inventory.replenishment.lookup.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.inv.InventoryDocumentId;

import java.util.Date;

/**
 * An inventory order document (or a line of one) found by a search: its key, status and the
 * parent order it was split from.
 */
public class InventoryOrderSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _retailLocationId;
    private String _documentId;
    private String _documentTypeCode;
    private String _documentSubtypeCode;
    private String _statusCode;
    private Date _createDateTime;
    private String _parentDocumentId;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the store id */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the store id */
    public void setRetailLocationId(long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    /** @return the document id */
    public String getDocumentId() {
        return _documentId;
    }

    /** @param argDocumentId the document id */
    public void setDocumentId(String argDocumentId) {
        _documentId = argDocumentId;
    }

    /** @return the document type code */
    public String getDocumentTypeCode() {
        return _documentTypeCode;
    }

    /** @param argDocumentTypeCode the document type code */
    public void setDocumentTypeCode(String argDocumentTypeCode) {
        _documentTypeCode = argDocumentTypeCode;
    }

    /** @return the document subtype code */
    public String getDocumentSubtypeCode() {
        return _documentSubtypeCode;
    }

    /** @param argDocumentSubtypeCode the document subtype code */
    public void setDocumentSubtypeCode(String argDocumentSubtypeCode) {
        _documentSubtypeCode = argDocumentSubtypeCode;
    }

    /** @return the status code */
    public String getStatusCode() {
        return _statusCode;
    }

    /** @param argStatusCode the status code */
    public void setStatusCode(String argStatusCode) {
        _statusCode = argStatusCode;
    }

    /** @return when the document was created */
    public Date getCreateDateTime() {
        return _createDateTime;
    }

    /** @param argCreateDateTime when the document was created */
    public void setCreateDateTime(Date argCreateDateTime) {
        _createDateTime = argCreateDateTime;
    }

    /** @return when the document was created */
    public Date getCreatedDate() {
        return _createDateTime;
    }

    /** @return the id of the order this one was split from (null for a parent) */
    public String getParentDocumentId() {
        return _parentDocumentId;
    }

    /** @param argParentDocumentId the id of the order this one was split from */
    public void setParentDocumentId(String argParentDocumentId) {
        _parentDocumentId = argParentDocumentId;
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        InventoryDocumentId id = new InventoryDocumentId();
        id.setOrganizationId(_organizationId);
        id.setRetailLocationId(_retailLocationId);
        id.setDocumentId(_documentId);
        id.setDocumentTypeCode(_documentTypeCode);
        return id;
    }
}
