/*
 * Builds the exchange record for one serialized item. It reads the entered serial and the selected
 * sale line or kit component from scope, creates an exchange line keyed to the current
 * transaction, copies the original sale details into it and registers it with the exchange
 * manager. It then stores the record in scope under CURRENT_EXCHANGE_ITEM_INFO, where the
 * inventory ops read it to attach their return and sale modifiers, so it must run before them. It
 * reads the item's current serial as the original, so it must also run before
 * UpdateOriginalTransaction overwrites that serial.
 */
package dtv.pos.inventory.serialexchange.inventory;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.serialexchange.ExchangeSerialNumberManager;
import dtv.pos.register.ItemLocator;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionExchangeLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * This op will get called on Selecting the return reason code and enter serial number to perform
 * return for serial item
 *
 */
public class CreateSerialExchangeLineItemOp extends Operation {

    /**
     * Supplies the current transaction and holds the exchange lines created so far.
     */
    @Inject
    private ExchangeSerialNumberManager _exchangeManager;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String serialNumber = EncString.getSensitiveData(
            getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        IDataModel item = (IDataModel) getScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM);
        ISaleReturnLineItem saleReturnLineItem = null;
        IKitComponentModifier kitComponentModifier = null;
        // Default sequence, used when the manager has no list yet.
        int lineItemSeq = 1;

        // Any selected item that is not a sale line is treated as a kit component, so the cast
        // below throws ClassCastException for any other type.
        if (item instanceof ISaleReturnLineItem) {
            saleReturnLineItem = (ISaleReturnLineItem) item;
        }
        else {
            kitComponentModifier = (IKitComponentModifier) item;
        }
        IRetailTransaction currentTransaction = _exchangeManager.getCurrentTransaction();
        IRetailTransactionExchangeLineItem info =
            (IRetailTransactionExchangeLineItem) DataFactory.createObject(
                IRetailTransactionExchangeLineItem.class);
        if (_exchangeManager.getAllExchangeItems() != null) {
            // Sequences follow the count: with two exchange lines already added, this one gets 3.
            lineItemSeq = _exchangeManager.getAllExchangeItems().size() + 1; // New lineItems
        }
        // The new line takes its organization, workstation and transaction sequence from the
        // current transaction, while the original sale's keys go into the Original fields.
        info.setOrganizationId(currentTransaction.getOrganizationId());
        info.setWorkstationId(currentTransaction.getWorkstationId());
        info.setTransactionSequence(currentTransaction.getTransactionSequence());
        info.setNewSerialNumber(serialNumber);
        info.setRetailTransactionLineItemSequence(lineItemSeq);
        // Exactly one of the two references is non-null here, as chosen by the instanceof test
        // above.
        if (saleReturnLineItem != null) {
            copyItemInfo(saleReturnLineItem, info);
        }
        else {
            copyItemInfo(kitComponentModifier, info);
        }
        // Must run after copyItemInfo, because the item ID is set there.
        info.setItem(ItemLocator.getLocator().lookupItem(info.getItemId()));
        _exchangeManager.addExchangedItemTransInfo(info);
        // Read back as CURRENT_EXCHANGE_ITEM_INFO by the inventory ops, which copy its line
        // sequence onto their modifiers.
        setScopedValue(ValueKeys.CURRENT_EXCHANGE_ITEM_INFO, info);
        return HELPER.completeResponse();
    }

    //method to copy retail transation line item details
    private void copyItemInfo(
        ISaleReturnLineItem saleReturnLineItem,
        IRetailTransactionExchangeLineItem exchangeItem) {
        // The sale line's current serial becomes the original serial; UpdateOriginalTransaction
        // later replaces the line's serial with the entered one.
        exchangeItem.setOriginalBusinessDate(saleReturnLineItem.getBusinessDate());
        exchangeItem.setItemId(saleReturnLineItem.getItemId());
        exchangeItem.setOriginalRetailLocationId(saleReturnLineItem.getRetailLocationId());
        exchangeItem.setOriginalSerialNumber(saleReturnLineItem.getSerialNumber());
        exchangeItem.setOriginalTransactionSequence(saleReturnLineItem.getTransactionSequence());
        exchangeItem.setOriginalWorkstationId(saleReturnLineItem.getWorkstationId());
        exchangeItem.setOiginalLineItemSequence(
            saleReturnLineItem.getRetailTransactionLineItemSequence());
    }

    private void copyItemInfo(
        IKitComponentModifier kitComponentModifier,
        IRetailTransactionExchangeLineItem exchangeItem) {
        exchangeItem.setOriginalBusinessDate(kitComponentModifier.getBusinessDate());
        // For kits the exchange line records the component's item ID, not the kit's, and the cell
        // handlers match rows against this ID.
        exchangeItem.setItemId(kitComponentModifier.getComponentItemId());
        exchangeItem.setOriginalRetailLocationId(kitComponentModifier.getRetailLocationId());
        exchangeItem.setOriginalSerialNumber(kitComponentModifier.getSerialNumber());
        exchangeItem.setOriginalTransactionSequence(kitComponentModifier.getTransactionSequence());
        exchangeItem.setOriginalWorkstationId(kitComponentModifier.getWorkstationId());
        exchangeItem.setOiginalLineItemSequence(
            kitComponentModifier.getRetailTransactionLineItemSequence());
    }
}
