/*
 * Read-only link between a kit item and one component item, with its quantity and ordering.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IKitComponent;

/**
 * Model of {@link IKitComponent}.
 */
public class KitComponentModel extends AbstractDataModelImpl implements IKitComponent {

    private static final long serialVersionUID = 1L;
    public String getComponentItemId() { return getString("COMPONENT_ITEM_ID"); }
    /**
     * Display order, quantity per kit and sequence number are int primitives, so the quantity
     * holds whole units only.
     */
    public int getDisplayOrder() { return getIntValue("DISPLAY_ORDER"); }
    public String getKitItemId() { return getString("KIT_ITEM_ID"); }
    public int getQuantityPerKit() { return getIntValue("QUANTITY_PER_KIT"); }
    public int getSequenceNumber() { return getIntValue("SEQUENCE_NUMBER"); }
}
