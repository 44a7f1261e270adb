/*
 * Keeps the next-button rule's type check and grant or deny result but grants when the current
 * page has a previous matrix.
 */
package dtv.pos.itemmatrix.visibilityrules;

import dtv.pos.itemmatrix.gui.ItemMatrixModel;

public class ItemMatrixPrevButtonVisibilityRule extends ItemMatrixNextButtonVisibilityRule {
    @Override
    protected boolean checkButtonVisibility(ItemMatrixModel argModel) {
        return argModel.getCurrentPage().hasPreviousMatrix();
    }
}
