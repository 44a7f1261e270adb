/*
 * Denies first-time count and recount on a till count form only when the form has at most one
 * count summary and a tender is selected in the default scope; every other case grants.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.till.count.TillCountModel;

import javax.inject.Inject;

/**
 * Enables the ability to perform first time and recount on multiple counts
 */
public class HasMultipleCountsVisibilityRule extends AbstractFormVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        TillCountModel tillCountModel = (TillCountModel) getCurrentEditModel();
        // Example: one summary with a selected tender denies, while one summary with no selected
        // tender, or two summaries, grants; an empty summary list counts as at most one.
        if (tillCountModel.getCountSummaryList().size() <= 1 && _defaultScope.getValue(ValueKeys.SELECTED_TENDER) != null) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }

}
