/*
 * Matches an inventory transaction whose document type code is in a set of codes built from
 * configuration parameters. Each parameter named typeCode or type, in any letter case, adds one
 * code, so several can build up. Other parameter names go to the inherited handler.
 */
package dtv.pos.inventory;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.inv.IInventoryTransaction;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks the type of inventory transaction.
 *
 */
public class InventoryTransactionTypeCondition extends AbstractInvertableCondition {
    private final Set<String> _typeCodes = new HashSet<>();

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("typeCode".equalsIgnoreCase(argName) || "type".equalsIgnoreCase(argName)) {
            _typeCodes.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (!(argSource instanceof IInventoryTransaction)) {
            return false;
        }

        IInventoryTransaction trans = (IInventoryTransaction)argSource;
        // The type code match is exact and case-sensitive, and any source that is not an inventory
        // transaction never matches.
        return _typeCodes.contains(trans.getDocumentTypeCode());
    }
}
