/*
 * Walks the sale lines of the current retail sale when a parked transaction is resumed. getObjects
 * supplies the list, and handleObject runs for each element before handing off to the base
 * iterating op. For each SaleReturnLineItemModel line, it puts the line and any serial number into
 * scope. It then builds a new line item for the same item and sale item type through ItemLocator,
 * stamps it with the current business date, and copies data, price, tax and warranty modifiers
 * from the stored line onto it.
 */
package dtv.pos.register;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trl.impl.SaleReturnLineItemModel;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * Iterates over the sale line items contained in the current PosTransaction when a parked transaction
 * is resumed. Calls up to process each line item.
 */
@SuppressWarnings("serial")
public class ResumedTransactionIteratingOp extends AbstractIteratingOp<IRetailTransactionLineItem> {

    @Override
    protected List<IRetailTransactionLineItem> getObjects(IXstEvent argEvent) {
        // Only the RETAIL_SALE transaction is read, so one must be in scope; a null transaction
        // would throw on the next line.
        IPosTransaction currentTransaction = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        return currentTransaction.getSaleLineItems();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected IOpResponse handleObject(IXstEvent argEvent, IRetailTransactionLineItem currentItem) {
        ISaleReturnLineItem lineItem = null;
        ISaleReturnLineItem newLineItem = null;
        if (currentItem instanceof SaleReturnLineItemModel) {
            // Scope values are replaced for each line, and the else branch clears them, so a line
            // that is not a model does not inherit the previous line's values.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, (ISaleReturnLineItem) currentItem);
            if (((SaleReturnLineItemModel) currentItem).getSerialNumber() != null) {
                setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER,
                        EncString.valueOf(((SaleReturnLineItemModel) currentItem).getSerialNumber()));
            }
            // An entry method already in scope is kept; the list-selection entry method is used
            // only when none is set.
            IHardwareType scanEntryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
            if (scanEntryMethod == null) {
                scanEntryMethod = ItemLocator.getLocator().getListSelectionEntryMethod();
            }
            lineItem = (ISaleReturnLineItem) currentItem;
            newLineItem = ItemLocator.getLocator()
                    .getSaleLineItem(((SaleReturnLineItemModel) currentItem).getItem(),
                    SaleItemType.forName(lineItem.getSaleReturnLineItemTypeCode()), true, false, scanEntryMethod);
            newLineItem.setBusinessDate(_stationState.getCurrentBusinessDate());
            ItemLocator.getLocator().copySaleLineItemData(newLineItem, lineItem);
            ItemLocator.getLocator().copyRetailPriceModifiers(newLineItem, lineItem);
            ItemLocator.getLocator().copySaleLineItem(newLineItem, lineItem, null, true);
            ItemLocator.getLocator().copyTaxModifiers(newLineItem, lineItem);
            ItemLocator.getLocator().copyWarrantyModifiers(newLineItem, lineItem);
        } else {
            clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
            clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        }
        // lineItem stays null for lines that are not SaleReturnLineItemModel, so the base op
        // receives null for them; for model lines it receives the stored line rather than
        // newLineItem.
        return super.handleObject(argEvent, lineItem);
    }
}
