/*
 * Builds inventory location modifiers for the components of a kit sale line and puts them on the
 * line's retail inventory location modifiers. handleOpExec calls
 * getKitComponentInventoryModifiers, which turns each kit component modifier into a new inventory
 * modifier through getKitCompInventoryLocationModifier. copyParentKitInvLocInfo then fills in
 * source, destination and action data from the kit line's first new inventory location modifier.
 * The operation runs only for kit lines that already carry a new inventory location modifier, and
 * only when the configuration asks for kit components to be inventoried.
 */
package dtv.pos.kits.inventory;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link Operation}  to add inventory modifiers for kit components to the given Sale Return Line Item.
 */
public class HandleKitComponentInventoryOp extends Operation {
    /**
     * Supplies the configuration switch checked in isOperationApplicable.
     */
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The replacement list is built first. The line's existing retail inventory modifiers are
        // then reset with null, and each new modifier is added back individually.
        List<IRetailInventoryLocationModifier> newMods = getKitComponentInventoryModifiers(lineItem);
        lineItem.setRetailInventoryLocationModifiers(null);

        for (IRetailInventoryLocationModifier mod : newMods) {
            lineItem.addRetailInventoryLocationModifier(mod);
        }
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The non-empty check means that, when run through this operation, copyParentKitInvLocInfo
        // always finds a parent modifier to copy location data from.
        return KitUtils.isKit(lineItem)
            && _sysConfig.getInventoryKitComponents()
            && !lineItem.getNewInventoryLocationModifiers().isEmpty();
    }

    /**
     * Copies inventory Location information from the Parent Kit Inventory Location Modifier.
     *
     * @param argKitCompInvMod
     *            The Kit Component Inventory Modifier.
     * @param argLineItem
     *            The Original Kit Line Item.
     */
    protected void copyParentKitInvLocInfo(IRetailInventoryLocationModifier argKitCompInvMod,
                                           ISaleReturnLineItem argLineItem) {
        List<? extends IInventoryLocationModifier> parentKitInvLocModList =
            argLineItem.getNewInventoryLocationModifiers();

        // With a null or empty parent list nothing is copied, and the component modifier keeps
        // only its quantity, serial number and item id. Only the first parent modifier is read, so
        // any further ones are ignored.
        if (parentKitInvLocModList != null && !parentKitInvLocModList.isEmpty()) {
            // Assume we have just one Inventory Modifier on the parent.
            IInventoryLocationModifier parentKitInvLocMod = parentKitInvLocModList.get(0);
            argKitCompInvMod.setSourceLocationId(parentKitInvLocMod.getSourceLocationId());
            argKitCompInvMod.setSourceBucketId(parentKitInvLocMod.getSourceBucketId());
            argKitCompInvMod.setDestinationLocationId(parentKitInvLocMod.getDestinationLocationId());
            argKitCompInvMod.setDestinationBucketId(parentKitInvLocMod.getDestinationBucketId());
            argKitCompInvMod.setActionCode(parentKitInvLocMod.getActionCode());
        }
    }

    protected IRetailInventoryLocationModifier
    getKitCompInventoryLocationModifier(IKitComponentModifier argKitMod) {
        // Each call creates a new object per component modifier. Quantity, serial number and item
        // id come from the component, while the location fields are left for
        // copyParentKitInvLocInfo.
        IRetailInventoryLocationModifier argKitCompInvMod =
                DataFactory.createObject(IRetailInventoryLocationModifier.class);
        argKitCompInvMod.setQuantity(BigDecimal.valueOf(argKitMod.getQuantity()));
        argKitCompInvMod.setSerialNumber(argKitMod.getSerialNumber());
        argKitCompInvMod.setItemId(argKitMod.getComponentItemId());
        return argKitCompInvMod;
    }

    protected List<IRetailInventoryLocationModifier>
    getKitComponentInventoryModifiers(ISaleReturnLineItem argLineItem) {
        List<IRetailInventoryLocationModifier> results = new ArrayList<IRetailInventoryLocationModifier>();
        IRetailInventoryLocationModifier kitCompInvMod;
        // Results follow the order of the kit component modifiers, so a kit with three components
        // yields three inventory modifiers that all share the same parent location data.
        for (IKitComponentModifier kitMod : argLineItem.getKitComponentModifiers()) {
            kitCompInvMod = getKitCompInventoryLocationModifier(kitMod);
            copyParentKitInvLocInfo(kitCompInvMod, argLineItem);
            results.add(kitCompInvMod);
        }
        return results;
    }

}
