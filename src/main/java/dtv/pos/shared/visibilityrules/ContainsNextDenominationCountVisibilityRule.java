package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.till.count.TillCountModel;

/**
 * Ensures that the current {@code CountDetail} is not the last item in the list of
 * {@code CountDetail}'s. This allows for the use of CountDetail hot keys
 */

public class ContainsNextDenominationCountVisibilityRule
    extends AbstractFormVisibilityRule {
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        TillCountModel tillCountModel = (TillCountModel) getCurrentEditModel();

        // Denied at the last position; for example, with 5 counts index 4 denies and indexes 0 to
        // 3 grant.
        if (tillCountModel.getCurrentCountIndex() == tillCountModel.getCountSummaryList().size() - 1) {
            return AccessLevel.DENIED;
        } else {
            return AccessLevel.GRANTED;
        }
    }
}
