package dtv.pos.inventory.receive.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;

/**
 * Process receiving Inventory lines and update the inventory bucket.
 *
 * <pre>
 *   ===========================================================================
 *          T Y P E                          N A M E             DESCRIPTION
 *   ===========================================================================
 *   Inherits From                       : CreateNotOnFileItemLocationModifierOp
 *   Design Document                     : n/a
 *   Execution Code
 *     Class Name                        : ProcessReceivingNotOnFileItemDocOp
 *     Local Variables                   :
 *                 BigDecimal          : count         line total
 *                 BigDecimal          : keyedQty      line qty under construction
 *     Extension Points                   none
 *
 *     Return Value                      IOpResponse
 *     Return Value Possible Value       response of the super class
 *
 *     Error Conditions                  none
 *
 *   Parameters
 *     Start Operation Parameters        n/a
 *     Immediate Op Parameters           n/a
 *
 *   Exits
 *     Next Operation Key                n/a
 *
 *   Pseudo Code
 *     get line and count
 *     get qty
 *     set qty to total value
 *     construct and exec as super
 *  </pre>
 */
public class ProcessReceivingNotOnFileItemDocOp
        extends CreateNotOnFileItemLocationModifierOp {

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IOp#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The line's own temp count is read but not changed here.
        IInventoryDocumentLineItem lineItem =
            (IInventoryDocumentLineItem)getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        BigDecimal count =
            lineItem.getTempUnitCount() != null ? lineItem.getTempUnitCount() : BigDecimal.ZERO;
        BigDecimal keyedQty = (BigDecimal)getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        // ENTERED_ITEM_QUANTITY is overwritten with the running total before super runs. Prior
        // count 4 plus keyed 1 stores 5, so super and later readers of that key see the total, not
        // the keyed amount.
        count = count.add(keyedQty);
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, count);
        return super.handleOpExec(argEvent);
    }
}
