package dtv.pos.inventory.lookup;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import java.util.List;

/**
 * A rule to check if similar items exist.
 *
 * <p> This rule determines whether to show or hide Similar Items button.
 */
public class SimilarItemsRule extends AbstractFormVisibilityRule {

    /**
     * check to see if similar items list is empty.
     */
    protected IAccessLevel checkVisibilityImpl() {
        // Assumes the current edit model is an ItemResultsEditModel.
        List<?> similarItems = ((ItemResultsEditModel) getCurrentEditModel()).getSimilarItemList();

        // A null or empty list hides the Similar Items button.
        if (similarItems != null && !similarItems.isEmpty()) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }

}
