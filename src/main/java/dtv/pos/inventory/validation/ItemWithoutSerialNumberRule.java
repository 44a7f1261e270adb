/*
 * Checks the lines of the selected receiving carton, or every document line when no carton is
 * selected, and fails at the first line whose inventory item is serialized but has no serial
 * numbers.
 */
package dtv.pos.inventory.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.List;

/**
 * ItemWithoutSerialNumberRule - Fails if any serialized item on the current receiving carton, or on
 * the document when no carton is selected, has no serial numbers.
 */
public class ItemWithoutSerialNumberRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        ICarton carton = (ICarton) getScopedValue(ValueKeys.CURRENT_RECEIVING_CARTON);
        // The carton takes priority; the document is only read when the carton is null, so it must
        // be present in that case.
        List<IInventoryDocumentLineItem> lineItems =
                carton == null ? doc.getInventoryDocumentLineItems() : carton.getLineItems();
        for (IInventoryDocumentLineItem line : lineItems) {
            // Returns at the first offending line; an empty line list passes, and each line's
            // inventory item must be non-null here.
            if (line.getInventoryItem().getSerializedItem()
                    && line.getSerialNumbers().size() == 0) {
                return SimpleValidationResult.getFailed("_receivingCannotReceiveInTotal");
            }
        }
        return IValidationResult.SUCCESS;
    }

}
