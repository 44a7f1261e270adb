/*
 * Grants access only when the current inventory document in the default scope resolves, through
 * its type and subtype codes, to a document type that allows adding lines.
 */
package dtv.pos.inventory.ship;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * Visibility rule that grants access when the current document's type allows adding lines.
 */
public class ChangableDocumentVisibilityRule extends AbstractVisibilityRule {

    @Inject private InventoryHelper _invHelper;
    @Inject private DefaultScope _defaultScope;

    protected IAccessLevel checkVisibilityImpl() {
        // Starts denied, so a missing document or an unknown type and subtype pair leaves access
        // denied.
        IAccessLevel access = AccessLevel.DENIED;

        IInventoryDocument doc = (IInventoryDocument) _defaultScope.getValue(ValueKeys.CURRENT_INV_DOC);
        if (doc != null) {
            // Type and subtype codes together select the configured document type whose add-line
            // flag decides the result.
            InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());
            if (docType != null) {

                if (!docType.getAllowDocumentAddLine()) {
                    access = AccessLevel.DENIED;
                } else {
                    access = AccessLevel.GRANTED;
                }
            }
        }

        return access;
    }
}
