/*
 * Grants access when the current list model holds at least one element. If that model is an
 * InventoryItemTransferModel, access is granted only while allItemsVoided is false.
 */
package dtv.pos.inventory.movement;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.ui.model.ICombinedListModel;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.math.BigDecimal;
import java.util.List;

/**
 * Access check to determine if any of the items has an unvoided transfer quantity.
 * <br/>
 * Assumes the list view is on the station model.
 * 
 */
public class AnyUnvoidedListItemsVisibilityRule extends AbstractVisibilityRule {

    /**
     * Returns true only for a transfer model whose every element has a transfer quantity equal to
     * zero; an empty transfer model also gives true, and any other model type gives false.
     */
    protected boolean allVoided(ICombinedListModel argModel) {
        if (argModel instanceof InventoryItemTransferModel) {
            InventoryItemTransferModel model = (InventoryItemTransferModel) argModel;
            List<InventoryItemTransferResult> results = model.getAllElements();
            for (InventoryItemTransferResult result : results) {
                // compareTo treats 0 and 0.00 alike, which BigDecimal.equals would not.
                if (result.getTransferQuantity().compareTo(BigDecimal.ZERO) != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        ICombinedListModel model = _modeProvider.get().getStationModel().getCurrentListModel();
        // A null model or one with no elements falls through to DENIED.
        if (model != null && !model.getModel().isEmpty()) {
            // A non-transfer model that has elements is always granted.
            if (model instanceof InventoryItemTransferModel && (((InventoryItemTransferModel) model).allItemsVoided())) {
                return AccessLevel.DENIED;
            } else {
                    return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }

}
