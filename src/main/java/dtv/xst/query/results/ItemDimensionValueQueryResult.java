package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

/**
 * A value of an item dimension.
 */
public class ItemDimensionValueQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _dimension;
    private String _value;
    private String _description;
    private int _sortOrder;

    /** @return the dimension */
    public String getDimension() {
        return _dimension;
    }

    /** @param argDimension the dimension */
    public void setDimension(String argDimension) {
        _dimension = argDimension;
    }

    /** @return the value */
    public String getValue() {
        return _value;
    }

    /** @param argValue the value */
    public void setValue(String argValue) {
        _value = argValue;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the sort order */
    public int getSortOrder() {
        return _sortOrder;
    }

    /** @param argSortOrder the sort order */
    public void setSortOrder(int argSortOrder) {
        _sortOrder = argSortOrder;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
