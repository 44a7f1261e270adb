package dtv.pos.inventory.count;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Validation rule to ensure that the number of entries on the logical count through the
 * {@link CycleCountItemsModel} is no greater than MAX_CYCLE_COUNT_SIZE.
 * <p>
 * The final ValidationResult will fail if the summation of the size of each {@link ICountDetailData} in the
 * {@link CycleCountItemsModel} collection is greater than the maximum configured. The failure message will contain
 * the maximum number allowed by this rule and the current total number entered. These values will be returned
 * formatted using the {@link FormatterType#INTEGER} value
 * <p>
 * Only if the maximum cycle count size is not exceeded will the ValidationResult be marked successful.
 */
public class ValidateCycleCountSizeRule extends AbstractValidationRule {

    @Inject
    private Provider<IModeController> _modeProvider;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        // The items model is read from the current mode's station model on each call.
        IStationModel stationModel = _modeProvider.get().getStationModel();
        CycleCountItemsModel model = stationModel.getModel(ModelKeys.CYCLE_COUNT_ITEMS_MODEL);

        int totalSize = 0;
        // Items are summed across all details, not the details themselves. For example, details
        // holding 3 and 4 items give 7.
        for (ICountDetailData detail : model.getCycleCountItems()) {
            totalSize += detail.getItems().size();
        }

        // The comparison is strict, so a total equal to the maximum passes.
        if (totalSize > InventoryCountUtils.MAX_CYCLE_COUNT_SIZE) {
            IFormattable countTypeArg = FF.getLiteral(CountType.CYCLE_COUNT.getDescription());
            // Message arguments are, in order: count type description, maximum, and current total.
            IFormattable maxSizeArg = FF.getSimpleFormattable(InventoryCountUtils.MAX_CYCLE_COUNT_SIZE,
                                                              FormatterType.INTEGER);
            IFormattable totalSizeArg = FF.getSimpleFormattable(totalSize, FormatterType.INTEGER);
            result = SimpleValidationResult.getFailed("_invCountSizeExceededMsg", countTypeArg, maxSizeArg,
                                                      totalSizeArg);
        }

        return result;
    }
}
