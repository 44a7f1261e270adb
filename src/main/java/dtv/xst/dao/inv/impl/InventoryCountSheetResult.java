package dtv.xst.dao.inv.impl;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.inv.InventoryCountSheetId;

/**
 * One count sheet of an inventory count, as listed for the count: its bucket, section, cycle and
 * status. Its object id is the id of the count sheet it describes.
 */
public class InventoryCountSheetResult
        extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _retailLocationId;
    private String _countId;
    private int _countSheetNumber;
    private String _inventoryBucketId;
    private String _inventoryBucketName;
    private String _sectionId;
    private int _countCycle;
    private String _sheetStatus;

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    /** @return the id of the inventory count */
    public String getCountId() {
        return _countId;
    }

    /** @param argCountId the id of the inventory count */
    public void setCountId(String argCountId) {
        _countId = argCountId;
    }

    /** @return the number of the sheet within the count */
    public int getCountSheetNumber() {
        return _countSheetNumber;
    }

    /** @param argCountSheetNumber the number of the sheet within the count */
    public void setCountSheetNumber(int argCountSheetNumber) {
        _countSheetNumber = argCountSheetNumber;
    }

    /** @return the id of the counted bucket */
    public String getInventoryBucketId() {
        return _inventoryBucketId;
    }

    /** @param argInventoryBucketId the id of the counted bucket */
    public void setInventoryBucketId(String argInventoryBucketId) {
        _inventoryBucketId = argInventoryBucketId;
    }

    /** @return the name of the counted bucket */
    public String getInventoryBucketName() {
        return _inventoryBucketName;
    }

    /** @param argInventoryBucketName the name of the counted bucket */
    public void setInventoryBucketName(String argInventoryBucketName) {
        _inventoryBucketName = argInventoryBucketName;
    }

    /** @return the id of the counted section */
    public String getSectionId() {
        return _sectionId;
    }

    /** @param argSectionId the id of the counted section */
    public void setSectionId(String argSectionId) {
        _sectionId = argSectionId;
    }

    /** @return the count cycle of the sheet */
    public int getCountCycle() {
        return _countCycle;
    }

    /** @param argCountCycle the count cycle of the sheet */
    public void setCountCycle(int argCountCycle) {
        _countCycle = argCountCycle;
    }

    /** @return the status of the sheet */
    public String getSheetStatus() {
        return _sheetStatus;
    }

    /** @param argSheetStatus the status of the sheet */
    public void setSheetStatus(String argSheetStatus) {
        _sheetStatus = argSheetStatus;
    }

    /** {@inheritDoc} The id of the count sheet this result describes. */
    @Override
    protected IObjectId getObjectIdImpl() {
        InventoryCountSheetId id = new InventoryCountSheetId();
        id.setOrganizationId(_organizationId);
        id.setRetailLocationId(_retailLocationId);
        id.setInventoryCountId(_countId);
        id.setCountSheetNumber(_countSheetNumber);
        return id;
    }
}
