/*
 * Extends the generic location change so that a shipping line whose unit count exceeds its posted
 * count gets reversing modifiers. The initial state records that excess before the base class
 * runs. The completed state lets the base class finish, then reverses earlier modifiers newest
 * first until the excess is used up. The excess is held in a field between the two states.
 */
package dtv.pos.inventory.ship.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.inventory.op.InventoryLocationChangeWhileOp;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Location change that also adds reversing location modifiers for the earlier modifiers of the
 * current line when its unit count exceeds its posted count.
 */
public class ShippingLocationChangeWhileOp
        extends InventoryLocationChangeWhileOp {
    /**
     * Null means no reversal is needed; it is set only when the initial state finds unit count
     * above posted count, and each reversal lowers it.
     */
    private BigDecimal _quantityToRevert = null;

    @Override
    protected void handleCompletedState(IXstEvent argEvent) {
        super.handleCompletedState(argEvent);
        if (_quantityToRevert != null) {
            IInventoryDocumentLineItem item = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
            List<IDocumentInventoryLocationModifier> oldMods = new ArrayList<>();

            for (IInventoryLocationModifier mod : item.getAllInventoryLocationModifiers()) {
                // Only modifiers outside the line's new-modifier collection are candidates, so
                // modifiers added by this change are never reversed.
                if (!item.getNewInventoryLocationModifiers().contains(mod)) {
                    oldMods.add((IDocumentInventoryLocationModifier) mod);
                }
            }

            Collections.sort(oldMods, new Comparator<IDocumentInventoryLocationModifier>() {
                @Override
                public int compare(IDocumentInventoryLocationModifier argA,
                                   IDocumentInventoryLocationModifier argB) {
                    // Sorts by modifier sequence in descending order, so the most recent earlier
                    // modifier is reversed first; for example, sequences 1, 2, 3 are visited as 3,
                    // 2, 1.
                    return argA.getModifierSequence() > argB.getModifierSequence() ? -1 : 1;
                }
            });
            Iterator<IDocumentInventoryLocationModifier> oldModIter = oldMods.iterator();

            // Stops once the old modifiers run out or the quantity is no longer positive; each
            // reversal carries its modifier's quantity, capped at the quantity still to revert.
            while (NumberUtils.isGreaterThan(_quantityToRevert, BigDecimal.ZERO)
                           && oldModIter.hasNext()) {
                IDocumentInventoryLocationModifier oldMod = oldModIter.next();
                IDocumentInventoryLocationModifier mod =
                        (IDocumentInventoryLocationModifier)
                                DataFactory.createObject(IDocumentInventoryLocationModifier.class);
                // Source and destination location and bucket are swapped, so stock moves back to
                // where the old modifier took it from.
                mod.setSourceLocationId(oldMod.getDestinationLocationId());
                mod.setSourceBucketId(oldMod.getDestinationBucketId());
                mod.setDestinationLocationId(oldMod.getSourceLocationId());
                mod.setDestinationBucketId(oldMod.getSourceBucketId());
                mod.setItemId(oldMod.getItemId());
                // Example: to revert 5 with old modifiers of 3 and then 4 units, the first
                // reversal takes 3 and leaves 2, and the second takes 2 and leaves 0, which ends
                // the loop.
                BigDecimal revertQty = oldMod.getQuantity().min(_quantityToRevert);
                mod.setQuantity(revertQty);
                _quantityToRevert = _quantityToRevert.subtract(revertQty);
                // The _CHANGE suffix is added only once; a code that already contains it is copied
                // as is, so repeated reversals never stack suffixes.
                if (!oldMod.getActionCode().contains("_CHANGE")) {
                    mod.setActionCode(oldMod.getActionCode() + "_CHANGE");
                } else {
                    mod.setActionCode(oldMod.getActionCode());
                }
                mod.setSerialNumber(oldMod.getSerialNumber());
                item.addDocumentInventoryLocationModifier(mod);
            }
        }
    }

    @Override
    protected void handleInitialState(IXstEvent argEvent) {
        IInventoryDocumentLineItem lineItem = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        // Example: a unit count of 8 and a posted count of 5 store 3 to revert; an equal or lower
        // unit count sets nothing here.
        if (NumberUtils.isGreaterThan(lineItem.getUnitCount(), lineItem.getPostedCount())) {
            _quantityToRevert = lineItem.getUnitCount().subtract(lineItem.getPostedCount());
        }
        super.handleInitialState(argEvent);
    }
}
