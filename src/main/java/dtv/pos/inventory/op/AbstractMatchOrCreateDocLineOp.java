package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Locate or create appropriate InventoryDocumentLineItem to contain item information according to derived class'
 * definition of what constitutes a match.
 *
 */
public abstract class AbstractMatchOrCreateDocLineOp extends Operation {

    @Inject private InventoryHelper _invHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        String enteredItemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        IInventoryDocumentLineItem firstMatchedLine = null;
        IInventoryDocumentLineItem matchedLine = null;

        // Subclasses choose which lines take part. The first line with this item id that is not
        // yet filled wins.
        for (IInventoryDocumentLineItem docLine : getLinesToCheck(doc)) {
            BigDecimal tempUnitCount = docLine.getTempUnitCount();
            BigDecimal expectedQty = docLine.getExpectedCount();

            if (!enteredItemId.equals(docLine.getItemId())) {
                continue;
            }

            // Remembers the first line with this item id so a fully counted item still reuses that
            // line instead of getting a new one.
            firstMatchedLine = (firstMatchedLine == null) ? docLine : firstMatchedLine;

            // A null temp count means nothing has been counted yet. intValue truncates, so a temp
            // count of 2.5 against 3 expected is not full, but 3.7 against 3 is.
            if (tempUnitCount == null || tempUnitCount.intValue() < expectedQty.intValue()) {
                matchedLine = docLine;
                break;
            }
        }

        // No line carries this item id, so a new line is built from the current item.
        if (firstMatchedLine == null) {
            IItem foundItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
            matchedLine = createDocumentLine(foundItem, enteredItemId);
        } else if (matchedLine == null) {
            matchedLine = firstMatchedLine;
        }

        // Both keys always refer to the same line.
        setScopedValue(ValueKeys.CURRENT_INV_DOC_LINE, matchedLine);
        setScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM, matchedLine);
        return HELPER.completeResponse();
    }

    /**
     * Template method to retrieve list of line items to employ when performing matching process. Subclasses decide
     * which lines of the document take part in the matching.
     *
     * @param argDoc current document to inspect and filter
     * @return List of document lines to include in matching process.
     */
    protected abstract List<IInventoryDocumentLineItem> getLinesToCheck(IInventoryDocument argDoc);

    /**
     * Generate and populate new instance of {@link IInventoryDocumentLineItem} using data stored in peripheral scoped
     * values.
     *
     * @param argItem item to use when creating new document line
     * @param argEnteredItemId the entered item id to use when creating a new document line
     * @return newly created {@link IInventoryDocumentLineItem} to record processed item
     */
    protected IInventoryDocumentLineItem createDocumentLine(IItem argItem, String argEnteredItemId) {
        // The line is keyed by the item's own id. The id the user entered is kept separately
        // below.
        IInventoryDocumentLineItem line = _invHelper.makeInventoryDocumentLineItem(argItem.getItemId(),
                _stationState.getRetailLocationId());

        line.setEnteredItemId(argEnteredItemId);
        line.setRetail((BigDecimal) getScopedValue(ValueKeys.ENTERED_INV_COST));
        line.setModelNumber((String) getScopedValue(ValueKeys.ENTERED_MODEL_NUMBER));
        // The serial number sits in scope as an EncString and is unwrapped here.
        line.setSerialNumber(EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER)));

        return line;
    }
}
