package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * Data model kit component.
 */
public interface IKitComponent
        extends IDataModel {

    /** @return the component item id */
    String getComponentItemId();

    /** @return the display order */
    int getDisplayOrder();

    /** @return the kit item id */
    String getKitItemId();

    /** @return the quantity per kit */
    int getQuantityPerKit();

    /** @return the sequence number */
    int getSequenceNumber();
}
