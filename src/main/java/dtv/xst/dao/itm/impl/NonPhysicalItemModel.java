/*
 * Adds two read-only text columns, a subtype and a type code, to what ItemModel already holds;
 * WarrantyItemModel builds on it.
 */
package dtv.xst.dao.itm.impl;

import dtv.xst.dao.itm.INonPhysicalItem;

/**
 * Model of {@link INonPhysicalItem}.
 */
public class NonPhysicalItemModel extends ItemModel implements INonPhysicalItem {

    private static final long serialVersionUID = 1L;
    public String getNonPhysicalItemSubtype() { return getString("NON_PHYSICAL_ITEM_SUBTYPE"); }
    public String getNonPhysicalItemTypeCode() { return getString("NON_PHYSICAL_ITEM_TYPE_CODE"); }
}
