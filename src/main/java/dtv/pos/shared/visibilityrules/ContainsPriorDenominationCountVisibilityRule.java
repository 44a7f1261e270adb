package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.till.count.TillCountModel;

/**
 * Ensures that the current {@code CountDetail} has a valid prior {@code CountDetail}. This allows
 * for the use of CountDetail hot keys.
 */

public class ContainsPriorDenominationCountVisibilityRule
    extends AbstractFormVisibilityRule {
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        TillCountModel tillCountModel = (TillCountModel) getCurrentEditModel();

        // Index 0 has no earlier count, so it denies and every later index grants. The edit model
        // must be a TillCountModel.
        if (tillCountModel.getCurrentCountIndex() == 0) {
            return AccessLevel.DENIED;
        } else {
            return AccessLevel.GRANTED;
        }
    }
}
