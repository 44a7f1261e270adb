/*
 * Fills in missing source ids on the current document's replenishment lines from each item's
 * default options. Lines without replenishment detail, or whose source id is already set, are left
 * as they are. For the rest, the item is looked up and both its default source id and default
 * source type are copied. Items the locator cannot find are skipped, and with no document in scope
 * the op does nothing.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;

public class SetDefaultSourceIdOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        if (getScopedValue(ValueKeys.CURRENT_INV_DOC) != null) {
            IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);

            for (IInventoryDocumentLineItem line : doc.getInventoryDocumentLineItems()) {
                if (line.getInventoryReplenishmentDocumentLineItem() != null && StringUtils
                        .isEmpty(line.getInventoryReplenishmentDocumentLineItem().getSourceId())) {
                    IItem item = ItemLocator.getLocator().lookupItem(line.getItemId());
                    if (item != null) {
                        // Source type is written only together with a missing source id, so a line
                        // with a source id keeps its own type, while any type already on a line
                        // without one is overwritten.
                        line.getInventoryReplenishmentDocumentLineItem()
                                .setSourceId(item.getOptions().getDefaultSourceId());
                        line.getInventoryReplenishmentDocumentLineItem()
                                .setSourceType(item.getOptions().getDefaultSourceType());
                    }
                }
            }
        }
        return HELPER.completeResponse();
    }
}
