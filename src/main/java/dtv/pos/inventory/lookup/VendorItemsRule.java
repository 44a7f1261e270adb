package dtv.pos.inventory.lookup;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import java.util.List;

/**
 * A rule to check if vendor items exist.
 *
 * <p> This rule determines whether to show or hide Vendor Items button.
 */
public class VendorItemsRule extends AbstractFormVisibilityRule {

    /**
     * check to see if vendor items list is empty.
     */
    protected IAccessLevel checkVisibilityImpl() {
        // Assumes the current edit model is an ItemResultsEditModel.
        List<?> vendorItems = ((ItemResultsEditModel) getCurrentEditModel()).getVendorItemList();

        // A null or empty list hides the Vendor Items button.
        if (vendorItems != null && !vendorItems.isEmpty()) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }

}
