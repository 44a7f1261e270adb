package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.hardware.op.IPCashDrawerEditModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Visibility rule that allows to show up buttons in IPCashDrawerTabEditPanel
 * depending on whether there are Cash drawers configured
 */
public class IPCashDrawerButtonVisibilityRule extends AbstractFormVisibilityRule {

    /**
     * Grants for any other kind of edit model. Denies only for an IPCashDrawerEditModel whose
     * underlying model has no elements.
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.GRANTED;
        if (getCurrentEditModel() instanceof IPCashDrawerEditModel) {
            IPCashDrawerEditModel ipCashDrawerModel = (IPCashDrawerEditModel) getCurrentEditModel();
            if (ipCashDrawerModel.getModel().getElements().isEmpty()) {
                access = AccessLevel.DENIED;
            }
        }
        return access;
    }
}
