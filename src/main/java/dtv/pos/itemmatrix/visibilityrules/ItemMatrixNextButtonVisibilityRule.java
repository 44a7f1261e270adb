/*
 * Grants the next-matrix button only when the form's current edit model is an ItemMatrixModel
 * whose current page has a next matrix; any other model gives DENIED. checkButtonVisibility is the
 * hook a subclass overrides to test another page condition behind the same type check.
 */
package dtv.pos.itemmatrix.visibilityrules;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.itemmatrix.gui.ItemMatrixModel;

public class ItemMatrixNextButtonVisibilityRule extends AbstractFormVisibilityRule {
    protected boolean checkButtonVisibility(ItemMatrixModel argModel) {
        return argModel.getCurrentPage().hasNextMatrix();
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IEditModel editModel = getCurrentEditModel();
        if (editModel instanceof ItemMatrixModel) {
            ItemMatrixModel model = (ItemMatrixModel) editModel;
            if (checkButtonVisibility(model)) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }
}
