package dtv.pos.inventory.count;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.inv.InventoryCountId;

import java.util.Date;

/**
 * An inventory count found by the count search.
 */
public class InventoryCountResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _retailLocationId;
    private String _inventoryCountId;
    private String _typeCode;
    private String _countType;
    private String _countStatus;
    private Date _beginDate;
    private Date _endDate;
    private String _description;
    private String _inventoryLocationId;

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

    /** @return the count id */
    public String getInventoryCountId() {
        return _inventoryCountId;
    }

    /** @param argInventoryCountId the count id */
    public void setInventoryCountId(String argInventoryCountId) {
        _inventoryCountId = argInventoryCountId;
    }

    /** @return the count type code */
    public String getTypeCode() {
        return _typeCode;
    }

    /** @param argTypeCode the count type code */
    public void setTypeCode(String argTypeCode) {
        _typeCode = argTypeCode;
    }

    /** @return the count type code */
    public String getCountType() {
        return _countType;
    }

    /** @param argCountType the count type code */
    public void setCountType(String argCountType) {
        _countType = argCountType;
    }

    /** @return the count status code */
    public String getCountStatus() {
        return _countStatus;
    }

    /** @param argCountStatus the count status code */
    public void setCountStatus(String argCountStatus) {
        _countStatus = argCountStatus;
    }

    /** @return the begin date */
    public Date getBeginDate() {
        return _beginDate;
    }

    /** @param argBeginDate the begin date */
    public void setBeginDate(Date argBeginDate) {
        _beginDate = argBeginDate;
    }

    /** @return the end date */
    public Date getEndDate() {
        return _endDate;
    }

    /** @param argEndDate the end date */
    public void setEndDate(Date argEndDate) {
        _endDate = argEndDate;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the inventory location counted */
    public String getInventoryLocationId() {
        return _inventoryLocationId;
    }

    /** @param argInventoryLocationId the inventory location counted */
    public void setInventoryLocationId(String argInventoryLocationId) {
        _inventoryLocationId = argInventoryLocationId;
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        InventoryCountId id = new InventoryCountId();
        id.setOrganizationId(_organizationId);
        id.setRetailLocationId(_retailLocationId);
        id.setInventoryCountId(_inventoryCountId);
        return id;
    }
}
