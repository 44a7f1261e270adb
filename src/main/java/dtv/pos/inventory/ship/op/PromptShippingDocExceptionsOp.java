package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.inventory.op.PromptInvDocExceptionsOp;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the non-void shipping document line items that have an expected count that is not equal
 * to the temp unit count
 */
public class PromptShippingDocExceptionsOp extends PromptInvDocExceptionsOp {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        List<IInventoryDocumentLineItem> results = new ArrayList<>();
        for (IInventoryDocumentLineItem line : doc.getInventoryDocumentLineItems()) {
            // A line is an exception when its counted units are not equivalent to its expected
            // count. VOID lines are never listed.
            if (!(NumberUtils.equivalent(line.getTempUnitCount(), line.getExpectedCount()))
                    && !(line.getTempStatusCode().equals("VOID"))) {
                results.add(line);
            }
        }
        // Empty when every non-void line matches its expected count.
        return results.toArray();
    }
}
