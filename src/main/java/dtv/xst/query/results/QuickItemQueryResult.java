package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

/**
 * A quick item button.
 */
public class QuickItemQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _itemId;
    private String _parentId;
    private String _description;
    private String _imageUrl;
    private int _sortOrder;
    private String _baseItemId;
    private String _baseItemDescription;
    private String _baseItemImageUrl;

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the parent id */
    public String getParentId() {
        return _parentId;
    }

    /** @param argParentId the parent id */
    public void setParentId(String argParentId) {
        _parentId = argParentId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the image url */
    public String getImageUrl() {
        return _imageUrl;
    }

    /** @param argImageUrl the image url */
    public void setImageUrl(String argImageUrl) {
        _imageUrl = argImageUrl;
    }

    /** @return the sort order */
    public int getSortOrder() {
        return _sortOrder;
    }

    /** @param argSortOrder the sort order */
    public void setSortOrder(int argSortOrder) {
        _sortOrder = argSortOrder;
    }

    /** @return the base item id */
    public String getBaseItemId() {
        return _baseItemId;
    }

    /** @param argBaseItemId the base item id */
    public void setBaseItemId(String argBaseItemId) {
        _baseItemId = argBaseItemId;
    }

    /** @return the base item description */
    public String getBaseItemDescription() {
        return _baseItemDescription;
    }

    /** @param argBaseItemDescription the base item description */
    public void setBaseItemDescription(String argBaseItemDescription) {
        _baseItemDescription = argBaseItemDescription;
    }

    /** @return the base item image url */
    public String getBaseItemImageUrl() {
        return _baseItemImageUrl;
    }

    /** @param argBaseItemImageUrl the base item image url */
    public void setBaseItemImageUrl(String argBaseItemImageUrl) {
        _baseItemImageUrl = argBaseItemImageUrl;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
