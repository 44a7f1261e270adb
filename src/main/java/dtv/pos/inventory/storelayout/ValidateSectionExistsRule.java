/*
 * Validation rule that fails when the section name the user entered matches the id of any count
 * section held by the store layout maintenance model on the current station, ignoring case.
 */
package dtv.pos.inventory.storelayout;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryCountSection;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Validates whether the user entered name of a new store section exists in the current store
 * layout.
 */
public class ValidateSectionExistsRule extends AbstractValidationRule {

    /**
     * The provider is resolved on each validate call, so the station model comes from the mode
     * controller in effect at that moment.
     */
    @Inject private Provider<IModeController> _modeProvider;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IStationModel stationModel = _modeProvider.get().getStationModel();
        // The cast assumes the model stored under this key is a StoreLayoutMaintenanceModel.
        StoreLayoutMaintenanceModel layoutModel = (StoreLayoutMaintenanceModel) stationModel
                .getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);
        List<IInventoryCountSection> existingSections = layoutModel.getCountSections();
        String newSectionId = (String) getScopedValue(ValueKeys.ENTERED_STORE_LAYOUT_SECTION_NAME);
        for (IInventoryCountSection existingSection : existingSections) {
            // The comparison ignores case, so an entered "Aisle1" clashes with an existing
            // "AISLE1"; the existing id is the receiver, so a null entered name never matches.
            if (existingSection.getSectionId().equalsIgnoreCase(newSectionId)) {
                // The entered name is wrapped as a literal so it appears unchanged inside the
                // translated message.
                IFormattable arg = FF.getLiteral(newSectionId);
                IFormattable msg = FF.getTranslatable("_storeLayoutMaintSectionAlreadyExists",
                        new IFormattable[] { arg });
                // The loop keeps going after a match, and later matches only replace this failure
                // with an equal one.
                result = SimpleValidationResult.getFailed(msg);
            }
        }
        return result;
    }
}
