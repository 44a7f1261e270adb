package dtv.pos.inventory.serialexchange.inventory;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailTransactionExchangeLineItem;

import java.math.BigDecimal;

/**
 * This op will get called on Selecting the return reason code and enter serial number to perform
 * return for serial item which is part of kit
 *
 * 
 */
public class HandleKitComponentInventoryOp extends Operation {

    private String _soldBuket = "SOLD";
    private String _onHandBucket = ConfigurationMgr.getOnHandInventoryBucketId();

    /**
     * The same as CreateInventoryLocationModOp, but for a serialized component inside a kit. It
     * also needs CURRENT_EXCHANGE_ITEM_INFO from CreateSerialExchangeLineItemOp.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IKitComponentModifier kitCompoenetMod =
            (IKitComponentModifier) getScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM);
        IRetailTransactionExchangeLineItem exchangeItemInfo = (IRetailTransactionExchangeLineItem) getScopedValue(
            ValueKeys.CURRENT_EXCHANGE_ITEM_INFO);
        IReasonCode reason = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        IRetailInventoryLocationModifier returnLocMod = getReturnItemInventory(kitCompoenetMod,
            reason);
        // copy seq from exchange info line item seq
        returnLocMod.setTransactionLineItemSequence(exchangeItemInfo
            .getRetailTransactionLineItemSequence());
        // Set reason code and comments
        exchangeItemInfo.setExchangeReasonCode(reason.getReasonCode());
        exchangeItemInfo.setExchangeComment((String) getScopedValue(ValueKeys.ENTERED_COMMENT));
        // attach inventory location modifier to exchange item
        exchangeItemInfo.addRetailInventoryLocationModifier(returnLocMod);
        // for new item sale
        IRetailInventoryLocationModifier saleLocMod = getSaleItemInventory(kitCompoenetMod,
            reason);
        saleLocMod.setTransactionLineItemSequence(exchangeItemInfo
            .getRetailTransactionLineItemSequence());
        exchangeItemInfo.addRetailInventoryLocationModifier(saleLocMod);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Only kit components are handled here; plain sale lines go through
        // CreateInventoryLocationModOp.
        if (getScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM) instanceof IKitComponentModifier) {
            return true;
        }
        return false;
    }

    /**
     * add new inventory modification location for return.
     *
     * @param kitCompoenentMod
     * @param reason
     * @return mod
     */
    private IRetailInventoryLocationModifier getReturnItemInventory(
        IKitComponentModifier kitCompoenentMod,
        IReasonCode reason) {
        IRetailInventoryLocationModifier mod =
            (IRetailInventoryLocationModifier) DataFactory.createObject(
                IRetailInventoryLocationModifier.class);
        // The action code comes from the parent kit line's type code, since the component has none
        // of its own here.
        mod.setActionCode(kitCompoenentMod.getParentLine().getLineItemTypeCode() + "_RETURN");
        mod.setItemId(kitCompoenentMod.getComponentItemId());
        // A serialized component always counts as one unit, whatever the kit line's quantity.
        mod.setQuantity(new BigDecimal(1));
        mod.setDestinationLocationId(reason.getInventoryLocationId());
        mod.setDestinationBucketId(reason.getInventoryBucketId());
        mod.setSerialNumber(kitCompoenentMod.getSerialNumber());
        mod.setModifierSequence(1L); // sequence for return to inventory
        return mod;
    }

    /**
     * adds new inventory modifierlocation for sale
     *
     * @param kitCompoenentMod
     * @param reason
     * @return mod
     */
    private IRetailInventoryLocationModifier getSaleItemInventory(
        IKitComponentModifier kitCompoenentMod,
        IReasonCode reason) {
        IRetailInventoryLocationModifier mod =
            (IRetailInventoryLocationModifier) DataFactory.createObject(
                IRetailInventoryLocationModifier.class);
        String serialNumber = EncString.getSensitiveData(
            getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        mod.setActionCode(kitCompoenentMod.getParentLine().getLineItemTypeCode() + "_SALE");
        mod.setItemId(kitCompoenentMod.getComponentItemId());
        mod.setQuantity(new BigDecimal(1));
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
