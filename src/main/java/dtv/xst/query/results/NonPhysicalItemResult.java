package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;

/**
 * A non-physical item.
 */
public class NonPhysicalItemResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _itemId;
    private String _description;
    private String _subtype;
    private String _typeCode;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the subtype */
    public String getSubtype() {
        return _subtype;
    }

    /** @param argSubtype the subtype */
    public void setSubtype(String argSubtype) {
        _subtype = argSubtype;
    }

    /** @return the type code */
    public String getTypeCode() {
        return _typeCode;
    }

    /** @param argTypeCode the type code */
    public void setTypeCode(String argTypeCode) {
        _typeCode = argTypeCode;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        ItemId id = new ItemId();
        id.setOrganizationId(_organizationId);
        id.setItemId(_itemId);
        return id;
    }

    /** @return the stored object this row stands for, read by its id (null if gone) */
    public IItem getPopulatedObject() {
        return DataFactory.getObjectByIdNoThrow(getObjectId());
    }
}
