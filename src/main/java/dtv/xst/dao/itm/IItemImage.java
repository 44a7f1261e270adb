package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * Data model item image.
 */
public interface IItemImage
        extends IDataModel {

    /** @return the image url */
    String getImageUrl();
}
