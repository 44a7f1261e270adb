/*
 * Form panel that, on a titled panel, sets the title from the form name and the bread crumbs from
 * the item matrix edit model whenever a new model arrives.
 */
package dtv.pos.itemmatrix.gui;

import dtv.pos.framework.form.component.FormPanel;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosFormPanel;

@SuppressWarnings("serial")
public class ItemMatrixFormPanel<T extends IFormModel> extends FormPanel<T> {
    public ItemMatrixFormPanel(PosFormPanel aFormPanel, boolean aIsTitled) {
        super(aFormPanel, aIsTitled);
    }

    @Override
    protected void initNewModelState(T argOldModel, T argNewModel) {
        // The base class runs first, then the title and crumbs are applied.
        super.initNewModelState(argOldModel, argNewModel);
        if (argNewModel != null && isTitled_) {
            // The edit model must be an ItemMatrixModel, or the cast throws ClassCastException.
            ItemMatrixModel editModel = (ItemMatrixModel) argNewModel.getEditModel();
            titledPanel_.setTitle(argNewModel.getFormName());
            titledPanel_.setBreadCrumbs(editModel.getBreadCrumbs());
        }
    }
}
