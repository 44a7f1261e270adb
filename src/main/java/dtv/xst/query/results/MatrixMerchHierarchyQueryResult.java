package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

/**
 * A merchandise hierarchy node shown in the item matrix.
 */
public class MatrixMerchHierarchyQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _hierarchyId;
    private String _parentId;
    private String _levelCode;
    private String _description;
    private String _itemMatrixColor;
    private int _sortOrder = -1; // unset: the matrix orders such buttons by description

    /** @return the hierarchy id */
    public String getHierarchyId() {
        return _hierarchyId;
    }

    /** @param argHierarchyId the hierarchy id */
    public void setHierarchyId(String argHierarchyId) {
        _hierarchyId = argHierarchyId;
    }

    /** @return the parent id */
    public String getParentId() {
        return _parentId;
    }

    /** @param argParentId the parent id */
    public void setParentId(String argParentId) {
        _parentId = argParentId;
    }

    /** @return the level code */
    public String getLevelCode() {
        return _levelCode;
    }

    /** @param argLevelCode the level code */
    public void setLevelCode(String argLevelCode) {
        _levelCode = argLevelCode;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the item matrix color */
    public String getItemMatrixColor() {
        return _itemMatrixColor;
    }

    /** @param argItemMatrixColor the item matrix color */
    public void setItemMatrixColor(String argItemMatrixColor) {
        _itemMatrixColor = argItemMatrixColor;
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
