package dtv.pos.inventory.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryCount;

import javax.inject.Inject;

/**
 * Validation rule to ensure that the selected perpetual inventory count is in initiation status prior to entering
 * counts.
 */
public class ValidateEnterCountsBeforeInitiatingRule extends AbstractValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Checks whether the {@link IInventoryCount} in scope is in initiated status unless entering counts before
     * initiating is allowed by system configuration.
     *
     * @preconditions _sysConfig != null
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IInventoryCount count = getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        // When configuration allows entering counts before initiating, the rule always passes.
        // Otherwise, a missing count fails just like a count that is not initiated.
        if (!_sysConfig.isEnterCountsBeforeInitiatingAllowed()
                && (count == null || !CountStatus.INITIATED.matches(count.getCountStatus()))) {
            result = SimpleValidationResult.getFailed("_invCountSheetCountNotInitiated");
        }

        return result;
    }
}
