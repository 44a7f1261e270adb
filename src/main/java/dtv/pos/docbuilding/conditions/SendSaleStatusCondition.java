/*
 * Passes when the source's inventory document has at least one line and each line's status code is
 * either null or READY_TO_SHIP. A null or empty line list fails. The source is cast to an
 * inventory document modifier without a type check.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.trl.IInventoryDocumentModifier;

import java.util.List;

/**
 * Checks that every inventory document line with a status is ready to ship.
 *
 *
 */
public class SendSaleStatusCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        IInventoryDocument document = ((IInventoryDocumentModifier) argSource).getInventoryDocument();
        List<IInventoryDocumentLineItem> itemList = document.getInventoryDocumentLineItems();
        if (!(itemList == null || itemList.isEmpty())) {
            for (IInventoryDocumentLineItem line : itemList) {
                // A single line in any other status ends the loop with false.
                if (!(line.getStatusCode() == null || line.getStatusCode().equals("READY_TO_SHIP"))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}
