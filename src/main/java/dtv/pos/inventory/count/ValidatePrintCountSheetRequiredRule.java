package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import javax.inject.Inject;

/**
 * Checks if a printed version of a count sheet will be required before
 * a stocker can recount in the store.  If so, indicate that until the count sheet has
 * been printed, the sheet cannot be used.
 */
public class ValidatePrintCountSheetRequiredRule extends AbstractValidationRule {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        // Passes unless count sheet mode is on, a printed sheet is required, and the selected
        // sheet is still preliminary.
        IValidationResult result = IValidationResult.SUCCESS;

        // Only required if enabled
        if (_sysConfig.getInventoryEnableCountSheetMode()) {
            // The selected sheet result must be in scope whenever count sheet mode is enabled.
            InventoryCountSheetResult countSheet =
                    getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
            CountSheetStatus sheetStatus =
                    CountSheetStatus.forName(countSheet.getSheetStatus());

            // Only a preliminary sheet fails; any other status passes even when printing is
            // required.
            if (_sysConfig.isPrintedCountSheetRequired()
                    && CountSheetStatus.PRELIMINARY.equals(sheetStatus)) {

                // The sheet number is passed as a literal, so it appears untranslated in the
                // message.
                IFormattable arg = FF.getLiteral(countSheet.getCountSheetNumber());

                result = SimpleValidationResult.getFailed("_invCountSheetMustBePrinted",
                        new Object[] { arg });
            }
        }

        return result;
    }
}
