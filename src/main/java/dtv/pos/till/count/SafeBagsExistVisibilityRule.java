/*
 * Shows an action only when the station's safe bag list model holds at least one bag.
 */
package dtv.pos.till.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Visibility rule to determine if Safe Bags list is greater than 0.
 * 
 */
public class SafeBagsExistVisibilityRule extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Expects the model stored under SAFE_BAG_LIST to be a SafeBagListEditModel, because the
        // cast fails for any other type.
        SafeBagListEditModel model = (SafeBagListEditModel) ((IModeController) _modeProvider.get()).getStationModel()
                .getModel(ModelKeys.SAFE_BAG_LIST);
        // A list that was never set (null) is treated like an empty one and yields DENIED.
        return model.getSafeBags() != null && !model.getSafeBags().isEmpty() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
