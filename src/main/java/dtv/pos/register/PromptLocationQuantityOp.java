/*
 * Records where stock for the current inventoried line comes from once a stock location has been
 * selected and a quantity processed. handlePromptResponse builds retail inventory location
 * modifiers that move stock from the selected location and bucket to a destination bucket, then
 * lowers the line's quantity still to allocate. Kit lines get one modifier per component when kit
 * components are inventoried and the line isn't a special order; all other lines get one modifier
 * for the processed quantity. Each modifier's action code comes from the sale line's type codes,
 * and its destination bucket can be set through the destinationBucketId parameter.
 */
package dtv.pos.register;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.op.AbstractPromptLocationQuantityOp;
import dtv.pos.kits.KitUtils;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.IInventoriedLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * Prompts for the quantity to allocate from a stock location and records it on
 * the current inventoried line item as retail inventory location modifiers.
 */
public class PromptLocationQuantityOp extends AbstractPromptLocationQuantityOp {
    
    /**
     * Default destination bucket, used unless setParameter replaces it.
     */
    private String destinationBucketId_ = "SOLD";

    @Inject private SpecOrderHelper _specOrderHelper;
    @Inject private InventoryStockAdjuster _invStockAdjuster;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "ITEM_QUANTITY_TO_ALLOCATE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        ISaleReturnLineItem saleLine =
                    (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IInventoriedLineItem inventoriedLineItem =
                    (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);

        // The selected stock location supplies the source location and bucket for every modifier
        // built below.
        IStockLedger locationData = (IStockLedger) getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        BigDecimal quantityProcessed = (BigDecimal) getScopedValue(ValueKeys.QUANTITY_FROM_INV_LOC);

        IRetailInventoryLocationModifier mod = null;

        // The kit path needs all three conditions; a special order kit, or kits when component
        // inventory is off, fall through to a single modifier for the kit item itself.
        if (KitUtils.isKit(inventoriedLineItem) && _sysConfig.getInventoryKitComponents()
                && !_specOrderHelper.isSpecialOrderLineItem(saleLine)) {

            List<IKitComponentModifier> kitMods = saleLine.getKitComponentModifiers();
            for (IKitComponentModifier kitMod : kitMods) {
                // Each component's modifier uses that component's own quantity from its kit
                // modifier, not the quantity processed from the location.
                mod = createInventoryLocationModifier(kitMod.getComponentItemId(),
                        locationData, BigDecimal.valueOf(kitMod.getQuantity()), serialNumber);
                inventoriedLineItem.addInventoryLocationModifier(mod);
            }
        } else {
            mod = createInventoryLocationModifier(inventoriedLineItem.getItemId(),
                    locationData, quantityProcessed, serialNumber);
            inventoriedLineItem.addInventoryLocationModifier(mod);
        }

        // The processed quantity is subtracted from what is left, so 5 to allocate with 2
        // processed leaves 3; a null target is left unchanged. The kit path also subtracts the
        // processed quantity, not the component quantities.
        if (inventoriedLineItem.getQuantityToAllocate() != null) {
            inventoriedLineItem.setQuantityToAllocate(
                    inventoriedLineItem.getQuantityToAllocate().subtract(quantityProcessed));
        }

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name matches regardless of case, and every other name is passed on to the
        // superclass.
        if ("destinationBucketId".equalsIgnoreCase(argName)) {
            destinationBucketId_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected IRetailInventoryLocationModifier createInventoryLocationModifier(String argItemId,
                                                                               IStockLedger argLocationData,
                                                                               BigDecimal argQuantity,
                                                                               String argSerialNumber) {
        IRetailInventoryLocationModifier mod =
                (IRetailInventoryLocationModifier) DataFactory.createObject(IRetailInventoryLocationModifier.class);

        mod.setSourceLocationId(argLocationData.getInvLocationId());
        mod.setSourceBucketId(argLocationData.getBucketId());
        // The stock adjuster works out the destination location from the source location, the
        // destination bucket and this station's retail location.
        mod.setDestinationLocationId((_invStockAdjuster.getDestinationLocationId(
                argLocationData.getInvLocationId(), getDestinationBucketId(), (_stationState.getRetailLocationId()))));
        mod.setDestinationBucketId(getDestinationBucketId());
        mod.setActionCode(getActionCode());
        mod.setItemId(argItemId);
        mod.setQuantity(argQuantity);
        mod.setSerialNumber(argSerialNumber);

        return mod;
    }
    
    @Override
    protected String getActionCode() {
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The action code joins the two type codes with an underscore, so codes ITEM and SALE give
        // ITEM_SALE.
        return saleLine.getLineItemTypeCode() + "_" + saleLine.getSaleReturnLineItemTypeCode();
    }

    /**
     * Gets the value to use for <code>destinationBucketId</code> for inventory modifiers
     * generated by this operation.
     *
     * @return destination bucket ID for inventory modifiers generated by this op.
     */
    @Override
    protected String getDestinationBucketId() {
        return destinationBucketId_;
    }

    @Override
    protected Class<? extends IDataModel> getInventoryModifierClass() {
        // Reports the same modifier type that createInventoryLocationModifier builds.
        return IRetailInventoryLocationModifier.class;
    }

}
