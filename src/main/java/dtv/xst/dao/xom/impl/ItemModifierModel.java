/*
 * Holds an item's description, image URL and item id as named columns; OrderLineModel keeps one of
 * these as its related Item.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.xom.IItemModifier;

/**
 * Model of {@link IItemModifier}.
 */
public class ItemModifierModel extends AbstractDataModelImpl implements IItemModifier {

    private static final long serialVersionUID = 1L;
    /**
     * Getters and setters share the column names, so DESCRIPTION and IMAGE_URL read back what was
     * written.
     */
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getImageUrl() { return getString("IMAGE_URL"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public void setImageUrl(String argImageUrl) { setValue("IMAGE_URL", argImageUrl, null); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
}
