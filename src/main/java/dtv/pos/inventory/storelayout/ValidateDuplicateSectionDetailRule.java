/*
 * Validation rule that fails when the count detail picked for adding already matches a detail in
 * the selected store layout section on both merchandise hierarchy level code and hierarchy id.
 */
package dtv.pos.inventory.storelayout;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.count.ICountDetailData;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;

import org.apache.commons.lang3.StringUtils;

/**
 * Checks whether the selected merchandise hierarchy detail already exists in the selected store
 * layout section.
 */
public class ValidateDuplicateSectionDetailRule extends
        AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        // The result stays SUCCESS unless a match is found; the loop does not stop at a match, so
        // a later match just rebuilds the same kind of failure.
        IValidationResult result = IValidationResult.SUCCESS;
        IInventoryCountSection countSection = (IInventoryCountSection) getScopedValue(ValueKeys.SELECTED_STORE_LAYOUT_SECTION);
        ICountDetailData newDetailData = (ICountDetailData) getScopedValue(ValueKeys.SELECTED_COUNT_DETAIL_DATA);
        for (IInventoryCountSectionDetail existingDetail : countSection.getSectionDetails()) {
            // Both fields must match with case-sensitive equals, and the new detail's level code
            // and id are the receivers, so they must be non-null.
            if (newDetailData.getLevelCode().equals(existingDetail.getMerchandiseHierarchyLevel()) &&
                    newDetailData.getId().equals(existingDetail.getMerchandiseHierarchyId())) {
                // The level code is lowercased and then its first letter capitalized for the
                // message, e.g. "DEPARTMENT" becomes "Department".
                String levelArg = StringUtils.capitalize(newDetailData.getLevelCode().toLowerCase());
                // The message arguments are the formatted level, the detail id and the section id,
                // in that order.
                result = SimpleValidationResult.getFailed("_storeLayoutMaintSectionDetailAlreadyExists",
                        new Object[] { levelArg, newDetailData.getId(), countSection.getSectionId() });
            }
        }
        return result;
    }
}
