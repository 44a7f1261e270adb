/*
 * Reads the physical count generation data from scope and fails with "_invCountNoSectionsExist"
 * when it holds no count sections; otherwise passes.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryCountSection;

import java.util.List;

/**
 * Validation rule that fails when the physical count generation data in scope holds no count sections.
 */
public class ValidateAtLeastOneSectionExistsRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        PhysicalCountGenerationData data = getScopedValue(ValueKeys.PHYSICAL_COUNT_GENERATION_DATA);
        List<IInventoryCountSection> sections = data.getCountSections();
        // A null section list counts the same as an empty one; the data object itself must be in
        // scope, since only the list is null-checked.
        if (sections == null || sections.isEmpty()) {
            result = SimpleValidationResult.getFailed("_invCountNoSectionsExist");
        }

        return result;
    }
}
