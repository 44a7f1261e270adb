package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

/**
 * A button that switches the locale.
 */
public class LocaleButtonResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _code;
    private String _description;
    private String _imageUrl;
    private int _sortOrder;

    /** @return the code */
    public String getCode() {
        return _code;
    }

    /** @param argCode the code */
    public void setCode(String argCode) {
        _code = argCode;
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

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
