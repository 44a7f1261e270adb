package dtv.pos.inventory.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.util.List;

import javax.inject.Inject;

/**
 * Worker that replaces the modifiers (stock ledgers) for kit header items with a set of modifiers
 * for the items components.
 */
public class HandleInventoryAdjustmentKitComponentWorker extends AbstractWorker {

    /** Inventory Helper for interfacing with the inventory component system. */
    @Inject
    private InventoryHelper _invHelper;
    /** System configuration accessor. */
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Replaces the location modifiers of each kit line on the current inventory document with
     * modifiers for the kit's components, built from the first modifier of the kit line.
     */
    @SuppressWarnings("unchecked")
    protected void performWorkImpl() throws Exception {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        List<IInventoryDocumentLineItem> lineItems = doc.getInventoryDocumentLineItems();
        // A selected reason code must be in scope. Only the action code "SUBTRACT" builds
        // subtracting component modifiers; any other code, including null, does not.
        String adjustmentAction = ((IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE))
                .getInventoryActionCode();
        boolean isSubtractAction = "SUBTRACT".equals(adjustmentAction);
        for (IInventoryDocumentLineItem lineItem : lineItems) {
            // Non-kit lines, lines with no new modifiers, and every line when kit components are
            // disabled keep their modifiers unchanged.
            if (!KitUtils.isKit(lineItem.getItem()) || !_sysConfig.getInventoryKitComponents()
                    || lineItem.getNewInventoryLocationModifiers().isEmpty()) {
                continue;
            }
            // Only the first modifier is used as the template. Any others are replaced along with
            // it.
            IInventoryLocationModifier kitItemInventoryLocationModifier =
                    lineItem.getNewInventoryLocationModifiers().get(0);
            List<IInventoryLocationModifier> newMods =
                    _invHelper.getKitComponentInventoryLocationModifiers(lineItem,
                            kitItemInventoryLocationModifier, isSubtractAction);
            // The component modifiers are built before the line's modifiers are cleared, because
            // building them reads the kit modifier.
            lineItem.setDocumentInventoryLocationModifiers(null);
            for (IInventoryLocationModifier mod : newMods) {
                lineItem.addInventoryLocationModifier(mod);
            }
        }
    }
}
