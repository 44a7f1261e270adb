/*
 * Holds one entry of a quick-pick item list: its description, image link, sort position and place
 * among parent and child entries. Each value is read and written by column name through the
 * inherited value store.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IQuickItem;

/**
 * Model of {@link IQuickItem}.
 */
public class QuickItemModel extends AbstractDataModelImpl implements IQuickItem {

    private static final long serialVersionUID = 1L;
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getImageUrl() { return getString("IMAGE_URL"); }
    /**
     * The item id is only read here; this class offers no setter for it.
     */
    public String getItemId() { return getString("ITEM_ID"); }
    public String getParentId() { return getString("PARENT_ID"); }
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }
    public boolean isParentItem() { return getBooleanValue("PARENT_ITEM"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public void setImageUrl(String argImageUrl) { setValue("IMAGE_URL", argImageUrl, null); }
    public void setParentId(String argParentId) { setValue("PARENT_ID", argParentId, null); }
    /**
     * The boolean and int setters take primitives, which Java boxes before they reach setValue.
     */
    public void setParentItem(boolean argParentItem) { setValue("PARENT_ITEM", argParentItem, null); }
    public void setSortOrder(int argSortOrder) { setValue("SORT_ORDER", argSortOrder, null); }
}
