package dtv.pos.inventory.count;

import dtv.pos.framework.form.AbstractFormComponentVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The visibility rule for the inventory location field while creating a new count. If there is only
 * one possible location that is determined by enumerated possible values, the field is not editable.
 * Else, the field is editable. 
 * 
 *
 */
public class CreateCountInventoryLocationRule extends AbstractFormComponentVisibilityRule {

    @Inject
    private Provider<IModeController> _modeProvider;

    @SuppressWarnings("unqualified-field-access")
    public IAccessLevel checkVisibility() throws Exception {
        IAccessLevel access = null;
        IStationModel sm = _modeProvider.get().getStationModel();
        IEditModel editModel = sm.getEditModel("INVENTORY_COUNT_CREATE");
        // The INVENTORY_COUNT_CREATE edit model must already be in the station model with an
        // inventoryLocation field.
        IEditModelField<?> locField = editModel.getFieldDef("inventoryLocation");
        List<?> locations = locField.getEnumeratedPossibleValues();

        // With exactly one location there is nothing to choose, so editing is denied. Zero
        // locations or several grant it.
        access = locations.size() == 1 ? AccessLevel.DENIED : AccessLevel.GRANTED;

        return access;
    }
}
