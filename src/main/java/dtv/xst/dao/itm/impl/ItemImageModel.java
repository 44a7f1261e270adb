/*
 * Read-only image row with a single accessor; ItemModel.getItemImage loads it by organization,
 * item and feature id.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemImage;

/**
 * Model of {@link IItemImage}.
 */
public class ItemImageModel extends AbstractDataModelImpl implements IItemImage {

    private static final long serialVersionUID = 1L;
    public String getImageUrl() { return getString("IMAGE_URL"); }
}
