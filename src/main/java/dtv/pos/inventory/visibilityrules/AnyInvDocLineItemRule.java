/*
 * Grants visibility only when the current inventory document in the default scope has at least one
 * line item whose temporary status is not VOID. A missing document, a null or empty line list, or
 * lines that are all voided lead to a denial.
 */
package dtv.pos.inventory.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.List;

import javax.inject.Inject;

public class AnyInvDocLineItemRule extends AbstractVisibilityRule {
    @Inject private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        long notVoided = 0;
        IInventoryDocument document =
                (IInventoryDocument) _defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);
        if (document != null) {
            List<IInventoryDocumentLineItem> lineItems = document.getInventoryDocumentLineItems();
            if (lineItems != null && !lineItems.isEmpty()) {
                // The VOID comparison is case-sensitive, and a line with a null temporary status
                // counts as not voided.
                notVoided = lineItems.stream()
                    .filter(lineItem -> !"VOID".equals(lineItem.getTempStatusCode()))
                    .count();
            }
        }
        return notVoided > 0 ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
