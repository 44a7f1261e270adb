/*
 * Lets the guarded step run only when the orphaned transaction in scope has its
 * INVENTORY_MOVEMENT_SUCCESS property set to true.
 */
package dtv.pos.startup.orphanedtrans;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.trn.IPosTransaction;

public class RevertInventoryRunCondition extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        IPosTransaction orphanedTrans = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_ORPHANED_TRANSACTION);
        return orphanedTrans.getBooleanProperty("INVENTORY_MOVEMENT_SUCCESS");
    }
}
