/*
 * Gives the inherited selection logic the current item transfer line from scope.
 */
package dtv.pos.inventory.movement;

import dtv.pos.common.ValueKeys;

public class SelectTransferItemOp
    extends AbstractSelectItemOp {

    @Override
    protected Object getItem() {
        return getScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM);
    }
}
