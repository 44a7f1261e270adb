package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * Data model quick item.
 */
public interface IQuickItem
        extends IDataModel {

    /** @return the description */
    String getDescription();

    /** @return the image url */
    String getImageUrl();

    /** @return the item id */
    String getItemId();

    /** @return the parent id */
    String getParentId();

    /** @return the sort order */
    int getSortOrder();

    /** @return whether parent item */
    boolean isParentItem();

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argImageUrl the image url */
    void setImageUrl(String argImageUrl);

    /** @param argParentId the parent id */
    void setParentId(String argParentId);

    /** @param argParentItem the parent item */
    void setParentItem(boolean argParentItem);

    /** @param argSortOrder the sort order */
    void setSortOrder(int argSortOrder);
}
