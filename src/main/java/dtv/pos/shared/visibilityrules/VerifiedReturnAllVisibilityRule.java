/*
 * Reads the items shown for the current verified return from the default scope and grants access
 * when at least one of them leads to a sale return line with a positive quantity available for
 * return.
 */
package dtv.pos.shared.visibilityrules;

import dtv.data2.access.IDataModel;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This class is a visibility rule that grants the requesting action access if there are return
 * line items that are available for return.
 */
public class VerifiedReturnAllVisibilityRule
    extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl()
        throws Exception {
        List<ISaleReturnLineItem> available = new ArrayList<>();
        List<? extends IDataModel> displayItems = (List<? extends IDataModel>) _defaultScope.getValue(
            ValueKeys.CURRENT_VERIFIED_RETURN_ITEMS);
        // Entries that are neither child lines nor sale return lines leave lineItem null and are
        // skipped.
        for (Object o : displayItems) {
            ISaleReturnLineItem lineItem = null;
            // A child entry is judged by its parent line, so one parent can be added once for each
            // of its children; only emptiness of the list is used, so such repeats do not change
            // the result.
            if (o instanceof ISaleReturnLineItemChild) {
                lineItem = ((ISaleReturnLineItemChild) o).getParentLine();
            } else if (o instanceof ISaleReturnLineItem) {
                lineItem = (ISaleReturnLineItem) o;
            }
            // compareTo ignores scale, so an available quantity of 0.000 is not above zero and is
            // skipped, while 1 is collected.
            if (lineItem != null && lineItem.getQuantityAvailableForReturn()
                .compareTo(BigDecimal.ZERO) > 0) {
                available.add(lineItem);
            }
        }
        if (available.isEmpty()) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }
}
