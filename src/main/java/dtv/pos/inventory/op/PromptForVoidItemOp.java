/*
 * Asks for confirmation and then voids the selected inventory document line. On execution with no
 * op state set, a line whose record creation type is not "STORE" is refused with a no-edit prompt.
 * After confirmation, the line is marked void and the document goes back to in-process. The line's
 * new location modifiers are removed, and an inverse modifier is added for each remaining one, so
 * its recorded stock movements are reversed. A NO answer ends in a silent error.
 */
package dtv.pos.inventory.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Prompts the employee to enter yes before confirming that they want to void the current selected
 * line item.
 * 
 * 
 */
public class PromptForVoidItemOp extends AbstractPromptOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "CONFIRM_ITEM_VOID";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IInventoryDocumentLineItem selectedItem = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);

        // The creation-type check runs only while no op state is set. "STORE".equals tolerates a
        // null creation type, and such a line gets the no-edit prompt.
        if (getOpState() == null && !"STORE".equals(selectedItem.getRecordCreationType())) {
            return HELPER.getCompletePromptResponse("SHIPPING_NO_EDIT_ALLOWED");
        }

        return super.handleOpExec(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IInventoryDocumentLineItem selectedItem = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        IInventoryDocument currentInvDoc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // The line and the document both come from scoped values that must be set before this op
        // runs.
        selectedItem.setTempStatusCode("VOID");

        // Switch the status back to in-process.
        currentInvDoc.setTempStatusCode("IN_PROCESS");

        // reverse the location modifiers
        for (IInventoryLocationModifier modifier : new ArrayList<IInventoryLocationModifier>(selectedItem.getNewInventoryLocationModifiers())) {
            // The loop runs over a copy, so removing modifiers does not change the collection
            // being iterated.
            selectedItem.removeDocumentInventoryLocationModifier((IDocumentInventoryLocationModifier) modifier);
        }
        // The copy is taken after the removals, so only the remaining modifiers get reversed. The
        // copy also keeps the newly added void modifiers out of this loop.
        List<? extends IInventoryLocationModifier> invLcns = new ArrayList<IInventoryLocationModifier>(selectedItem.getAllInventoryLocationModifiers());
        for (IInventoryLocationModifier modifier : invLcns) {
            selectedItem.addDocumentInventoryLocationModifier(createVoidedLocationModifier(modifier));
        }

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // NO becomes a silent error instead of going to the superclass; all other actions get
        // default handling.
        if (XstDataActionKey.NO.equals(argEvent.getActionKey())) {
            return HELPER.silentErrorResponse();
        }
        return super.handleDataAction(argEvent);
    }

    /**
     * Creates a new IDocumentInventoryLocationModifier based on the inventory location modifier's
     * information given.
     * 
     * 
     * @param argMod
     *            Modifier from which modifications are based
     * @return an inverse inventory location modifier.
     */
    protected IDocumentInventoryLocationModifier createVoidedLocationModifier(IInventoryLocationModifier argMod) {
        IDocumentInventoryLocationModifier mod = (IDocumentInventoryLocationModifier) DataFactory.createObject(IDocumentInventoryLocationModifier.class);
        // Source and destination location and bucket are swapped, item, serial and quantity are
        // kept, and the action code gets a "_VOID" suffix. Example: a modifier moving 3 units from
        // location A, bucket X to B, bucket Y yields one moving 3 units from B, Y to A, X.
        mod.setActionCode(argMod.getActionCode() + "_VOID");
        mod.setDestinationLocationId(argMod.getSourceLocationId());
        mod.setDestinationBucketId(argMod.getSourceBucketId());
        mod.setSourceLocationId(argMod.getDestinationLocationId());
        mod.setSourceBucketId(argMod.getDestinationBucketId());
        mod.setSerialNumber(argMod.getSerialNumber());
        mod.setItemId(argMod.getItemId());
        mod.setQuantity(argMod.getQuantity());
        return mod;
    }
}
