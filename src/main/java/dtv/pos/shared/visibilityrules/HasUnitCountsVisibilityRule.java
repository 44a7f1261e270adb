/*
 * Grants cash unit count entry only when the current till count form has a unit list model with at
 * least one item.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.till.count.TillCountModel;
import dtv.pos.till.count.UnitCountListEditModel;

/**
 * Enables the ability to enter a Cash unit count
 */
public class HasUnitCountsVisibilityRule extends AbstractFormVisibilityRule {

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        TillCountModel tillCountModel = (TillCountModel) getCurrentEditModel();
        UnitCountListEditModel unitCountModel = tillCountModel.getUnitListModel();
        // The null test runs before getItems is called, so a till count without a unit list model
        // denies instead of throwing.
        return unitCountModel != null && !unitCountModel.getItems().isEmpty() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
