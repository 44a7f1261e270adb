package dtv.pos.inventory.serialexchange.inventory;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailTransactionExchangeLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * This op will get called on Selecting the return reason code and enter serial number to perform
 * return for serial item.
 *
 */
public class CreateInventoryLocationModOp extends Operation {

    private String _soldBuket = "SOLD";
    private String _onHandBucket = ConfigurationMgr.getOnHandInventoryBucketId();

    /**
     * Needs CURRENT_EXCHANGE_ITEM_INFO from CreateSerialExchangeLineItemOp. Two modifiers are
     * added: sequence 1 returns the old serial to the reason code's location and bucket, and
     * sequence 2 sells the entered serial.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM);
        IRetailTransactionExchangeLineItem exchangeItemInfo = (IRetailTransactionExchangeLineItem) getScopedValue(
            ValueKeys.CURRENT_EXCHANGE_ITEM_INFO);
        IReasonCode reason = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        IRetailInventoryLocationModifier returnItem = getReturnItemInventory(lineItem, reason);
        // copy seq from exchange info line item seq
        returnItem.setTransactionLineItemSequence(exchangeItemInfo.getRetailTransactionLineItemSequence());
        // Set reason code and comments
        exchangeItemInfo.setExchangeReasonCode(reason.getReasonCode());
        exchangeItemInfo.setExchangeComment((String) getScopedValue(ValueKeys.ENTERED_COMMENT));
        // attach inventory location modifier to exchange item
        exchangeItemInfo.addRetailInventoryLocationModifier(returnItem);
        // for new item sale
        IRetailInventoryLocationModifier saleItem = getSaleItemInventory(lineItem, reason);
        saleItem.setTransactionLineItemSequence(exchangeItemInfo.getRetailTransactionLineItemSequence());
        exchangeItemInfo.addRetailInventoryLocationModifier(saleItem);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Only sale lines are handled here; kit components go through
        // HandleKitComponentInventoryOp.
        if (getScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM) instanceof ISaleReturnLineItem) {
            return true;
        }
        return false;
    }

    /**
     * Method to get inventory modifier object.
     */
    private IRetailInventoryLocationModifier getReturnItemInventory(
        ISaleReturnLineItem lineItem,
        IReasonCode reason) {
        IRetailInventoryLocationModifier mod =
            (IRetailInventoryLocationModifier) DataFactory.createObject(
                IRetailInventoryLocationModifier.class);
        // The action code is the line's type code plus a suffix, so a type code X gives X_RETURN.
        mod.setActionCode(lineItem.getLineItemTypeCode() + "_RETURN");
        mod.setItemId(lineItem.getItemId());
        // The quantity is copied from the original sale line. No source location or bucket is set
        // for the return.
        mod.setQuantity(lineItem.getQuantity());
        mod.setDestinationLocationId(reason.getInventoryLocationId());
        mod.setDestinationBucketId(reason.getInventoryBucketId());
        mod.setSerialNumber(lineItem.getSerialNumber());
        mod.setModifierSequence(1L); // sequence for return to inventory
        return mod;
    }

    /**
     * adds new inventory modifierlocation for sale
     */
    private IRetailInventoryLocationModifier getSaleItemInventory(
        ISaleReturnLineItem lineItem,
        IReasonCode reason) {
        IRetailInventoryLocationModifier mod =
            (IRetailInventoryLocationModifier) DataFactory.createObject(
                IRetailInventoryLocationModifier.class);
        String serialNumber = EncString.getSensitiveData(
            getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        mod.setActionCode(lineItem.getLineItemTypeCode() + "_SALE");
        mod.setItemId(lineItem.getItemId());
        mod.setQuantity(lineItem.getQuantity());
        mod.setDestinationLocationId(ConfigurationMgr.getDefaultInventoryLocationId());
        // The sale moves the entered serial out of the on-hand bucket at the default location and
        // into SOLD at that same location.
        mod.setDestinationBucketId(_soldBuket);
        mod.setSourceBucketId(_onHandBucket);
        mod.setSerialNumber(serialNumber);
        mod.setModifierSequence(2L); // sequene for sale
        mod.setSourceLocationId(ConfigurationMgr.getDefaultInventoryLocationId());
        return mod;
    }
}
