/*
 * Extends the record-creation-type check of its superclass. When that check grants, Receive in
 * Total is visible only if the configuration allows it and the current document's temporary status
 * is exactly OPEN. Every other case denies.
 */
package dtv.pos.inventory.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

public class ReceiveDocInTotalVisibilityRule extends RecordCreationTypeVisibilityRule {
    @Inject private DefaultScope _defaultScope;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The superclass has already denied when no current document exists, and the configuration
        // flag is tested first so that a disabled flag skips reading the status.
        if (super.checkVisibilityImpl().equals(AccessLevel.GRANTED)) {
            IInventoryDocument doc =
                    (IInventoryDocument) _defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);
            // Only allow Receive in Total if it is enabled in the configuration
            // and the document is in an open state.
            if (_sysConfig.getAllowReceiveDocInTotal()
                    && doc.getTempStatusCode().equals("OPEN")) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }
}
