package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.InventoryDocumentId;
import java.util.Date;

/**
 * An inventory document found by a search.
 */
public class InvDocSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _retailLocationId;
    private String _documentId;
    private String _docType;
    private String _docSubType;
    private String _statusCode;
    private Date _createDateTime;
    private Date _lastActivityDate;
    private String _recordCreationType;
    private String _referenceId;
    private String _originatorId;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the retail location id */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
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

    /** @return the doc type */
    public String getDocType() {
        return _docType;
    }

    /** @param argDocType the doc type */
    public void setDocType(String argDocType) {
        _docType = argDocType;
    }

    /** @return the doc sub type */
    public String getDocSubType() {
        return _docSubType;
    }

    /** @param argDocSubType the doc sub type */
    public void setDocSubType(String argDocSubType) {
        _docSubType = argDocSubType;
    }

    /** @return the status code */
    public String getStatusCode() {
        return _statusCode;
    }

    /** @param argStatusCode the status code */
    public void setStatusCode(String argStatusCode) {
        _statusCode = argStatusCode;
    }

    /** @return the create date time */
    public Date getCreateDateTime() {
        return _createDateTime;
    }

    /** @param argCreateDateTime the create date time */
    public void setCreateDateTime(Date argCreateDateTime) {
        _createDateTime = argCreateDateTime;
    }

    /** @return the last activity date */
    public Date getLastActivityDate() {
        return _lastActivityDate;
    }

    /** @param argLastActivityDate the last activity date */
    public void setLastActivityDate(Date argLastActivityDate) {
        _lastActivityDate = argLastActivityDate;
    }

    /** @return the record creation type */
    public String getRecordCreationType() {
        return _recordCreationType;
    }

    /** @param argRecordCreationType the record creation type */
    public void setRecordCreationType(String argRecordCreationType) {
        _recordCreationType = argRecordCreationType;
    }

    /** @return the reference id */
    public String getReferenceId() {
        return _referenceId;
    }

    /** @param argReferenceId the reference id */
    public void setReferenceId(String argReferenceId) {
        _referenceId = argReferenceId;
    }

    /** @return the originator id */
    public String getOriginatorId() {
        return _originatorId;
    }

    /** @param argOriginatorId the originator id */
    public void setOriginatorId(String argOriginatorId) {
        _originatorId = argOriginatorId;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        InventoryDocumentId id = new InventoryDocumentId();
        id.setOrganizationId(_organizationId);
        id.setRetailLocationId(_retailLocationId);
        id.setDocumentId(_documentId);
        id.setDocumentTypeCode(_docType);
        return id;
    }

    /** @return the stored object this row stands for, read by its id (null if gone) */
    public IInventoryDocument getPopulatedObject() {
        return DataFactory.getObjectByIdNoThrow(getObjectId());
    }
}
