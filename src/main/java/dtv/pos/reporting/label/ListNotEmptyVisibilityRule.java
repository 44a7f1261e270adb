/*
 * Grants access only when the item-label selection list in the station model has at least one
 * item, and denies it otherwise.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class ListNotEmptyVisibilityRule extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IAccessLevel access = AccessLevel.DENIED;
        IStationModel sm = _modeProvider.get().getStationModel();
        LabelSelectionListModel model = sm.getModel(ModelKeys.ITEM_LABEL_SELECTION);

        // A size of zero leaves the DENIED default in place.
        if (model.getItems().size() > 0) {
            access = AccessLevel.GRANTED;
        }

        return access;
    }
}
