package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

/**
 * A non-physical item.
 */
public class NonPhysicalItemResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _itemId;
    private String _description;
    private String _subtype;
    private String _typeCode;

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
        // This row stands for no single stored object.
        return null;
    }
}
