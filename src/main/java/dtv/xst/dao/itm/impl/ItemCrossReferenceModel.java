/*
 * Wraps a cross-reference row whose only accessor of its own returns the referenced IItem as a
 * related object.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemCrossReference;

/**
 * Model of {@link IItemCrossReference}.
 */
public class ItemCrossReferenceModel extends AbstractDataModelImpl implements IItemCrossReference {

    private static final long serialVersionUID = 1L;
    public IItem getItem() { return getRelated("Item"); }
}
