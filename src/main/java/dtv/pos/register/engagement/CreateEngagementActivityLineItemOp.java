/*
 * Operation that builds a new engagement line item for the item in scope and publishes it under
 * the current engagement line key for later operations. It creates the line through the data
 * factory with a fresh id, marks it as an ITEM line, attaches the item, prices it for a quantity
 * of one and stamps the begin time. Reversing the operation only removes the scoped line, because
 * this operation never attaches it to a transaction.
 */
package dtv.pos.register.engagement;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.register.type.LineItemType;
import dtv.pricing2.PriceContext;
import dtv.util.DateUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;

import java.math.BigDecimal;

public class CreateEngagementActivityLineItemOp extends Operation implements IReversibleOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // A current item must be in scope; the item is dereferenced without a null check.
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        IHardwareType entryMethod = getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        RetailTransactionLineItemId id = new RetailTransactionLineItemId();
        IEngagementLineItem lineItem = DataFactory.createObject(id, IEngagementLineItem.class);
        IXstEvent input = getScopedValue(ValueKeys.INPUT_EVENT);
        String scannedItemId = input != null ? EncString.getSensitiveData(input.getData()) : null;
        if (scannedItemId == null) {
            scannedItemId = getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        }
        // Asks the price provider for the item's actual price at a quantity of one, and that price
        // becomes the line's unit price.
        PriceContext priceCtx = PriceProvider.getActualPrice(item.getItemId(), BigDecimal.ONE);
        BigDecimal price = priceCtx.getPrice();
        // The ITEM type code is what the add-item operation in this package matches before it
        // appends a line to the engagement transaction.
        lineItem.setLineItemTypeCode(LineItemType.ITEM.getName());
        lineItem.setItem(item);
        lineItem.setItemId(item.getItemId());
        lineItem.getItem().setDescription(item.getDescription());
        lineItem.setUnitPrice(price);
        // The entry method is optional; when absent the line has no entry method code.
        if (entryMethod != null) {
            lineItem.setItemIdEntryMethodCode(entryMethod.toString());
        }
        // Only the begin time is set here; the end time is left for a later step.
        lineItem.setBeginDateTimestamp(DateUtils.getNewDate());
        setScopedValue(ValueKeys.CURRENT_ENGAGEMENT_LINE, lineItem);
        return HELPER.completeResponse();
    }

    /**
     * Clearing the scoped line is enough to undo execution, because the line exists only in scope
     * at this point.
     */
    public IOpResponse handleOpReverse(IXstEvent evt) {
        clearScopedValue(ValueKeys.CURRENT_ENGAGEMENT_LINE);
        return HELPER.completeResponse();
    }
}
