package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

/**
 * An item property code with its group.
 */
public class ItemPropertyWithGroupDetailsQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _propertyCode;
    private String _propertyGroup;
    private int _propertyCodeSortOrder;
    private String _description;

    /** @return the property code */
    public String getPropertyCode() {
        return _propertyCode;
    }

    /** @param argPropertyCode the property code */
    public void setPropertyCode(String argPropertyCode) {
        _propertyCode = argPropertyCode;
    }

    /** @return the property group */
    public String getPropertyGroup() {
        return _propertyGroup;
    }

    /** @param argPropertyGroup the property group */
    public void setPropertyGroup(String argPropertyGroup) {
        _propertyGroup = argPropertyGroup;
    }

    /** @return the property code sort order */
    public int getPropertyCodeSortOrder() {
        return _propertyCodeSortOrder;
    }

    /** @param argPropertyCodeSortOrder the property code sort order */
    public void setPropertyCodeSortOrder(int argPropertyCodeSortOrder) {
        _propertyCodeSortOrder = argPropertyCodeSortOrder;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
