/*
 * Denies visibility when the current inventory document's status is CLOSED in any letter case, and
 * grants it otherwise.
 */
package dtv.pos.inventory.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

public class ClosedInvDocRule extends AbstractVisibilityRule {
    @Inject private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IInventoryDocument document =
                (IInventoryDocument) _defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);
        // A missing document is treated as closed and therefore denied, while a document with a
        // null status is not CLOSED and is granted.
        String status = document != null ? document.getStatusCode() : "CLOSED";
        return "CLOSED".equalsIgnoreCase(status) ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }
}
