/*
 * Adds the current item to the current replenishment document as a new line. The helper creates an
 * empty line, and a source is defaulted from the item's options when none is set. The entered
 * quantity then becomes the order quantity, on-hand quantities are initialised across the
 * document, and the new line is published as the current document line for later steps.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryReplenishmentDocumentLineItem;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class AddReplenishmentLineItemOp extends Operation {

    @Inject private ReplenishmentHelper _replenishmentHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IInventoryDocument currentReplenishmentDoc = getScopedValue(ValueKeys.CURRENT_INV_DOC);

        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        IInventoryDocumentLineItem newReplenishmentLineItem = _replenishmentHelper
                .makeEmptyReplenishmentInventoryDocumentLineItem(currentReplenishmentDoc, item);

        IInventoryReplenishmentDocumentLineItem replenishmentDetails = newReplenishmentLineItem
                .getInventoryReplenishmentDocumentLineItem();

        // An existing source id is kept; source type and id are defaulted together, only when the
        // id is empty, so they stay consistent.
        if (StringUtils.isEmpty(replenishmentDetails.getSourceId())) {
            replenishmentDetails.setSourceType(item.getOptions().getDefaultSourceType());
            replenishmentDetails.setSourceId(item.getOptions().getDefaultSourceId());
        }

        // A missing entered quantity passes null to the setter, since casting null succeeds.
        replenishmentDetails.setOrderQuantity((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY));
        // Runs for the whole document and comes after the new line's quantity is set.
        _replenishmentHelper.initOnHandQuantities(currentReplenishmentDoc);

        setScopedValue(ValueKeys.CURRENT_INV_DOC_LINE, newReplenishmentLineItem);
        return HELPER.completeResponse();
    }
}
