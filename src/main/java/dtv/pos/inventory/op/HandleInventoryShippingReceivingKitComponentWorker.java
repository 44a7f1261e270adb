package dtv.pos.inventory.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Worker that splits ledger modifiers for kit items into the components.
 */
public class HandleInventoryShippingReceivingKitComponentWorker extends AbstractWorker {

    /** Inventory Helper for interfacing with the inventory component system. */
    @Inject
    private InventoryHelper _invHelper;
    /** System configuration accessor. */
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Replaces the new ledger modifiers of each kit line on the current inventory document with
     * modifiers for the kit's components.
     */
    @SuppressWarnings("unchecked")
    protected void performWorkImpl() throws Exception {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        List<IInventoryDocumentLineItem> lineItems = doc.getInventoryDocumentLineItems();
        for (IInventoryDocumentLineItem lineItem : lineItems) {
            if (!KitUtils.isKit(lineItem.getItem()) || !_sysConfig.getInventoryKitComponents()
                    || lineItem.getNewInventoryLocationModifiers().isEmpty()) {
                continue;
            }
            // Every new modifier is expanded into component modifiers, unlike the adjustment
            // worker, which uses only the first.
            List<? extends IInventoryLocationModifier> kitItemInventoryLocationModifiers =
                    lineItem.getNewInventoryLocationModifiers();
            List<IInventoryLocationModifier> newMods = new ArrayList<IInventoryLocationModifier>();
            for (IInventoryLocationModifier kitItemInventoryLocationModifier : kitItemInventoryLocationModifiers) {
                // False: shipping and receiving never build subtracting modifiers.
                newMods.addAll(_invHelper.getKitComponentInventoryLocationModifiers(lineItem,
                        kitItemInventoryLocationModifier, false));
            }
            // Clearing happens only after component modifiers exist for all of the kit's
            // modifiers, so the kit header's modifiers do not remain alongside them.
            lineItem.setDocumentInventoryLocationModifiers(null);
            for (IInventoryLocationModifier mod : newMods) {
                lineItem.addInventoryLocationModifier(mod);
            }
        }
    }
}
