/*
 * Grants visibility when the form's current edit model is an inventory document model with a
 * document whose record creation type is anything other than STORE. A different model type, a
 * missing document or the STORE type leads to a denial.
 */
package dtv.pos.inventory.visibilityrules;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.inventory.IInventoryDocumentEditModel;

public class StoreCreatedInvDocRule extends AbstractFormVisibilityRule {
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IEditModel editModel = getCurrentEditModel();

        if (!(editModel instanceof IInventoryDocumentEditModel)) {
            return AccessLevel.DENIED;
        }

        IInventoryDocumentEditModel model = (IInventoryDocumentEditModel) editModel;

        // A null creation type also differs from STORE, so it grants.
        if (model.getInventoryDocument() != null) {
            if (!"STORE".equals(
                    model.getInventoryDocument().getRecordCreationType())) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }
}
