/*
 * Run condition that holds only when the last shipment of the current inventory document has the
 * temporary status SHIPPED.
 */
package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IShipment;

import javax.inject.Inject;

/**
 * Check if the items of the last shipment have been shipped
 */
public class HaveItemsShipped extends AbstractRunCondition {

    @Inject
    private InventoryHelper _invHelper;

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractRunCondition#shouldRunImpl() */
    @Override
    public boolean shouldRunImpl() {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IShipment shipment = _invHelper.lastShipment(doc);

        // The constant comes first, so a null temporary status yields false; any other status,
        // such as IN_PROCESS, also yields false.
        return "SHIPPED".equals(shipment.getTempShipmentStatusCode());
    }

}
