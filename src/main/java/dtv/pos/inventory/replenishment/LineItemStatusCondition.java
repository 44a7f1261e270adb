/*
 * Matches inventory document line items whose status code is in a configured set; each Status
 * parameter adds a code, and other parameters go to the invertible base class.
 */
package dtv.pos.inventory.replenishment;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.HashSet;
import java.util.Set;

public class LineItemStatusCondition extends AbstractInvertableCondition {
    private final Set<String> _statusCodes = new HashSet<>();
    private static final String STATUS_CODE_PARAM = "Status";

    @Override
    public void setParameter(String argName, Object argValue) {
        if (STATUS_CODE_PARAM.equalsIgnoreCase(argName)) {
            // Repeated Status parameters each add a code, widening the match; duplicates collapse.
            _statusCodes.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // Null or any other source type never matches.
        if (!(argSource instanceof IInventoryDocumentLineItem)) {
            return false;
        }

        IInventoryDocumentLineItem lineItem = (IInventoryDocumentLineItem) argSource;
        return _statusCodes.contains(lineItem.getStatusCode());
    }
}
