/*
 * Blocks label printing for the item in scope when its type code is non-physical, unless the
 * system configuration allows non-merchandise tickets; every other item passes.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Validate that labels are not printed for non-physical items unless non-merchandise tickets are allowed by configuration.
 */
public class ValidateNonPhysicalItemRule extends AbstractSecuredValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        boolean allowNonMerch = this._sysConfig.allowNonMerchTickets();
        // The configuration flag is tested first, so when non-merchandise tickets are allowed the
        // item's type code is never read.
        if (!allowNonMerch && ItemType.NON_PHYSICAL.matches(item.getItemTypeCode())) {
            return SimpleValidationResult.getFailed("_shelfLabelItemNoNonPhysicalItemMessage");
        }
        return IValidationResult.SUCCESS;
    }
}
