package dtv.pos.framework.action.access;

import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * Base of the visibility rules that look at the form shown.
 */
public abstract class AbstractFormVisibilityRule extends AbstractVisibilityRule {

    /** @return the edit model of the form shown, or null */
    protected IEditModel getCurrentEditModel() {
        IStationModel model = _modeProvider.get().getStationModel();
        String formKey = model.getActiveFormKey();
        return (formKey == null) ? null : model.getEditModel(formKey);
    }
}
