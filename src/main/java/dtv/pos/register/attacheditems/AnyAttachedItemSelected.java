/*
 * Lets its step run only when the scoped list of attached items to process holds at least one
 * entry.
 */
package dtv.pos.register.attacheditems;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.itm.IAttachedItems;

import java.util.List;

public class AnyAttachedItemSelected extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        List<IAttachedItems> attachedItemsToProcess = getScopedValue(ValueKeys.ATTACHED_ITEMS_TO_PROCESS);
        // A missing list and an empty list both give false.
        if (attachedItemsToProcess != null && !attachedItemsToProcess.isEmpty()) {
            return true;
        }
        return false;
    }
}
