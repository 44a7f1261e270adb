/*
 * Fails when the selected count detail is already in the station's cycle count items model and
 * reports its level and id. The model is fetched through the injected mode controller provider on
 * each call, so it reflects the current station state.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang3.StringUtils;

/**
 * The rule that makes sure proposed additions to the Cycle Count list are not already on there.
 */
public class ValidateDetailNotOnCycleCountRule extends AbstractValidationRule {

    @Inject
    private Provider<IModeController> _modeProvider;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IStationModel stationModel = _modeProvider.get().getStationModel();
        CycleCountItemsModel model = stationModel.getModel(ModelKeys.CYCLE_COUNT_ITEMS_MODEL);

        ICountDetailData item = getScopedValue(ValueKeys.SELECTED_COUNT_DETAIL_DATA);
        // Duplicate detection uses contains, so it follows the equals method of the detail objects
        // held by the model.
        if (model.getCycleCountItems().contains(item)) {
            // The level code is lowercased and then capitalized for display, e.g. "ITEM" becomes
            // "Item"; this runs only when a duplicate is found.
            String properCasedLevel = StringUtils.capitalize(item.getLevelCode().toLowerCase());
            result = SimpleValidationResult.getFailed("_invCycleCountItemsDuplicateItem",
                                                      properCasedLevel, item.getId());
        }

        return result;
    }
}
