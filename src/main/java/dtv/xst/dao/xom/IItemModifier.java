package dtv.xst.dao.xom;

import dtv.data2.access.IDataModel;

/**
 * Data model item modifier.
 */
public interface IItemModifier
        extends IDataModel {

    /** @return the description */
    String getDescription();

    /** @return the image url */
    String getImageUrl();

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argImageUrl the image url */
    void setImageUrl(String argImageUrl);

    /** @param argItemId the item id */
    void setItemId(String argItemId);
}
