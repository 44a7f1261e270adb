/*
 * Visibility rule that hides a grid's paging control at one end of the grid. Its STATUS parameter
 * chooses the end: FIRST denies on the first page and LAST denies on the last page.
 */
package dtv.pos.inventory.lookup;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class GridPageNextPriorRule extends AbstractFormVisibilityRule {

    private static final String FIRST = "FIRST";
    private static final String LAST = "LAST";
    private static final String STATUS = "STATUS";
    private String status_;

    @Override
    public void setParameter(String argName, String argValue) {
        if (STATUS.equalsIgnoreCase(argName)) {
            // The STATUS name is matched ignoring case, and every other parameter is passed to the
            // superclass.
            status_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Only item-grid edit models can be denied; any other model, or a STATUS other than FIRST
        // or LAST, is granted. For example, STATUS=LAST on the last page gives DENIED.
        if (getCurrentEditModel() instanceof IItemGridEditModel) {
            IItemGridEditModel gridModel = (IItemGridEditModel) getCurrentEditModel();

            if (FIRST.equalsIgnoreCase(status_) && gridModel.isFirstGridPage()) {
                return AccessLevel.DENIED;
            }
            if (LAST.equalsIgnoreCase(status_) && gridModel.isLastGridPage()) {
                return AccessLevel.DENIED;
            }

        }
        return AccessLevel.GRANTED;
    }

}
