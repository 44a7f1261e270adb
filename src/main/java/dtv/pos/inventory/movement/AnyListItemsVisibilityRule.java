package dtv.pos.inventory.movement;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.ui.model.ICombinedListModel;

/**
 * Access check to determine if the current list model has at least one item.
 * <br/>
 * Assumes the list view is on the station model.
 * 
 */
public class AnyListItemsVisibilityRule extends AbstractVisibilityRule {

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        ICombinedListModel model = _modeProvider.get().getStationModel().getCurrentListModel();
        // Denied both when there is no current list model and when it has no items.
        return (model != null && !model.getModel().isEmpty()) ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
